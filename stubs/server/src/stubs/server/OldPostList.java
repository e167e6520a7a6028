package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The old channel (频道 = 圈子) screen's methods on the old multipart layer ({status, msg, data}): a channel's profile
 * with its posts page by page, following / leaving a channel, its members, the friends one can @, channels to recommend,
 * and the owner's description. Threads, replies and circles are Community's (the feed and the new layer see the same);
 * who follows a channel is kept here. A channel's members are those who posted or replied there and its followers.
 */
final class OldPostList {
    private final ServerState state;
    private final Community community;
    /** tid -> uids that follow the channel */
    private final Map<Integer, Set<Integer>> followers = new HashMap<>();

    OldPostList(ServerState state, Community community) {
        this.state = state;
        this.community = community;
    }

    /** The answer of one old-layer method, or null when it is not one of ours. */
    JsonObject legacy(String method, JsonObject params, ServerState.User user, String host) {
        switch (method) {
            case "getTopicPosts":
                return topicPosts(params, user, host);
            case "followTopic":
            case "unfollowTopic": {
                if (user == null || user.isReg == 0) return BackendServer.legacyAnswer(-4, "请先登录", null);
                int tid = num(params, "tid", 0);
                if (state.topic(tid) == null) return BackendServer.legacyAnswer(-1, "频道不存在", null);
                synchronized (this) {
                    Set<Integer> set = followersOf(tid);
                    if (method.equals("followTopic") && !set.add(user.intId())) {
                        return BackendServer.legacyAnswer(-1, "你已经关注了这个频道", null);
                    }
                    if (method.equals("unfollowTopic")) set.remove(user.intId());
                }
                JsonObject o = new JsonObject();
                o.addProperty("members", members(tid).size());
                return BackendServer.legacyAnswer(0, "ok", o);
            }
            case "getTopicMembers": {
                int tid = num(params, "tid", 0);
                if (state.topic(tid) == null) return BackendServer.legacyAnswer(-1, "频道不存在", null);
                List<ServerState.User> users = new ArrayList<>();
                for (int uid : members(tid)) {
                    ServerState.User u = state.userById(uid);
                    if (u != null) users.add(u);
                }
                return list(page(users, num(params, "page", 1), 20), host);
            }
            case "getUidList": {
                if (user == null || user.isReg == 0) return BackendServer.legacyAnswer(-4, "请先登录", null);
                List<ServerState.User> users = new ArrayList<>();
                synchronized (state) {
                    for (int uid : user.following) {
                        ServerState.User u = state.userById(uid);
                        if (u != null) users.add(u);
                    }
                }
                return list(page(users, num(params, "page", 1), 20), host);
            }
            case "getRecommendTopics": {
                List<JsonObject> circles = new ArrayList<>();
                for (JsonObject t : state.topics()) circles.add(community.circleInfo(t, host));
                circles.sort((a, b) -> b.get("members").getAsInt() - a.get("members").getAsInt());
                JsonArray rows = new JsonArray();
                for (JsonObject c : page(circles, num(params, "page", 1), num(params, "count", 10))) rows.add(c);
                JsonObject o = BackendServer.legacyAnswer(0, "ok", rows);
                o.add("results", rows);
                return o;
            }
            case "updateTopicDesc": {
                if (user == null || user.isReg == 0) return BackendServer.legacyAnswer(-4, "请先登录", null);
                JsonObject t = state.topic(num(params, "tid", 0));
                if (t == null) return BackendServer.legacyAnswer(-1, "频道不存在", null);
                if (owner(t) != user) return BackendServer.legacyAnswer(-1, "只有频道主能改简介", null);
                synchronized (state) {
                    t.addProperty("desc", params.has("desc") ? params.get("desc").getAsString().trim() : "");
                }
                return BackendServer.legacyAnswer(0, "ok", null);
            }
            default:
                return null;
        }
    }

