package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import stubs.server.BackendServer.Answer;
import stubs.server.BackendServer.Request;

/**
 * The IM cloud of the stand-in, for the Hyphenate stand-in client (stubs/src/com/hyphenate/chat/EMRelay): a sent text
 * message ({@code im/send}: from, to, text, time, attributes) is queued for its receiver; the receiver's client collects
 * and empties its queue ({@code im/receive}: user). A group or room message ({@code chat_type} group or room, {@code to} the
 * group) is queued for each other member of it ({@link Groups}), with {@code group} naming it.
 */
final class Chats {
    private final Map<String, JsonArray> queues = new HashMap<>();
    private final Groups groups;

    Chats(Groups groups) {
        this.groups = groups;
    }

    /** The answer of one im endpoint, or null when this is not one of ours. */
    Answer answer(Request req, String key, ServerState.User user) {
        switch (key) {
            case "im/send": {
                String from = req.param("from").trim();
                String to = req.param("to").trim();
                if (from.isEmpty() || to.isEmpty()) return Answer.error(1, "no sender or receiver");
                if (req.param("text").isEmpty()) return Answer.error(1, "empty message");
                JsonObject m = new JsonObject();
                m.addProperty("from", from);
                m.addProperty("to", to);
                m.addProperty("text", req.param("text"));
                m.addProperty("time", req.param("time").isEmpty() ? String.valueOf(System.currentTimeMillis()) : req.param("time"));
                m.addProperty("attributes", req.param("attributes").isEmpty() ? "{}" : req.param("attributes"));
                String chatType = req.param("chat_type");
                synchronized (queues) {
                    if (chatType.equals("group") || chatType.equals("room")) {
                        // a group or room message goes to every other member, naming its group
                        m.addProperty("group", to);
                        m.addProperty("chat_type", chatType);
                        for (String member : groups.membersOf(to, from)) {
                            queues.computeIfAbsent(member, k -> new JsonArray()).add(m);
                        }
                    } else {
                        queues.computeIfAbsent(to, k -> new JsonArray()).add(m);
                    }
                }
                return Answer.ok(new JsonObject());
            }
            case "im/receive": {
                JsonArray list;
                synchronized (queues) {
                    list = queues.remove(req.param("user").trim());
                }
                return Answer.ok(list == null ? new JsonArray() : list);
            }
            default:
                return null;
        }
    }
}
