package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The old multipart layer's post-detail methods ({status, msg, data}) of the stand-in: one thread with a page of its
 * replies (getCommentList), replying, liking, reporting, shielding a post from one's lists, deleting one's own reply, a music post's listens and who
 * liked a thread. Threads, replies and likes are the ones Community keeps in {@link ServerState}, so the feed, the
 * new layer and this layer see the same posts.
 */
final class OldComments {
    private final ServerState state;
    private final Community community;
    /** Listens of music posts, by thid. */
    private final Map<Integer, Integer> listens = new HashMap<>();

    OldComments(ServerState state, Community community) {
        this.state = state;
        this.community = community;
    }

    /** The answer of one old-layer method, or null when it is not one of ours. */
    JsonObject legacy(String method, JsonObject params, ServerState.User user, String host) {
        int thid = intOf(params, "thid");
        switch (method) {
            case "getCommentList": {
                JsonObject t = state.thread(thid);
                if (t == null) return BackendServer.legacyAnswer(-1, "帖子不存在", null);
                int max = intOf(params, "max");
                JsonArray results = new JsonArray();
                int last = max;
                int more = 0;
                for (JsonObject r : state.repliesOf(thid)) {
                    int floor = r.get("floor").getAsInt();
                    if (floor <= max) continue;
                    if (results.size() == Community.REPLY_PAGE) {
                        more = 1;
                        break;
                    }
                    results.add(reply(r, host));
                    last = floor;
                }
                JsonObject data = new JsonObject();
                data.add("thread", head(t, user, host));
                data.add("results", results);
                data.addProperty("max", last);
                data.addProperty("endMark", more == 1 ? 0 : 1);
                return BackendServer.legacyAnswer(0, "ok", data);
            }
            case "addReply": {
                if (!Community.member(user)) return BackendServer.legacyAnswer(-4, "请先登录", null);
                JsonObject t = state.thread(thid);
                if (t == null) return BackendServer.legacyAnswer(-1, "帖子不存在", null);
                String message = params.has("message") ? params.get("message").getAsString().trim() : "";
                if (message.isEmpty()) return BackendServer.legacyAnswer(-1, "回复内容不能为空", null);
                JsonObject r = state.addReply(thid, user.intId(), message, System.currentTimeMillis() / 1000);
                state.touchThread(thid);
                state.addEvent(state.userById(t.get("uid").getAsInt()), "reply", user, "回复了你的帖子：" + message);
                return BackendServer.legacyAnswer(0, "ok", reply(r, host));
            }
            case "likePost": {
                if (!Community.member(user)) return BackendServer.legacyAnswer(-4, "请先登录", null);
                JsonObject t = state.thread(thid);
                if (t == null) return BackendServer.legacyAnswer(-1, "帖子不存在", null);
                if (!state.likeThread(thid, user.jjbUid)) return BackendServer.legacyAnswer(-1, "你已经赞过了", null);
                state.addEvent(state.userById(t.get("uid").getAsInt()), "likeme", user, "赞了你的帖子");
                JsonObject o = new JsonObject();
                o.addProperty("likes", state.likesOf(thid));
                return BackendServer.legacyAnswer(0, "ok", o);
            }
            case "reportPost":
            case "reportComment": {
                if (!Community.member(user)) return BackendServer.legacyAnswer(-4, "请先登录", null);
                boolean post = method.equals("reportPost");
                if (post && state.thread(thid) == null) return BackendServer.legacyAnswer(-1, "帖子不存在", null);
                String reason = params.has("content") ? params.get("content").getAsString().trim() : "";
                if (reason.isEmpty()) return BackendServer.legacyAnswer(-1, "请选择举报原因", null);
                state.addReport(method, String.valueOf(user.intId()), post ? thid : intOf(params, "uid"), reason);
                return BackendServer.legacyAnswer(0, "ok", null);
            }
            case "shieldPost": {
                if (!Community.member(user)) return BackendServer.legacyAnswer(-4, "请先登录", null);
                JsonObject t = state.thread(thid);
                if (t == null) return BackendServer.legacyAnswer(-1, "帖子不存在", null);
                if (t.get("uid").getAsInt() == user.intId()) return BackendServer.legacyAnswer(-1, "不能屏蔽自己的帖子", null);
                synchronized (state) {
                    user.shielded.add(thid);
                }
                return BackendServer.legacyAnswer(0, "ok", null);
            }
            case "deleteReply": {
                if (!Community.member(user)) return BackendServer.legacyAnswer(-4, "请先登录", null);
                int pid = intOf(params, "pid");
                for (JsonObject t : state.threadsNewestFirst()) {
                    for (JsonObject r : state.repliesOf(t.get("thid").getAsInt())) {
                        if (r.get("pid").getAsInt() != pid) continue;
                        if (r.get("uid").getAsInt() != user.intId()) return BackendServer.legacyAnswer(-1, "只能删除自己的回复", null);
                        state.removeReply(t.get("thid").getAsInt(), pid);
                        return BackendServer.legacyAnswer(0, "ok", null);
                    }
                }
                return BackendServer.legacyAnswer(-1, "回复不存在", null);
            }
            case "addMusicListen": {
                JsonObject t = state.thread(thid);
                if (t == null || !t.has("music")) return BackendServer.legacyAnswer(-1, "不是音乐帖", null);
                JsonObject o = new JsonObject();
                synchronized (listens) {
                    listens.merge(thid, 1, Integer::sum);
                    o.addProperty("listens", listens.get(thid));
                }
                return BackendServer.legacyAnswer(0, "ok", o);
            }
            case "getLikeList": {
                if (state.thread(thid) == null) return BackendServer.legacyAnswer(-1, "帖子不存在", null);
                List<JsonObject> all = new ArrayList<>();
                for (ServerState.User u : likers(thid)) all.add(person(u, host));
                BackendServer.Answer page = Community.page(all, intOf(params, "page"), Community.LIST_PAGE);
                JsonObject data = new JsonObject();
                data.add("results", page.results);
                data.addProperty("endMark", page.endMark);
                return BackendServer.legacyAnswer(0, "ok", data);
            }
            default:
                return null;
        }
    }