    /**
     * A channel's profile (topic: TopicDetail; mark 1 when the caller follows it or is one of its members) and one page
     * of its posts, newest first (maxId > 0: only posts up to that id).
     */
    private JsonObject topicPosts(JsonObject params, ServerState.User user, String host) {
        int tid = num(params, "tid", 0);
        JsonObject t = state.topic(tid);
        if (t == null) return BackendServer.legacyAnswer(-1, "频道不存在", null);
        int maxId = num(params, "maxId", 0);
        List<JsonObject> posts = new ArrayList<>();
        for (JsonObject thread : community.circleThreads(tid)) {
            if (maxId > 0 && thread.get("thid").getAsInt() > maxId || state.shieldedFrom(user, thread)) continue;
            posts.add(community.circleThreadItem(thread, host));
        }
        JsonArray rows = new JsonArray();
        for (JsonObject p : page(posts, num(params, "page", 1), Community.THREAD_PAGE)) rows.add(p);

        Set<Integer> members = members(tid);
        JsonObject info = community.circleInfo(t, host);
        JsonObject topic = new JsonObject();
        topic.addProperty("tid", tid);
        topic.addProperty("towntalk", info.get("towntalk").getAsString());
        topic.addProperty("desc", info.get("desc").getAsString());
        topic.addProperty("icon", info.get("icon").getAsString());
        topic.addProperty("members", members.size());
        topic.addProperty("threads", String.valueOf(community.circleThreads(tid).size()));
        topic.addProperty("mark", user != null && members.contains(user.intId()) ? 1 : 0);
        topic.addProperty("binding", 0);
        topic.addProperty("posttype", 0);
        topic.addProperty("is_disabled", 0);
        topic.addProperty("total", posts.size());
        ServerState.User owner = owner(t);
        topic.addProperty("uid", owner == null ? 0 : owner.intId());
        topic.addProperty("author", owner == null ? "" : owner.nickname);
        topic.addProperty("avatar", owner == null ? "" : Community.avatarOf(owner, host));
        topic.addProperty("sex", owner == null ? 0 : owner.sex);

        JsonObject data = new JsonObject();
        data.add("topic", topic);
        data.add("posts", rows);
        data.addProperty("total", posts.size());
        return BackendServer.legacyAnswer(0, "ok", data);
    }

    /** The channel's owner: who created it (uid), or the seed's owner (nickname); null when none. */
    private ServerState.User owner(JsonObject t) {
        if (num(t, "uid", 0) != 0) return state.userById(num(t, "uid", 0));
        String nickname = t.has("owner") ? t.get("owner").getAsString() : "";
        for (ServerState.User u : state.users()) {
            if (u.nickname.equals(nickname)) return u;
        }
        return null;
    }

    /** Whether uid is one of the channel's members (posted, replied or follows), for OldCircles' joined circles. */
    boolean isMember(int tid, int uid) {
        return members(tid).contains(uid);
    }

    /** Who posted or replied in the channel, then its followers. */
    private Set<Integer> members(int tid) {
        Set<Integer> uids = new LinkedHashSet<>();
        for (JsonObject thread : community.circleThreads(tid)) {
            uids.add(thread.get("uid").getAsInt());
            for (JsonObject r : state.repliesOf(thread.get("thid").getAsInt())) uids.add(r.get("uid").getAsInt());
        }
        synchronized (this) {
            uids.addAll(followersOf(tid));
        }
        uids.remove(0);
        return uids;
    }

    private Set<Integer> followersOf(int tid) {
        return followers.computeIfAbsent(tid, k -> new LinkedHashSet<>());
    }

    private static JsonObject list(List<ServerState.User> users, String host) {
        JsonArray rows = new JsonArray();
        for (ServerState.User u : users) {
            JsonObject o = new JsonObject();
            o.addProperty("uid", u.intId());
            o.addProperty("nickname", u.nickname);
            o.addProperty("avatar", Community.avatarOf(u, host));
            o.addProperty("sex", u.sex);
            rows.add(o);
        }
        JsonObject o = BackendServer.legacyAnswer(0, "ok", rows);
        o.add("results", rows);
        return o;
    }

    /** Page page (1-based; 0 counts as 1) of size items. */
    private static <T> List<T> page(List<T> all, int page, int size) {
        int from = (Math.max(1, page) - 1) * size;
        return all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()));
    }

    private static int num(JsonObject o, String key, int def) {
        return o.has(key) && o.get(key).isJsonPrimitive() ? o.get(key).getAsInt() : def;
    }
}
