package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubs.server.BackendServer.Answer;
import stubs.server.BackendServer.Request;

/**
 * Groups and chat rooms of the IM cloud (the EaseMob 2.x stand-in, stubs/src/com/easemob/chat), seeded from
 * {@code data/groups.json}. Members are IM user names (the members' dgq uids). On {@code im/}: the user's groups
 * ({@code im/joinedGroups}: user), the public groups ({@code im/publicGroups}), joining one ({@code im/joinGroup}: user,
 * group; an unknown group is refused), entering and leaving a room ({@code im/joinRoom}, {@code im/leaveRoom}). On the
 * old layer: a group's profile ({@code groupInfo}: group_id) and members ({@code groupMembers}), the member's groups
 * ({@code groupList}), the rooms with who is in them ({@code getChatRooms}) and the 打工圈小助手 page ({@code getSignPics},
 * data/sign_pics.json). {@link Chats} hands a group or room
 * message to every other member through {@link #membersOf}.
 */
final class Groups {
    private final ServerState state;
    private final DataFiles data;
    private final Map<String, JsonObject> groups = new LinkedHashMap<>();
    private final Map<String, Set<String>> members = new LinkedHashMap<>();
    private final Map<String, JsonObject> rooms = new LinkedHashMap<>();

    Groups(ServerState state, DataFiles data) {
        this.state = state;
        this.data = data;
        JsonObject seed = data.readObject("groups.json");
        if (seed.has("groups")) {
            for (JsonElement e : seed.getAsJsonArray("groups")) {
                JsonObject g = e.getAsJsonObject();
                String id = g.get("groupId").getAsString();
                Set<String> m = new LinkedHashSet<>();
                for (JsonElement u : g.getAsJsonArray("members")) m.add(u.getAsString());
                groups.put(id, g);
                members.put(id, m);
            }
        }
        if (seed.has("rooms")) {
            for (JsonElement e : seed.getAsJsonArray("rooms")) {
                JsonObject r = e.getAsJsonObject();
                String id = r.get("room_id").getAsString();
                rooms.put(id, r);
                members.put(id, new LinkedHashSet<>());
            }
        }
    }

    /** The members of a group or room other than {@code except}; empty when there is no such group or room. */
    synchronized List<String> membersOf(String id, String except) {
        List<String> list = new ArrayList<>();
        Set<String> m = members.get(id);
        if (m != null) {
            for (String u : m) if (!u.equals(except)) list.add(u);
        }
        return list;
    }

    synchronized Answer answer(Request req, String key, ServerState.User user) {
        switch (key) {
            case "im/joinedGroups": {
                String me = req.param("user").trim();
                JsonArray list = new JsonArray();
                for (String id : groups.keySet()) {
                    if (members.get(id).contains(me)) list.add(group(id));
                }
                return Answer.ok(list);
            }
            case "im/publicGroups": {
                JsonArray list = new JsonArray();
                for (String id : groups.keySet()) list.add(group(id));
                return Answer.ok(list);
            }
            case "im/joinGroup": {
                String me = req.param("user").trim();
                String id = req.param("group").trim();
                if (me.isEmpty()) return Answer.error(1, "not logged in");
                if (!groups.containsKey(id)) return Answer.error(2, "group not found");
                members.get(id).add(me);
                return Answer.ok(group(id));
            }
            case "im/joinRoom":
            case "im/leaveRoom": {
                String me = req.param("user").trim();
                String id = req.param("room").trim();
                if (me.isEmpty()) return Answer.error(1, "not logged in");
                if (!rooms.containsKey(id)) return Answer.error(2, "room not found");
                if (key.equals("im/joinRoom")) members.get(id).add(me); else members.get(id).remove(me);
                JsonObject r = rooms.get(id).deepCopy();
                r.addProperty("online_count", members.get(id).size());
                return Answer.ok(r);
            }
            default:
                return null;
        }
    }

