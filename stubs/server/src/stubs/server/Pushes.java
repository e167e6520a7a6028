package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubs.server.BackendServer.Answer;
import stubs.server.BackendServer.Request;

/**
 * The push channel of the app's own IM connection (dgq.chat.ChatConnection, kept by IMService): {@code im/push} (user: the
 * member's dgq uid) hands over, once each, the member's events that arrived since the last call, as the push payloads
 * MessageNotifier reads: a reply to the member's post as {@code post}, a new follower as {@code fans}, a like as
 * {@code good}, each {@code to} the member, with its text ({@code body}) and time, shown in front and behind.
 */
final class Pushes {
    private final ServerState state;
    private final Map<String, Integer> delivered = new HashMap<>();

    Pushes(ServerState state) {
        this.state = state;
    }

    Answer answer(Request req, String key, ServerState.User user) {
        if (!"im/push".equals(key)) return null;
        ServerState.User member = state.userById(req.intParam("user", 0));
        if (member == null) return Answer.error(1, "no such user");
        List<JsonObject> events;
        synchronized (state) {
            events = new ArrayList<>(member.events);
        }
        JsonArray payloads = new JsonArray();
        synchronized (delivered) {
            int from = delivered.getOrDefault(member.id, 0);
            for (int i = from; i < events.size(); i++) {
                JsonObject e = events.get(i);
                String type;
                switch (e.get("type").getAsString()) {
                    case "reply": type = "post"; break;
                    case "fans": type = "fans"; break;
                    case "good":
                    case "likeme": type = "good"; break;
                    default: continue;
                }
                ServerState.User from2 = state.userById(e.get("uid").getAsInt());
                JsonObject p = new JsonObject();
                p.addProperty("type", type);
                p.addProperty("to", member.intId());
                p.addProperty("body", (from2 == null ? "" : from2.nickname) + e.get("content").getAsString());
                p.addProperty("adddate", e.get("time").getAsLong());
                p.addProperty("foregroundShow", true);
                p.addProperty("backgroundShow", true);
                payloads.add(p.toString());
            }
            delivered.put(member.id, events.size());
        }
        return Answer.ok(payloads);
    }
}