    /** The thread as the post screen shows it on top, with the viewer's own like. */
    private JsonObject head(JsonObject t, ServerState.User viewer, String host) {
        int thid = t.get("thid").getAsInt();
        ServerState.User author = community.authorOf(t);
        JsonObject topic = state.topic(t.get("tid").getAsInt());
        JsonObject o = new JsonObject();
        o.addProperty("thid", thid);
        o.addProperty("tid", t.get("tid").getAsInt());
        o.addProperty("towntalk", topic == null ? "" : Community.str(topic, "name"));
        o.addProperty("color", topic == null ? "" : Community.str(topic, "color"));
        int uid = t.get("uid").getAsInt();
        // an anonymous post shows its author only to the author
        o.addProperty("uid", author != null || (viewer != null && viewer.intId() == uid) ? uid : 0);
        o.addProperty("author", community.authorName(t));
        o.addProperty("avatar", author == null ? host + "static/avatar_anonymous.png" : Community.avatarOf(author, host));
        o.addProperty("sex", author == null ? 0 : author.sex);
        o.addProperty("rank", author == null ? 0 : community.rankOf(author));
        o.addProperty("message", Community.str(t, "message"));
        JsonArray images = Community.images(t, host);
        o.addProperty("image", images.size() > 0 ? images.get(0).getAsString() : "");
        o.addProperty("datetime", Community.dateTime(t.get("time").getAsLong()));
        o.addProperty("location", Community.str(t, "city"));
        o.addProperty("posts", state.repliesOf(thid).size());
        o.addProperty("likes", state.likesOf(thid));
        o.addProperty("goodStatus", viewer != null && state.likersOf(thid).contains(viewer.jjbUid) ? 1 : 0);
        o.addProperty("adminFlag", 0);
        o.addProperty("postType", t.has("post_type") ? t.get("post_type").getAsInt() : 0);
        if (t.has("music")) {
            JsonObject m = t.getAsJsonObject("music");
            JsonObject music = new JsonObject();
            music.addProperty("songId", Community.str(m, "song_id"));
            music.addProperty("songName", Community.str(m, "song_name"));
            music.addProperty("artistName", Community.str(m, "singer"));
            music.addProperty("pic", Community.str(m, "pic"));
            music.addProperty("lyric", Community.str(m, "lyric"));
            synchronized (listens) {
                music.addProperty("listens", listens.getOrDefault(thid, 0));
            }
            o.add("music", music);
        }
        JsonArray likers = new JsonArray();
        List<ServerState.User> who = likers(thid);
        for (int i = who.size() - 1; i >= 0; i--) likers.add(person(who.get(i), host));
        o.add("likers", likers);
        return o;
    }

    private JsonObject reply(JsonObject r, String host) {
        ServerState.User by = state.userById(r.get("uid").getAsInt());
        JsonObject o = new JsonObject();
        o.addProperty("pid", r.get("pid").getAsInt());
        o.addProperty("uid", r.get("uid").getAsInt());
        o.addProperty("author", by == null ? "" : by.nickname);
        o.addProperty("avatar", by == null ? "" : Community.avatarOf(by, host));
        o.addProperty("sex", by == null ? 0 : by.sex);
        o.addProperty("message", Community.str(r, "message"));
        o.addProperty("floor", r.get("floor").getAsInt());
        o.addProperty("datetime", Community.dateTime(r.get("time").getAsLong()));
        return o;
    }

    private List<ServerState.User> likers(int thid) {
        List<ServerState.User> out = new ArrayList<>();
        for (String jjbUid : state.likersOf(thid)) {
            ServerState.User u = state.userByJjbUid(jjbUid);
            if (u != null) out.add(u);
        }
        return out;
    }

    private static JsonObject person(ServerState.User u, String host) {
        JsonObject o = new JsonObject();
        o.addProperty("uid", u.intId());
        o.addProperty("nickname", u.nickname);
        o.addProperty("avatar", Community.avatarOf(u, host));
        o.addProperty("sex", u.sex);
        return o;
    }

    private static int intOf(JsonObject params, String key) {
        try {
            return params.has(key) ? params.get(key).getAsInt() : 0;
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