    /** An old-layer method of ours, or null. */
    synchronized JsonObject legacy(String method, JsonObject params, ServerState.User user, String host) {
        switch (method) {
            case "groupInfo": {
                String id = params.has("group_id") && !params.get("group_id").isJsonNull()
                        ? params.get("group_id").getAsString() : "";
                if (!groups.containsKey(id)) return BackendServer.legacyAnswer(-1, "群组不存在", null);
                JsonObject g = groups.get(id);
                JsonObject o = new JsonObject();
                o.addProperty("groupId", id);
                o.addProperty("name", g.get("name").getAsString());
                o.addProperty("description", g.get("description").getAsString());
                o.addProperty("members", members.get(id).size());
                o.addProperty("city", g.get("city").getAsString());
                o.addProperty("createTime", g.get("createTime").getAsLong());
                o.addProperty("fullImage", "");
                return BackendServer.legacyAnswer(0, "ok", o);
            }
            case "groupMembers": {
                String id = params.has("group_id") && !params.get("group_id").isJsonNull()
                        ? params.get("group_id").getAsString() : "";
                if (!groups.containsKey(id)) return BackendServer.legacyAnswer(-1, "群组不存在", null);
                JsonArray rows = new JsonArray();
                for (String uid : members.get(id)) {
                    ServerState.User u = state.userById(parseInt(uid));
                    JsonObject m = new JsonObject();
                    m.addProperty("uid", parseInt(uid));
                    m.addProperty("author", u == null ? uid : u.nickname);
                    m.addProperty("fullAvatar", u == null ? "" : u.avatar);
                    m.addProperty("sex", u == null ? 0 : u.sex);
                    m.addProperty("isOwner", uid.equals(groups.get(id).get("owner").getAsString()) ? 1 : 0);
                    rows.add(m);
                }
                JsonObject o = BackendServer.legacyAnswer(0, "ok", null);
                o.add("results", rows);
                o.addProperty("endMark", 1);
                return o;
            }
            case "groupList": {
                String me = user == null ? "" : user.dgqUid;
                JsonArray rows = new JsonArray();
                for (String id : groups.keySet()) {
                    if (!members.get(id).contains(me)) continue;
                    JsonObject g = groups.get(id);
                    JsonObject o = new JsonObject();
                    o.addProperty("groupId", id);
                    o.addProperty("groupName", g.get("name").getAsString());
                    o.addProperty("description", g.get("description").getAsString());
                    o.addProperty("groupType", g.get("groupType").getAsInt());
                    o.addProperty("members", members.get(id).size());
                    rows.add(o);
                }
                JsonObject o = BackendServer.legacyAnswer(0, "ok", null);
                o.add("results", rows);
                o.addProperty("endMark", 1);
                return o;
            }
            case "getSignPics": {
                // 打工圈小助手's page (data/sign_pics.json): page 1 (also when none is given) holds the header
                // entries; each page holds its 10 sign-in pictures
                int page = params.has("page") && params.get("page").isJsonPrimitive()
                        ? Math.max(1, params.get("page").getAsInt()) : 1;
                JsonArray rows = new JsonArray();
                int pictures = 0;
                for (JsonElement e : DataFiles.fill(data.readObject("sign_pics.json").get("results"), host,
                        user == null ? null : user.id).getAsJsonArray()) {
                    if (e.getAsJsonObject().get("type").getAsInt() == 0) {
                        if (page == 1) rows.add(e);
                    } else if (pictures++ / 10 == page - 1) {
                        rows.add(e);
                    }
                }
                JsonObject o = BackendServer.legacyAnswer(0, "ok", null);
                o.add("results", rows);
                o.addProperty("endMark", page * 10 >= pictures ? 1 : 0);
                return o;
            }
            case "getChatRooms": {
                JsonArray rows = new JsonArray();
                for (String id : rooms.keySet()) {
                    JsonObject r = rooms.get(id).deepCopy();
                    r.addProperty("online_count", members.get(id).size());
                    r.addProperty("image", "");
                    rows.add(r);
                }
                JsonObject o = BackendServer.legacyAnswer(0, "ok", null);
                o.add("results", rows);
                o.addProperty("endMark", 1);
                return o;
            }
            default:
                return null;
        }
    }

    private JsonObject group(String id) {
        JsonObject g = groups.get(id);
        JsonObject o = new JsonObject();
        o.addProperty("groupId", id);
        o.addProperty("groupName", g.get("name").getAsString());
        o.addProperty("description", g.get("description").getAsString());
        o.addProperty("owner", g.get("owner").getAsString());
        JsonArray m = new JsonArray();
        for (String u : members.get(id)) m.add(u);
        o.add("members", m);
        return o;
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
