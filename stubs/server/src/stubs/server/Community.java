/*
 * Serves the community endpoints of a test backend by building JSON answers from the shared
 * ServerState. seed() must run first: it loads circles, 话题, members, threads and their replies
 * from topics.json, members.json and threads.json. After that, answer() routes a request key, and
 * legacy() routes an old-layer method name, to handlers that read or change threads, replies,
 * follows, likes, events and contest photos in ServerState. Most list handlers cut their rows with
 * page() and set endMark, or use belowId() for id-based paging. The class also keeps its own
 * per-user maps for sign-in days, coins, medals and photo walls, and its callers change these
 * inside synchronized(state) blocks.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

import stubs.server.BackendServer.Answer;
import stubs.server.BackendServer.Request;

/**
 * 打工圈 (dgq) of the stand-in: the 热门 page, circles, 话题, threads and replies, publishing,
 * follows, profiles, what happened to a user (events), the 女神/男神 contest, and the chat
 * password of the old layer. Everything is answered from {@link ServerState}; the seed content
 * comes from members.json, topics.json and threads.json.
 */
final class Community {
    static final int THREAD_PAGE = 10;
    static final int REPLY_PAGE = 20;
    static final int LIST_PAGE = 20;
    static final String ANONYMOUS = "匿名工友";

    private final ServerState state;
    private final DataFiles data;

    Community(ServerState state, DataFiles data) {
        this.state = state;
        this.data = data;
    }

    /** Loads the seed members, circles, 话题 and threads (with their replies). */
    void seed() {
        JsonObject topicFile = data.readObject("topics.json");
        for (JsonElement t : array(topicFile, "topics")) state.addTopic(t.getAsJsonObject());
        for (JsonElement h : array(topicFile, "huatis")) state.addHuati(h.getAsJsonObject());
        for (JsonElement m : array(data.readObject("members.json"), "members")) {
            JsonObject o = m.getAsJsonObject();
            ServerState.User u = state.createMember(o.get("nickname").getAsString(), o.has("sex") ? o.get("sex").getAsInt() : 0);
            if (o.has("mobile")) {
                u.mobile = o.get("mobile").getAsString();
                u.password = md5(o.get("password").getAsString());
            }
        }
        for (JsonElement e : array(data.readObject("threads.json"), "threads")) {
            JsonObject seed = e.getAsJsonObject();
            ServerState.User author = memberNamed(seed.has("author") ? seed.get("author").getAsString() : "");
            JsonObject t = new JsonObject();
            t.addProperty("thid", seed.get("thid").getAsInt());
            t.addProperty("tid", seed.has("tid") ? seed.get("tid").getAsInt() : 1);
            t.addProperty("topic_id", seed.has("topic_id") ? seed.get("topic_id").getAsInt() : 0);
            t.addProperty("uid", author == null ? 0 : author.intId());
            t.addProperty("anonymity", 0);
            t.addProperty("title", str(seed, "title"));
            t.addProperty("message", str(seed, "message"));
            t.addProperty("long_message", "");
            t.add("images", seed.has("images") ? seed.get("images").deepCopy() : new JsonArray());
            t.addProperty("hot_time", str(seed, "hot_time"));
            long time = seed.has("time") ? seed.get("time").getAsLong() : System.currentTimeMillis() / 1000;
            t.addProperty("time", time);
            t.addProperty("post_type", 0);
            state.addThread(t);
            long replyTime = time;
            for (JsonElement r : array(seed, "replies")) {
                ServerState.User by = memberNamed(str(r.getAsJsonObject(), "author"));
                replyTime += 600;
                state.addReply(t.get("thid").getAsInt(), by == null ? 0 : by.intId(), str(r.getAsJsonObject(), "message"), replyTime);
            }
        }
    }

    /** The app sends a password as its MD5, lower-case hex (CryptoUtil2). */
    static String md5(String s) {
        try {
            StringBuilder out = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) {
                out.append(String.format(Locale.ROOT, "%02x", b & 0xff));
            }
            return out.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private ServerState.User memberNamed(String nickname) {
        for (ServerState.User u : state.users()) {
            if (u.nickname.equals(nickname)) return u;
        }
        return null;
    }

    /** The answer of one dgq endpoint, or null when this is not one of ours. */
    Answer answer(Request req, String key, ServerState.User user) {
        switch (key) {
            case "dgq/jll_thread_hot/kuaidu_list_new":
                return readList(req, user);
            case "dgq/jll_thread_hot/flow_index":
                return flowIndex(req, user);
            case "dgq/jll_thread/follow_list":
                return followList(req, user);
            case "dgq/jll_topic/topic_list":
                return topicList(req);
            case "dgq/jll_huati/huati_list":
                return huatiList(req);
            case "dgq/jll_huati/huati_info":
                return huatiInfo(req);
            case "dgq/jll_huati/thread_list": {
                int id = req.intParam("topic_id", 0);
                if (state.huati(id) == null) return Answer.error(1, "话题不存在");
                int below = belowId(req, "min_th_id");
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject t : threadsOfHuati(id)) {
                    if (t.get("thid").getAsInt() < below) out.add(threadItem(t, req.host));
                }
                return page(out, 1, THREAD_PAGE);
            }
            case "dgq/jll_topic/topic_info": {
                JsonObject t = state.topic(req.intParam("tid", 0));
                return t == null ? Answer.error(1, "圈子不存在") : Answer.ok(topicInfo(t, req.host));
            }
            case "dgq/jll_thread/thread_list":
                return threadList(req, user);
            case "dgq/jll_thread/thread_detail": {
                JsonObject t = state.thread(req.intParam("thid", 0));
                return t == null ? Answer.error(1, "帖子不存在") : Answer.ok(threadDetail(t, req.host));
            }
            case "dgq/jll_post/post_list":
                return replyList(req);
            case "dgq/jll_post/post_add":
                return addReply(req, user);
            case "dgq/publishPost":
            case "dgq/publishLongPost":
            case "dgq/publishMusicPost":
                return publish(req, key.substring(4), user);
            case "dgq/hotAdd":
            case "dgq/postLikeAdd":
                return likeThread(req, user);
            case "dgq/addAttention":
            case "dgq/removeAttention":
                return follow(req, key.equals("dgq/addAttention"), user);
            case "dgq/getUserPhotoList": {
                JsonArray out = new JsonArray();
                for (JsonObject ph : photosOf(req.intParam("uid", 0))) {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", ph.get("id").getAsInt());
                    o.addProperty("thumb", str(ph, "fullPhoto"));
                    o.addProperty("image", str(ph, "fullPhoto"));
                    out.add(o);
                }
                JsonObject o = new JsonObject();
                o.add("results", out);
                return Answer.ok(o);
            }
            case "dgq/likeUser":
                return likeUser(req, user);
            case "dgq/getUserCenterInfo": {
                ServerState.User u = state.userById(req.intParam("uid", 0));
                if (u == null) return Answer.error(1, "用户不存在");
                return Answer.ok(profile(u, user, req.host));
            }
            case "dgq/getUserPostList":
                return userPosts(req, user);
            case "dgq/getUserChannelList":
                return userChannels(req);
            case "dgq/getUserEventList":
                return userEvents(req, user);
            case "dgq/getActiveMessageList": {
                JsonArray all = DataFiles.fill(array(data.readObject("active_messages.json"), "messages"), req.host, "").getAsJsonArray();
                List<JsonObject> list = new ArrayList<>();
                for (JsonElement m : all) list.add(m.getAsJsonObject());
                return page(list, req.intParam("page", 1), LIST_PAGE);
            }
            case "dgq/jll_god/god_list":
                return godList(req, user);
            case "dgq/jll_god/god_upload":
                return godUpload(req, user);
            case "dgq/jll_god/god_grade":
                return godGrade(req, user);
            default:
                return null;
        }
    }

    /** The old multipart layer's 打工圈 methods ({status, msg, data}), or null when the method is not one of ours. */
    JsonObject legacy(String method, JsonObject params, ServerState.User user, String host) {
        switch (method) {
            case "updateUserinfo":
                if (user == null || user.isReg == 0) return BackendServer.legacyAnswer(-4, "请先登录", null);
                synchronized (state) {
                    for (Map.Entry<String, JsonElement> e : params.entrySet()) {
                        if (e.getKey().equals("method") || !e.getValue().isJsonPrimitive()) continue;
                        if (e.getKey().equals("nickname")) user.nickname = e.getValue().getAsString();
                        else user.settings.put(e.getKey(), e.getValue().getAsString());
                    }
                }
                return BackendServer.legacyAnswer(0, "ok", null);
            case "getRegistrationInfo":
            case "registrationDraw":
            case "getChance":
            case "reportShare":
            case "getUserPoints":
            case "getWagesDetails":
                if (user == null || user.isReg == 0) return BackendServer.legacyAnswer(-4, "请先登录", null);
                synchronized (state) {
                    return signIn(method, params, user);
                }
            case "getUserMedals": {
                ServerState.User who = state.userById(params.has("uid") ? params.get("uid").getAsInt() : 0);
                if (who == null) who = user;
                if (who == null) return BackendServer.legacyAnswer(-1, "用户不存在", null);
                synchronized (state) {
                    return BackendServer.legacyAnswer(0, "ok", medals(who, host));
                }
            }
            case "receiveMedal":
                if (user == null || user.isReg == 0) return BackendServer.legacyAnswer(-4, "请先登录", null);
                synchronized (state) {
                    return receiveMedal(user, params.has("um_id") ? params.get("um_id").getAsInt() : 0);
                }
            case "getLuckyRank":
            case "getDailyLuckyRank":
            case "getCheckInRank":
                synchronized (state) {
                    return BackendServer.legacyAnswer(0, "ok", signInRank(!method.equals("getCheckInRank"), method.equals("getDailyLuckyRank")));
                }
            case "getNewFans": {
                if (user == null || user.isReg == 0) return BackendServer.legacyAnswer(-4, "请先登录", null);
                List<ServerState.User> who = new ArrayList<>();
                List<String> when = new ArrayList<>();
                synchronized (state) {
                    for (int i = user.events.size() - 1; i >= 0; i--) {
                        JsonObject e = user.events.get(i);
                        if (!"fans".equals(str(e, "type"))) continue;
                        ServerState.User from = state.userById(e.get("uid").getAsInt());
                        if (from == null) continue;
                        who.add(from);
                        when.add(String.valueOf(e.get("time").getAsLong()));
                    }
                }
                return BackendServer.legacyAnswer(0, "ok", usersPage(who, when, "datetime", params, host));
            }
            case "getLikeMeList":
            case "getIlikeList": {
                if (user == null || user.isReg == 0) return BackendServer.legacyAnswer(-4, "请先登录", null);
                boolean mine = method.equals("getLikeMeList");
                List<ServerState.User> who = new ArrayList<>();
                List<String> when = new ArrayList<>();
                synchronized (state) {
                    for (ServerState.User u : mine ? Collections.singletonList(user) : state.users()) {
                        for (int i = u.events.size() - 1; i >= 0; i--) {
                            JsonObject e = u.events.get(i);
                            if (!"good".equals(str(e, "type"))) continue;
                            ServerState.User from = state.userById(e.get("uid").getAsInt());
                            if (from == null || (!mine && from != user)) continue;
                            who.add(mine ? from : u);
                            when.add(String.valueOf(e.get("time").getAsLong()));
                        }
                    }
                }
                return BackendServer.legacyAnswer(0, "ok", usersPage(who, when, "datetime", params, host));
            }
            case "getPhotoWall": {
                JsonArray out = new JsonArray();
                for (JsonObject ph : photosOf(params.has("uid") ? params.get("uid").getAsInt() : 0)) out.add(ph);
                JsonObject o = new JsonObject();
                o.add("results", out);
                return BackendServer.legacyAnswer(0, "ok", o);
            }
            case "addPhoto":
            case "replacePhoto":
            case "deletePhoto":
                if (user == null || user.isReg == 0) return BackendServer.legacyAnswer(-4, "请先登录", null);
                synchronized (state) {
                    return changePhoto(method, params, user);
                }
            case "getCategoryList": {
                JsonArray out = new JsonArray();
                for (JsonObject t : topicsByHeat(host)) {
                    JsonObject c = new JsonObject();
                    c.addProperty("id", t.get("tid").getAsInt());
                    c.addProperty("name", str(t, "name"));
                    out.add(c);
                }
                return BackendServer.legacyAnswer(0, "ok", out);
            }
            case "search":
            case "allTopicSearch": {
                // circles whose name or description holds the keyword (type 1: the company circles only), hottest first
                String key = params.has("keyword") ? params.get("keyword").getAsString().trim() : "";
                int type = params.has("type") ? params.get("type").getAsInt() : 0;
                int page = params.has("page") ? params.get("page").getAsInt() : 0;
                int size = params.has("size") ? params.get("size").getAsInt() : 20;
                JsonArray out = new JsonArray();
                int skip = page * size;
                for (JsonObject c : topicsByHeat(host)) {
                    JsonObject t = state.topic(c.get("tid").getAsInt());
                    boolean company = t.has("company") && t.get("company").getAsInt() == 1;
                    if (key.isEmpty() || company != (type == 1)
                            || !(str(t, "name").contains(key) || str(t, "desc").contains(key))) continue;
                    if (skip-- > 0) continue;
                    if (out.size() < size) out.add(topicInfo(t, host));
                }
                return BackendServer.legacyAnswer(0, "ok", out);
            }
            case "createTopic": {
                if (user == null || user.isReg == 0) return BackendServer.legacyAnswer(-4, "请先登录", null);
                String name = params.has("name") ? params.get("name").getAsString().trim() : "";
                if (name.isEmpty()) return BackendServer.legacyAnswer(-1, "请输入圈子名称", null);
                synchronized (state) {
                    int tid = 1;
                    for (JsonObject t : state.topics()) {
                        if (str(t, "name").equals(name)) return BackendServer.legacyAnswer(-1, "这个圈子已经有了", null);
                        tid = Math.max(tid, t.get("tid").getAsInt() + 1);
                    }
                    JsonObject t = new JsonObject();
                    t.addProperty("tid", tid);
                    t.addProperty("name", name);
                    t.addProperty("desc", params.has("desc") ? params.get("desc").getAsString().trim() : "");
                    t.addProperty("icon", "{host}static/topic_1.png");
                    t.addProperty("color", "#FF8A00");
                    t.addProperty("uid", user.intId());
                    state.addTopic(t);
                    return BackendServer.legacyAnswer(0, "ok", topicInfo(t, host));
                }
            }
            case "getTopicGroups":
                return BackendServer.legacyAnswer(0, "ok", topicGroups(host));
            case "getPostList":
                return postList(params, host);
            case "deletePost": {
                if (user == null || user.isReg == 0) return BackendServer.legacyAnswer(-4, "请先登录", null);
                JsonObject t = state.thread(params.has("thid") ? params.get("thid").getAsInt() : 0);
                if (t == null) return BackendServer.legacyAnswer(-1, "帖子不存在", null);
                if (t.get("uid").getAsInt() != user.intId()) return BackendServer.legacyAnswer(-1, "只能删除自己的帖子", null);
                state.removeThread(t.get("thid").getAsInt());
                return BackendServer.legacyAnswer(0, "ok", null);
            }
            case "getReplyMine":
                if (user == null || user.isReg == 0) return BackendServer.legacyAnswer(-4, "请先登录", null);
                return replyMine(params, user, host);
            case "getAppealList": {
                // TA希望得到你的回复: the members who replied to the caller, newest first
                if (user == null || user.isReg == 0) return BackendServer.legacyAnswer(-4, "请先登录", null);
                JsonObject o = BackendServer.legacyAnswer(0, "ok", null);
                JsonArray rows = new JsonArray();
                for (JsonObject e : eventsOf(user, "reply", host)) rows.add(e);
                o.add("results", rows);
                o.addProperty("endMark", 1);
                return o;
            }
            case "getAgreeList":
                if (user == null || user.isReg == 0) return BackendServer.legacyAnswer(-4, "请先登录", null);
                return agreeList(params, user, host);
            default:
                return null;
        }
    }

    // ------------------------------------------------------------------ daily sign-in (签到, 捞工钱) and coins

    /** One user's sign-in record (kept under the lock of ServerState, as the profile reads the coins): the days signed (yyyy-MM-dd, Beijing time), extra draws, claimed rewards, coins. */
    private static final class SignIn {
        final Set<String> days = new java.util.TreeSet<>();
        int extraChances;
        boolean claimed15;
        boolean claimed60;
        int coins;
        final Map<String, Integer> coinsOn = new java.util.HashMap<>();
        final Set<Integer> medalsClaimed = new java.util.HashSet<>();
        final List<JsonObject> wages = new ArrayList<>();
    }

    private final Map<Integer, SignIn> signIns = new java.util.HashMap<>();

    private static String day(long millis) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
        f.setTimeZone(java.util.TimeZone.getTimeZone("GMT+8"));
        return f.format(new Date(millis));
    }

    /** Days signed in a row, ending today (or yesterday when today is not signed yet). */
    private static int streak(SignIn s) {
        long now = System.currentTimeMillis();
        long t = s.days.contains(day(now)) ? now : now - 86_400_000L;
        int n = 0;
        while (s.days.contains(day(t))) {
            n++;
            t -= 86_400_000L;
        }
        return n;
    }

    private static int chances(SignIn s) {
        return (s.days.contains(day(System.currentTimeMillis())) ? 0 : 1) + s.extraChances;
    }

    private static int rewardState(SignIn s, int need, boolean claimed) {
        return s.days.size() < need ? -1 : claimed ? 1 : 0;
    }

    /**
     * 签到: each day gives one draw (捞); the first draw of the day signs the day in, and pays 10 coins plus 2 for each
     * further day in a row (at most 30). Claiming the 15- or 60-day reward and sharing give extra draws. With no draw
     * left the sign-in is refused until the next day.
     */
    private JsonObject signIn(String method, JsonObject params, ServerState.User user) {
        SignIn s = signIns.computeIfAbsent(user.intId(), k -> new SignIn());
        JsonObject o = new JsonObject();
        switch (method) {
            case "registrationDraw": {
                if (chances(s) <= 0) return BackendServer.legacyAnswer(-1, "今天已经签到过了，明天再来", null);
                String today = day(System.currentTimeMillis());
                if (!s.days.add(today)) s.extraChances--;
                int inRow = streak(s);
                int money = Math.min(30, 10 + 2 * (inRow - 1));
                s.coins += money;
                s.coinsOn.merge(today, money, Integer::sum);
                JsonObject w = new JsonObject();
                w.addProperty("addtime", dateTime(System.currentTimeMillis() / 1000));
                w.addProperty("taskName", "每日签到");
                w.addProperty("money", money);
                s.wages.add(0, w);
                o.addProperty("money", money);
                o.addProperty("experience", 5);
                o.addProperty("desc", "已连续签到" + inRow + "天");
                return BackendServer.legacyAnswer(0, "ok", o);
            }
            case "getChance": {
                boolean sixty = params.has("type") && params.get("type").getAsInt() == 2;
                if (rewardState(s, sixty ? 60 : 15, sixty ? s.claimed60 : s.claimed15) != 0) {
                    return BackendServer.legacyAnswer(-1, "还不能领取", null);
                }
                if (sixty) s.claimed60 = true;
                else s.claimed15 = true;
                s.extraChances += sixty ? 3 : 1;
                return BackendServer.legacyAnswer(0, "ok", null);
            }
            case "reportShare":
                s.extraChances++;
                return BackendServer.legacyAnswer(0, "ok", null);
            case "getUserPoints":
                o.addProperty("payPoints", String.valueOf(s.coins));
                return BackendServer.legacyAnswer(0, "ok", o);
            case "getWagesDetails": {
                int page = params.has("page") ? Math.max(1, params.get("page").getAsInt()) : 1;
                JsonArray out = new JsonArray();
                for (int i = (page - 1) * LIST_PAGE; i < Math.min(s.wages.size(), page * LIST_PAGE); i++) out.add(s.wages.get(i));
                o.add("results", out);
                o.addProperty("endMark", page * LIST_PAGE >= s.wages.size() ? 1 : 0);
                return BackendServer.legacyAnswer(0, "ok", o);
            }
            default:
                o.addProperty("chanceCount", chances(s));
                o.addProperty("continueCount", streak(s));
                o.addProperty("chance15State", rewardState(s, 15, s.claimed15));
                o.addProperty("chance60State", rewardState(s, 60, s.claimed60));
                return BackendServer.legacyAnswer(0, "ok", o);
        }
    }

    /**
     * {results}: 幸运之星 (most coins), 每日幸运榜 (today: most coins won today, of those who drew today) or 签到达人榜
     * (longest run of days) over the users who signed in.
     */
    private JsonObject signInRank(boolean byCoins, boolean today) {
        String now = day(System.currentTimeMillis());
        List<JsonObject> rows = new ArrayList<>();
        for (Map.Entry<Integer, SignIn> e : signIns.entrySet()) {
            ServerState.User u = state.userById(e.getKey());
            if (u == null || e.getValue().days.isEmpty() || (today && !e.getValue().coinsOn.containsKey(now))) continue;
            JsonObject r = new JsonObject();
            r.addProperty("uid", u.intId());
            r.addProperty("nickname", u.nickname);
            r.addProperty("avatar", "");
            r.addProperty("sex", u.sex);
            r.addProperty("money", today ? e.getValue().coinsOn.get(now) : e.getValue().coins);
            r.addProperty("phoneCredit", "");
            r.addProperty("days", streak(e.getValue()));
            rows.add(r);
        }
        rows.sort(Comparator.comparingInt((JsonObject r) -> -r.get(byCoins ? "money" : "days").getAsInt()));
        JsonArray out = new JsonArray();
        for (JsonObject r : rows) out.add(r);
        JsonObject o = new JsonObject();
        o.add("results", out);
        return o;
    }

    /** How far a user is on a medal's rule (medals.json). */
    private int medalProgress(ServerState.User u, String rule) {
        SignIn s = signIns.get(u.intId());
        switch (rule) {
            case "sign":
                return s == null ? 0 : s.days.size();
            case "streak":
                return s == null ? 0 : streak(s);
            case "post":
                return threadsBy(u.intId(), true).size();
            case "fans":
                return state.fansOf(u).size();
            default:
                return 0;
        }
    }

    /** {get: earned medals, notGet: the others (isGet 0)}; an earned medal carries um_id = its id and whether it was claimed. */
    private JsonObject medals(ServerState.User u, String host) {
        SignIn s = signIns.computeIfAbsent(u.intId(), k -> new SignIn());
        JsonArray get = new JsonArray();
        JsonArray notGet = new JsonArray();
        for (JsonElement e : array(data.readObject("medals.json"), "medals")) {
            JsonObject m = DataFiles.fill(e, host, "").getAsJsonObject();
            JsonObject o = new JsonObject();
            int id = m.get("id").getAsInt();
            boolean earned = medalProgress(u, str(m, "rule")) >= m.get("count").getAsInt();
            o.addProperty("id", id);
            o.addProperty("um_id", id);
            o.addProperty("name", str(m, "name"));
            o.addProperty("icon", str(m, "icon"));
            o.addProperty("desc", str(m, "desc"));
            o.addProperty("remind", str(m, "remind"));
            o.addProperty("money", m.get("money").getAsInt());
            o.addProperty("isGet", earned ? 1 : 0);
            o.addProperty("isReceive", s.medalsClaimed.contains(id) ? 1 : 0);
            (earned ? get : notGet).add(o);
        }
        JsonObject out = new JsonObject();
        out.add("get", get);
        out.add("notGet", notGet);
        return out;
    }

    /** Claims an earned medal once: its coins join the user's. */
    private JsonObject receiveMedal(ServerState.User u, int id) {
        SignIn s = signIns.computeIfAbsent(u.intId(), k -> new SignIn());
        for (JsonElement e : array(data.readObject("medals.json"), "medals")) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("id").getAsInt() != id) continue;
            if (medalProgress(u, str(m, "rule")) < m.get("count").getAsInt()) return BackendServer.legacyAnswer(-1, "还没有获得这枚勋章", null);
            if (!s.medalsClaimed.add(id)) return BackendServer.legacyAnswer(-1, "已经领取过了", null);
            s.coins += m.get("money").getAsInt();
            JsonObject w = new JsonObject();
            w.addProperty("addtime", dateTime(System.currentTimeMillis() / 1000));
            w.addProperty("taskName", "勋章：" + str(m, "name"));
            w.addProperty("money", m.get("money").getAsInt());
            s.wages.add(0, w);
            return BackendServer.legacyAnswer(0, "ok", null);
        }
        return BackendServer.legacyAnswer(-1, "勋章不存在", null);
    }

    /** A user's coins, for the old coin mall (OldCircles). */
    int coins(ServerState.User u) {
        synchronized (state) {
            return coinsOf(u);
        }
    }

    /** Whether a user signed in today (the older sign-in page) and the run of days signed. */
    boolean signedToday(ServerState.User u) {
        synchronized (state) {
            SignIn s = signIns.get(u.intId());
            return s != null && s.days.contains(day(System.currentTimeMillis()));
        }
    }

    /** Spends a user's coins on a gift of the old coin mall (OldCircles); false when they are short. */
    boolean spendCoins(ServerState.User u, int amount) {
        synchronized (state) {
            SignIn s = signIns.get(u.intId());
            if (s == null || s.coins < amount) return false;
            s.coins -= amount;
            return true;
        }
    }

    /** A user's coins (工钱) as the profile's payPoints (called under the lock of ServerState). */
    private int coinsOf(ServerState.User u) {
        SignIn s = signIns.get(u.intId());
        return s == null ? 0 : s.coins;
    }

    // ------------------------------------------------------------------ feed lists

    /** 好看: page 1 = threads by hot_time, newest first; later pages = threads older than hot_time. */
    private Answer readList(Request req, ServerState.User user) {
        List<JsonObject> all = state.threadsByHotTime();
        long before = Long.MAX_VALUE;
        if (req.intParam("page", 1) > 1) {
            try {
                before = Long.parseLong(req.param("hot_time"));
            } catch (NumberFormatException ignored) {
            }
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : all) {
            if (ServerState.hotTime(t) < before && !state.shieldedFrom(user, t)) out.add(readItem(t, req.host));
        }
        return page(out, 1, THREAD_PAGE);
    }

    private JsonObject readItem(JsonObject t, String host) {
        JsonObject o = new JsonObject();
        o.addProperty("thid", t.get("thid").getAsInt());
        o.addProperty("title", titleOf(t));
        o.addProperty("author", authorName(t));
        o.addProperty("posts", state.repliesOf(t.get("thid").getAsInt()).size());
        JsonArray images = images(t, host);
        JsonArray three = new JsonArray();
        for (int i = 0; i < Math.min(3, images.size()); i++) three.add(images.get(i));
        o.add("images", three);
        o.addProperty("hot_time", str(t, "hot_time"));
        return o;
    }

    private Answer flowIndex(Request req, ServerState.User viewer) {
        JsonObject file = data.readObject("topics.json");
        int fsid = file.has("fsid") ? file.get("fsid").getAsInt() : 1;
        JsonObject o = new JsonObject();
        o.add("banners", DataFiles.fill(array(file, "banners"), req.host, ""));
        o.addProperty("fsid", fsid);
        List<JsonObject> gods = godsRanked(fsid, -1, viewer, req.host);
        JsonArray leading = new JsonArray();
        for (int i = 0; i < Math.min(6, gods.size()); i++) leading.add(gods.get(i));
        o.add("gods", leading);
        JsonArray topics = new JsonArray();
        List<JsonObject> hotTopics = topicsByHeat(req.host);
        for (int i = 0; i < Math.min(4, hotTopics.size()); i++) topics.add(hotTopics.get(i));
        o.add("topics", topics);
        JsonArray huatis = new JsonArray();
        List<JsonObject> hotHuatis = huatisByHeat(req.host);
        for (int i = 0; i < Math.min(3, hotHuatis.size()); i++) huatis.add(hotHuatis.get(i));
        o.add("huatis", huatis);
        return Answer.ok(o);
    }

    /** 关注: posts (not anonymous) of the users the caller follows, newest first, from below min_th_id on page 2. */
    private Answer followList(Request req, ServerState.User user) {
        if (!member(user)) return BackendServer.notLoggedIn();
        Set<Integer> following;
        synchronized (state) {
            following = new LinkedHashSet<>(user.following);
        }
        int below = belowId(req, "min_th_id");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : state.threadsNewestFirst()) {
            if (t.get("anonymity").getAsInt() != 0 || !following.contains(t.get("uid").getAsInt())) continue;
            if (t.get("thid").getAsInt() >= below || state.shieldedFrom(user, t)) continue;
            ServerState.User author = state.userById(t.get("uid").getAsInt());
            JsonObject d = new JsonObject();
            d.addProperty("thid", t.get("thid").getAsInt());
            d.addProperty("uid", t.get("uid").getAsInt());
            d.addProperty("nickname", author == null ? "" : author.nickname);
            d.addProperty("avatar", author == null ? "" : avatarOf(author, req.host));
            d.addProperty("content", str(t, "message").isEmpty() ? str(t, "title") : str(t, "message"));
            d.add("images", images(t, req.host));
            d.addProperty("posts", state.repliesOf(t.get("thid").getAsInt()).size());
            d.addProperty("time", dateTime(t.get("time").getAsLong()));
            out.add(d);
        }
        return page(out, 1, THREAD_PAGE);
    }

    private Answer topicList(Request req) {
        return page(topicsByHeat(req.host), req.intParam("page", 1), LIST_PAGE);
    }

    private Answer huatiList(Request req) {
        return page(huatisByHeat(req.host), req.intParam("page", 1), LIST_PAGE);
    }

    /** Circles as FlowData.Topic, most members first (then most threads, then tid). */
    private List<JsonObject> topicsByHeat(String host) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : state.topics()) {
            int tid = t.get("tid").getAsInt();
            JsonObject o = new JsonObject();
            o.addProperty("tid", tid);
            o.addProperty("name", str(t, "name"));
            o.addProperty("icon", DataFiles.fill(t.get("icon"), host, "").getAsString());
            o.addProperty("desc", str(t, "desc"));
            o.addProperty("members", membersOf(tid));
            o.addProperty("threads", threadsIn(tid).size());
            out.add(o);
        }
        Collections.sort(out, Comparator.comparingInt((JsonObject o) -> -o.get("members").getAsInt())
                .thenComparingInt(o -> -o.get("threads").getAsInt())
                .thenComparingInt(o -> o.get("tid").getAsInt()));
        for (JsonObject o : out) o.remove("threads");
        return out;
    }

    /** 话题 as FlowData.HuaTi, most posts first. */
    private List<JsonObject> huatisByHeat(String host) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject h : state.huatis()) {
            int id = h.get("id").getAsInt();
            JsonObject o = new JsonObject();
            o.addProperty("id", id);
            o.addProperty("title", str(h, "title"));
            o.addProperty("url", host + "web/huati/" + id + ".html");
            o.addProperty("posts", threadsOfHuati(id).size());
            out.add(o);
        }
        Collections.sort(out, Comparator.comparingInt((JsonObject o) -> -o.get("posts").getAsInt())
                .thenComparingInt(o -> o.get("id").getAsInt()));
        return out;
    }

    /** A 话题 as TopicInfo: its circle is the one most of its posts went to. */
    private Answer huatiInfo(Request req) {
        int id = req.intParam("topic_id", 0);
        JsonObject h = state.huati(id);
        if (h == null) return Answer.error(1, "话题不存在");
        List<JsonObject> posts = threadsOfHuati(id);
        java.util.Map<Integer, Integer> perCircle = new java.util.HashMap<>();
        int tid = 0;
        for (JsonObject t : posts) {
            int c = t.get("tid").getAsInt();
            perCircle.merge(c, 1, Integer::sum);
            if (tid == 0 || perCircle.get(c) > perCircle.get(tid)) tid = c;
        }
        JsonObject topic = state.topic(tid);
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("title", str(h, "title"));
        o.addProperty("desc", str(h, "desc"));
        o.addProperty("image", "");
        o.addProperty("tid", tid);
        o.addProperty("towntalk", topic == null ? "" : str(topic, "name"));
        o.addProperty("posts", posts.size());
        return Answer.ok(o);
    }

    /** The circle groups of topics.json, each with its circles (as in the 全部圈子 list). */
    /** The circle groups of topics.json, each with its circles (hottest first). */
    private JsonArray topicGroups(String host) {
        List<JsonObject> circles = topicsByHeat(host);
        JsonArray out = new JsonArray();
        for (JsonElement g : array(data.readObject("topics.json"), "groups")) {
            JsonObject group = g.getAsJsonObject();
            JsonArray topics = new JsonArray();
            for (JsonObject c : circles) {
                for (JsonElement tid : array(group, "tids")) {
                    if (tid.getAsInt() == c.get("tid").getAsInt()) topics.add(c);
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("id", group.get("id").getAsInt());
            o.addProperty("name", str(group, "name"));
            o.add("topics", topics);
            out.add(o);
        }
        return out;
    }

    private JsonObject topicInfo(JsonObject t, String host) {
        int tid = t.get("tid").getAsInt();
        String icon = DataFiles.fill(t.get("icon"), host, "").getAsString();
        JsonObject o = new JsonObject();
        o.addProperty("tid", tid);
        o.addProperty("towntalk", str(t, "name"));
        o.addProperty("desc", str(t, "desc"));
        o.addProperty("icon", icon);
        o.addProperty("fullIcon", icon);
        o.addProperty("status", 0);
        o.addProperty("members", membersOf(tid));
        o.addProperty("threads", threadsIn(tid).size());
        o.addProperty("color", str(t, "color"));
        o.addProperty("binding", 0);
        o.addProperty("companyStatus", 0);
        return o;
    }

    /** A circle's threads, newest first, leaving out those of users the caller blocked. */
    private Answer threadList(Request req, ServerState.User user) {
        int tid = req.intParam("tid", 0);
        if (state.topic(tid) == null) return Answer.error(1, "圈子不存在");
        Set<Integer> blocked = new LinkedHashSet<>();
        if (user != null) {
            synchronized (state) {
                blocked.addAll(user.blocked);
            }
        }
        int below = belowId(req, "min_th_id");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : threadsIn(tid)) {
            if (t.get("thid").getAsInt() >= below || blocked.contains(t.get("uid").getAsInt()) || state.shieldedFrom(user, t)) continue;
            out.add(threadItem(t, req.host));
        }
        return page(out, 1, THREAD_PAGE);
    }

    /**
     * 精选 of the old layer: the threads of one circle (categoryId, 0 = all), newest first, with keyword in the title or
     * text and topicKeyword in the 话题's title; from maxId down (the newest id the list held, 0 = from the top), page by page.
     */
    private JsonObject postList(JsonObject params, String host) {
        int category = params.has("categoryId") ? params.get("categoryId").getAsInt() : 0;
        int maxId = params.has("maxId") ? params.get("maxId").getAsInt() : 0;
        String keyword = str(params, "keyword");
        String topicKeyword = str(params, "topicKeyword");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : category == 0 ? state.threadsNewestFirst() : threadsIn(category)) {
            if (maxId > 0 && t.get("thid").getAsInt() > maxId) continue;
            if (!(str(t, "title") + str(t, "message")).contains(keyword)) continue;
            JsonObject huati = state.huati(t.get("topic_id").getAsInt());
            if (!topicKeyword.isEmpty() && (huati == null || !str(huati, "title").contains(topicKeyword))) continue;
            out.add(threadItem(t, host));
        }
        int page = Math.max(1, params.has("page") ? params.get("page").getAsInt() : 1);
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * THREAD_PAGE; i < Math.min(out.size(), page * THREAD_PAGE); i++) rows.add(out.get(i));
        return BackendServer.legacyAnswer(0, "ok", rows);
    }

    private JsonObject threadItem(JsonObject t, String host) {
        int thid = t.get("thid").getAsInt();
        ServerState.User author = authorOf(t);
        JsonObject o = new JsonObject();
        o.addProperty("thid", thid);
        o.addProperty("tid", t.get("tid").getAsInt());
        o.addProperty("uid", author == null ? 0 : author.intId());
        o.addProperty("author", authorName(t));
        o.addProperty("avatar", author == null ? host + "static/avatar_anonymous.png" : avatarOf(author, host));
        o.addProperty("sex", author == null ? 0 : author.sex);
        o.addProperty("title", str(t, "title"));
        o.addProperty("message", str(t, "message"));
        o.add("images", images(t, host));
        o.addProperty("posts", state.repliesOf(thid).size());
        o.addProperty("likes", state.likesOf(thid));
        o.addProperty("datetime", dateTime(t.get("time").getAsLong()));
        return o;
    }

    private JsonObject threadDetail(JsonObject t, String host) {
        int thid = t.get("thid").getAsInt();
        ServerState.User author = authorOf(t);
        JsonObject topic = state.topic(t.get("tid").getAsInt());
        JsonObject o = new JsonObject();
        o.addProperty("thid", thid);
        o.addProperty("tid", t.get("tid").getAsInt());
        o.addProperty("towntalk", topic == null ? "" : str(topic, "name"));
        o.addProperty("uid", author == null ? 0 : author.intId());
        o.addProperty("author", authorName(t));
        o.addProperty("rank", author == null ? 0 : rankOf(author));
        JsonObject users = new JsonObject();
        users.addProperty("uid", author == null ? 0 : author.intId());
        users.addProperty("nickname", authorName(t));
        users.addProperty("fullAvatar", author == null ? host + "static/avatar_anonymous.png" : avatarOf(author, host));
        users.addProperty("sex", author == null ? 0 : author.sex);
        o.add("users", users);
        o.addProperty("title", str(t, "title"));
        o.addProperty("message", str(t, "message"));
        o.addProperty("longMessage", str(t, "long_message"));
        JsonArray images = images(t, host);
        o.add("images", images);
        o.addProperty("threadImagesSize", images.size());
        o.addProperty("updateTime", dateTime(t.get("time").getAsLong()));
        o.addProperty("posts", state.repliesOf(thid).size());
        o.addProperty("likes", state.likesOf(thid));
        o.addProperty("postType", t.has("post_type") ? t.get("post_type").getAsInt() : 0);
        if (t.has("music")) {
            // the song as the editor sent it (its stream comes from getMusicInfo by songId)
            JsonObject m = t.getAsJsonObject("music");
            JsonObject music = new JsonObject();
            music.addProperty("songId", str(m, "song_id"));
            music.addProperty("songName", str(m, "song_name"));
            music.addProperty("artistName", str(m, "singer"));
            music.addProperty("pic", str(m, "pic"));
            music.addProperty("lyric", str(m, "lyric"));
            o.add("music", music);
        }
        return o;
    }

    /** Replies oldest first; page 2 goes on after min_pid. */
    private Answer replyList(Request req) {
        int thid = req.intParam("thid", 0);
        if (state.thread(thid) == null) return Answer.error(1, "帖子不存在");
        int after = req.intParam("page", 1) > 1 ? req.intParam("min_pid", 0) : 0;
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : state.repliesOf(thid)) {
            if (r.get("pid").getAsInt() > after) out.add(replyItem(r, req.host));
        }
        return page(out, 1, REPLY_PAGE);
    }

    private JsonObject replyItem(JsonObject r, String host) {
        ServerState.User by = state.userById(r.get("uid").getAsInt());
        JsonObject o = new JsonObject();
        o.addProperty("pid", r.get("pid").getAsInt());
        o.addProperty("thid", r.get("thid").getAsInt());
        o.addProperty("uid", r.get("uid").getAsInt());
        o.addProperty("author", by == null ? "" : by.nickname);
        o.addProperty("avatar", by == null ? "" : avatarOf(by, host));
        o.addProperty("message", str(r, "message"));
        o.addProperty("floor", r.get("floor").getAsInt());
        o.addProperty("datetime", dateTime(r.get("time").getAsLong()));
        return o;
    }

    private Answer addReply(Request req, ServerState.User user) {
        if (!member(user)) return BackendServer.notLoggedIn();
        int thid = req.intParam("thid", 0);
        JsonObject t = state.thread(thid);
        if (t == null) return Answer.error(1, "帖子不存在");
        String message = req.param("message").trim();
        if (message.isEmpty()) return Answer.error(1, "回复内容不能为空");
        JsonObject r = state.addReply(thid, user.intId(), message, System.currentTimeMillis() / 1000);
        state.touchThread(thid);
        state.addEvent(state.userById(t.get("uid").getAsInt()), "reply", user, "回复了你的帖子：" + message);
        return Answer.ok(replyItem(r, req.host));
    }

    // ------------------------------------------------------------------ publishing

    private Answer publish(Request req, String kind, ServerState.User user) {
        if (!member(user)) return BackendServer.notLoggedIn();
        int tid = req.intParam("tid", 0);
        if (state.topic(tid) == null) return Answer.error(1, "圈子不存在");
        int huati = req.intParam("topic_id", 0);
        if (huati != 0 && state.huati(huati) == null) huati = 0;
        String message;
        String longMessage = "";
        if (kind.equals("publishLongPost")) {
            longMessage = req.param("content");
            message = textOfLongPost(longMessage);
        } else {
            message = req.param("message").trim();
        }
        JsonArray images = new JsonArray();
        for (String name : req.param("images").split(",")) {
            name = name.trim();
            if (!name.isEmpty() && state.upload(name) != null) images.add("{host}upload/files/" + name);
        }
        if (message.isEmpty() && images.size() == 0) return Answer.error(1, "帖子内容不能为空");
        boolean first = true;
        for (JsonObject t : state.threadsNewestFirst()) {
            if (t.get("uid").getAsInt() == user.intId()) {
                first = false;
                break;
            }
        }
        long now = System.currentTimeMillis() / 1000;
        JsonObject t = new JsonObject();
        t.addProperty("tid", tid);
        t.addProperty("topic_id", huati);
        t.addProperty("uid", user.intId());
        t.addProperty("anonymity", req.intParam("anonymity", 0) != 0 ? 1 : 0);
        t.addProperty("title", "");
        t.addProperty("message", message);
        t.addProperty("long_message", longMessage);
        t.add("images", images);
        t.addProperty("hot_time", String.valueOf(now));
        t.addProperty("time", now);
        t.addProperty("post_type", req.intParam("post_type", 0));
        t.addProperty("province", req.param("province"));
        t.addProperty("city", req.param("city"));
        t.addProperty("district", req.param("district"));
        if (kind.equals("publishMusicPost")) {
            JsonObject music = new JsonObject();
            for (String k : new String[]{"song_id", "song_name", "singer", "artist", "pic", "lyric"}) {
                music.addProperty(k, req.param(k));
            }
            t.add("music", music);
        }
        state.newThread(t);
        JsonObject o = new JsonObject();
        o.addProperty("thid", t.get("thid").getAsInt());
        o.addProperty("tid", tid);
        o.addProperty("message", message);
        JsonObject cover = new JsonObject();
        JsonArray urls = images(t, req.host);
        cover.addProperty("image", urls.size() > 0 ? urls.get(0).getAsString() : "");
        o.add("images", cover);
        o.addProperty("isFirst", first);
        return Answer.ok(o);
    }

    /** The text blocks (type 0, inputStr) of a long post's content, one a line. */
    private static String textOfLongPost(String content) {
        StringBuilder sb = new StringBuilder();
        try {
            JsonElement e = new JsonParser().parse(content);
            if (e.isJsonArray()) {
                for (JsonElement b : e.getAsJsonArray()) {
                    if (!b.isJsonObject()) continue;
                    JsonObject block = b.getAsJsonObject();
                    if (block.has("type") && block.get("type").getAsInt() == 0 && block.has("inputStr")
                            && !block.get("inputStr").isJsonNull()) {
                        String text = block.get("inputStr").getAsString().trim();
                        if (!text.isEmpty()) sb.append(sb.length() > 0 ? "\n" : "").append(text);
                    }
                }
                return sb.toString();
            }
        } catch (RuntimeException ignored) {
        }
        return content == null ? "" : content.trim();
    }

    // ------------------------------------------------------------------ likes, follows

    private Answer likeThread(Request req, ServerState.User user) {
        if (user == null) return BackendServer.notLoggedIn();
        int thid = req.intParam("thid", 0);
        JsonObject t = state.thread(thid);
        if (t == null) return Answer.error(1, "帖子不存在");
        if (!state.likeThread(thid, user.jjbUid)) return Answer.error(1, "你已经赞过了");
        state.addEvent(state.userById(t.get("uid").getAsInt()), "likeme", user, "赞了你的帖子");
        JsonObject o = new JsonObject();
        o.addProperty("likes", state.likesOf(thid));
        return Answer.ok(o);
    }

    private Answer follow(Request req, boolean add, ServerState.User user) {
        if (user == null) return BackendServer.notLoggedIn();
        ServerState.User target = state.userById(req.intParam("uid", 0));
        if (target == null) return Answer.error(1, "用户不存在");
        if (target == user) return Answer.error(1, "不能关注自己");
        boolean changed;
        synchronized (state) {
            changed = add ? user.following.add(target.intId()) : user.following.remove(target.intId());
        }
        if (add && changed) state.addEvent(target, "fans", user, "关注了你");
        return Answer.ok(new JsonObject());
    }

    private Answer likeUser(Request req, ServerState.User user) {
        if (user == null) return BackendServer.notLoggedIn();
        ServerState.User target = state.userById(req.intParam("uid", 0));
        if (target == null) return Answer.error(1, "用户不存在");
        if (target == user) return Answer.error(1, "不能给自己点赞");
        boolean added;
        synchronized (state) {
            added = target.goodFrom.add(user.intId());
        }
        if (!added) return Answer.error(1, "你已经赞过了");
        state.addEvent(target, "good", user, "赞了你的主页");
        JsonObject o = new JsonObject();
        o.addProperty("userCenterGoodNum", target.goodFrom.size());
        return Answer.ok(o);
    }

    // ------------------------------------------------------------------ profiles

    /**
     * A user's profile (EditorialEntity; also what the client keeps as loginInfonew for itself):
     * counts come from follows, posts and likes; relations are as seen by the viewer.
     */
    JsonObject profile(ServerState.User u, ServerState.User viewer, String host) {
        int uid = u.intId();
        List<JsonObject> own = threadsBy(uid, viewer == u);
        int goodNum = 0;
        for (JsonObject t : own) goodNum += state.likesOf(t.get("thid").getAsInt());
        JsonObject o = new JsonObject();
        synchronized (state) {
            o.addProperty("uid", uid);
            o.addProperty("nickname", u.nickname);
            o.addProperty("fullAvatar", avatarOf(u, host));
            o.addProperty("sex", u.sex);
            o.addProperty("company", setting(u, "company"));
            o.addProperty("bindingTid", 0);
            o.addProperty("isFollow", viewer != null && viewer.following.contains(uid) ? 1 : 0);
            o.addProperty("isFans", viewer != null && u.following.contains(viewer.intId()) ? 1 : 0);
            o.addProperty("isBlack", viewer == null ? 0 : u.blocked.contains(viewer.intId()) ? 1 : viewer.blocked.contains(uid) ? 2 : 0);
            o.addProperty("dgqDays", (int) ((System.currentTimeMillis() - u.createTime) / 86_400_000L) + 1);
            o.addProperty("myGoodStatus", viewer != null && u.goodFrom.contains(viewer.intId()) ? 1 : 0);
            o.addProperty("topMark", 0);
            o.addProperty("role", 0);
            o.addProperty("userType", u.userType);
            o.addProperty("isVerify", 0);
            if (viewer == u) {
                o.addProperty("mobile", u.mobile);
                o.addProperty("Logintime", u.loginTime);
                o.addProperty("Checkcode", u.checkcode);
                o.addProperty("verifyStatus", u.mobile.isEmpty() ? 0 : 1);
            }
            JsonObject info = new JsonObject();
            int rank = rankOf(u);
            info.addProperty("rank", rank);
            JsonObject rankInfo = new JsonObject();
            rankInfo.addProperty("rank", rank);
            rankInfo.addProperty("rankName", "LV" + rank);
            info.add("rankInfo", rankInfo);
            for (String k : new String[]{"affectivestatus", "signature", "birthprovince", "birthcity", "resideprovince", "residecity", "hometown"}) {
                info.addProperty(k, setting(u, k));
            }
            for (String k : new String[]{"birthyear", "birthmonth", "birthday"}) {
                info.addProperty(k, intSetting(u, k));
            }
            info.addProperty("backgroundImage", setting(u, "backgroundImage"));
            info.addProperty("friendNum", u.following.size());
            info.addProperty("fansNum", state.fansOf(u).size());
            info.addProperty("payPoints", coinsOf(u));
            info.addProperty("experiencePoints", 0);
            info.addProperty("threadNum", own.size());
            info.addProperty("towntalkNum", channelsOf(uid).size());
            info.addProperty("userCenterGoodNum", u.goodFrom.size());
            info.addProperty("goodNum", goodNum);
            info.addProperty("isWaiter", 0);
            info.addProperty("isAdmin", 0);
            info.addProperty("admin", 0);
            info.addProperty("imStatus", intSetting(u, "im_status"));
            o.add("userInfo", info);
        }
        return o;
    }

    /** A user's posts, newest first (anonymous ones only to the user); page by page. */
    private Answer userPosts(Request req, ServerState.User viewer) {
        ServerState.User u = state.userById(req.intParam("uid", 0));
        if (u == null) return Answer.error(1, "用户不存在");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : threadsBy(u.intId(), viewer == u)) {
            JsonObject topic = state.topic(t.get("tid").getAsInt());
            JsonObject o = threadItem(t, req.host);
            o.addProperty("towntalk", topic == null ? "" : str(topic, "name"));
            o.addProperty("adddate", dateTime(t.get("time").getAsLong()));
            out.add(o);
        }
        return page(out, req.intParam("page", 1), LIST_PAGE);
    }

    /** The circles a user has posted in, as JjbTolkInfo. */
    private Answer userChannels(Request req) {
        ServerState.User u = state.userById(req.intParam("uid", 0));
        if (u == null) return Answer.error(1, "用户不存在");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : channelsOf(u.intId())) out.add(topicInfo(t, req.host));
        return page(out, req.intParam("page", 1), LIST_PAGE);
    }

    /** A user's photo wall (自拍墙): {id, photo, fullPhoto}, in the order added; at most 12. */
    private final Map<Integer, List<JsonObject>> photos = new java.util.HashMap<>();
    private int lastPhotoId;

    private List<JsonObject> photosOf(int uid) {
        synchronized (state) {
            return new ArrayList<>(photos.getOrDefault(uid, Collections.emptyList()));
        }
    }

    /** addPhoto (photo: an uploaded image's address), replacePhoto (id, photo), deletePhoto (id) on the caller's own wall. */
    private JsonObject changePhoto(String method, JsonObject params, ServerState.User user) {
        List<JsonObject> mine = photos.computeIfAbsent(user.intId(), k -> new ArrayList<>());
        String photo = params.has("photo") ? params.get("photo").getAsString() : "";
        if (method.equals("addPhoto")) {
            if (photo.isEmpty()) return BackendServer.legacyAnswer(-1, "没有照片", null);
            if (mine.size() >= 12) return BackendServer.legacyAnswer(-1, "最多可上传12张照片", null);
            JsonObject ph = new JsonObject();
            ph.addProperty("id", ++lastPhotoId);
            ph.addProperty("photo", photo);
            ph.addProperty("fullPhoto", photo);
            mine.add(ph);
            return BackendServer.legacyAnswer(0, "ok", null);
        }
        int id = params.has("id") ? params.get("id").getAsInt() : 0;
        for (int i = 0; i < mine.size(); i++) {
            if (mine.get(i).get("id").getAsInt() != id) continue;
            if (method.equals("deletePhoto")) {
                mine.remove(i);
            } else {
                if (photo.isEmpty()) return BackendServer.legacyAnswer(-1, "没有照片", null);
                mine.get(i).addProperty("photo", photo);
                mine.get(i).addProperty("fullPhoto", photo);
            }
            return BackendServer.legacyAnswer(0, "ok", null);
        }
        return BackendServer.legacyAnswer(-1, "照片不存在", null);
    }

    /** One page (params' page, from 1) of users for the old layer's lists: {results: [{users: {...}, timeKey: time}], endMark}. */
    private JsonObject usersPage(List<ServerState.User> who, List<String> when, String timeKey, JsonObject params, String host) {
        int page = params.has("page") ? Math.max(1, params.get("page").getAsInt()) : 1;
        JsonArray out = new JsonArray();
        synchronized (state) {
            for (int i = (page - 1) * LIST_PAGE; i < Math.min(who.size(), page * LIST_PAGE); i++) {
                ServerState.User u = who.get(i);
                JsonObject users = new JsonObject();
                users.addProperty("uid", u.intId());
                users.addProperty("nickname", u.nickname);
                users.addProperty("fullAvatar", avatarOf(u, host));
                users.addProperty("sex", u.sex);
                users.addProperty("rank", rankOf(u));
                users.addProperty("topMark", 0);
                JsonObject o = new JsonObject();
                o.add("users", users);
                o.addProperty(timeKey, when.get(i));
                out.add(o);
            }
        }
        JsonObject o = new JsonObject();
        o.add("results", out);
        o.addProperty("endMark", page * LIST_PAGE >= who.size() ? 1 : 0);
        return o;
    }

    /** The caller's events of one type, newest first: who (uid, nickname, avatar), what and when. */
    private Answer userEvents(Request req, ServerState.User user) {
        if (user == null) return BackendServer.notLoggedIn();
        return page(eventsOf(user, req.param("type"), req.host), req.intParam("page", 1), LIST_PAGE);
    }

    /** 回复我的 of the old layer: the caller's reply events, a page of them ({status, msg, results, endMark}). */
    private JsonObject replyMine(JsonObject params, ServerState.User user, String host) {
        Answer a = page(eventsOf(user, "reply", host), params.has("page") ? params.get("page").getAsInt() : 1, LIST_PAGE);
        JsonObject o = BackendServer.legacyAnswer(0, "ok", null);
        o.add("results", a.results);
        o.addProperty("endMark", a.endMark);
        return o;
    }

    /** 在乎我的 of the old layer: the caller's good (like) events from offset max, count of them ({status, msg, results, max: the next offset}). */
    private JsonObject agreeList(JsonObject params, ServerState.User user, String host) {
        List<JsonObject> all = eventsOf(user, "good", host);
        int max = Math.max(0, params.has("max") ? params.get("max").getAsInt() : 0);
        int count = params.has("count") ? params.get("count").getAsInt() : LIST_PAGE;
        JsonArray results = new JsonArray();
        for (int i = max; i < all.size() && results.size() < count; i++) results.add(all.get(i));
        JsonObject o = BackendServer.legacyAnswer(0, "ok", null);
        o.add("results", results);
        o.addProperty("max", max + results.size());
        return o;
    }

    private List<JsonObject> eventsOf(ServerState.User user, String type, String host) {
        List<JsonObject> out = new ArrayList<>();
        List<JsonObject> events;
        synchronized (state) {
            events = new ArrayList<>(user.events);
        }
        Collections.reverse(events);
        for (JsonObject e : events) {
            if (!type.equals(str(e, "type"))) continue;
            ServerState.User from = state.userById(e.get("uid").getAsInt());
            JsonObject o = new JsonObject();
            o.addProperty("uid", e.get("uid").getAsInt());
            o.addProperty("nickname", from == null ? "" : from.nickname);
            o.addProperty("avatar", from == null ? "" : avatarOf(from, host));
            o.addProperty("content", str(e, "content"));
            o.addProperty("adddate", dateTime(e.get("time").getAsLong()));
            out.add(o);
        }
        return out;
    }

    // ------------------------------------------------------------------ 女神/男神

    private Answer godList(Request req, ServerState.User viewer) {
        int sex = req.intParam("sex", 0);
        int fsid = data.readObject("topics.json").has("fsid") ? data.readObject("topics.json").get("fsid").getAsInt() : 1;
        return page(godsRanked(fsid, sex, viewer, req.host), req.intParam("page", 1), LIST_PAGE);
    }

    private Answer godUpload(Request req, ServerState.User user) {
        if (!member(user)) return BackendServer.notLoggedIn();
        int fsid = req.intParam("fsid", 0);
        JsonObject file = data.readObject("topics.json");
        if (!file.has("fsid") || file.get("fsid").getAsInt() != fsid) return Answer.error(1, "本期评选已结束");
        byte[] bytes;
        BufferedImage image;
        try {
            bytes = Base64.getMimeDecoder().decode(req.param("image"));
            image = ImageIO.read(new ByteArrayInputStream(bytes));
        } catch (IllegalArgumentException | IOException e) {
            image = null;
            bytes = null;
        }
        if (image == null) return Answer.error(1, "图片无效，请重新选择");
        boolean png = bytes.length > 4 && bytes[0] == (byte) 0x89 && bytes[1] == 'P' && bytes[2] == 'N' && bytes[3] == 'G';
        String name = state.putUpload(png ? "god.png" : "god.jpg", bytes);
        JsonObject p = new JsonObject();
        p.addProperty("fsid", fsid);
        p.addProperty("uid", user.intId());
        p.addProperty("sex", req.intParam("sex", user.sex));
        p.addProperty("pic", "{host}upload/files/" + name);
        p.addProperty("imagew", image.getWidth());
        p.addProperty("imageh", image.getHeight());
        p.addProperty("time", System.currentTimeMillis() / 1000);
        state.addGodPhoto(p);
        return Answer.ok(godItem(p, user, req.host, 0));
    }

    private Answer godGrade(Request req, ServerState.User user) {
        if (!member(user)) return BackendServer.notLoggedIn();
        JsonObject p = state.godPhoto(req.intParam("thid", 0));
        if (p == null || p.get("fsid").getAsInt() != req.intParam("fsid", 0)) return Answer.error(1, "照片不存在");
        int score = req.intParam("score", 0);
        if (score < 1 || score > 10) return Answer.error(1, "请打1到10分");
        if (p.get("uid").getAsInt() == user.intId()) return Answer.error(1, "不能给自己打分");
        if (!state.gradeGodPhoto(p.get("thid").getAsInt(), user.intId(), score)) return Answer.error(1, "你已经打过分了");
        List<JsonObject> ranked = godsRanked(p.get("fsid").getAsInt(), p.get("sex").getAsInt(), user, req.host);
        for (JsonObject o : ranked) {
            if (o.get("thid").getAsInt() == p.get("thid").getAsInt()) return Answer.ok(o);
        }
        return Answer.ok(godItem(p, user, req.host, 0));
    }

    /** Photos of a contest (sex -1 = both), best average score first, with their place (top) in that order. */
    private List<JsonObject> godsRanked(int fsid, int sex, ServerState.User viewer, String host) {
        List<JsonObject> photos = new ArrayList<>();
        for (JsonObject p : state.godPhotos()) {
            if (p.get("fsid").getAsInt() == fsid && (sex < 0 || p.get("sex").getAsInt() == sex)) photos.add(p);
        }
        Collections.sort(photos, Comparator.comparingDouble((JsonObject p) -> -average(p))
                .thenComparingInt(p -> -state.gradesOf(p.get("thid").getAsInt()).size())
                .thenComparingInt(p -> p.get("thid").getAsInt()));
        List<JsonObject> out = new ArrayList<>();
        for (int i = 0; i < photos.size(); i++) out.add(godItem(photos.get(i), viewer, host, i + 1));
        return out;
    }

    private double average(JsonObject p) {
        Map<Integer, Integer> grades = state.gradesOf(p.get("thid").getAsInt());
        if (grades.isEmpty()) return 0;
        int sum = 0;
        for (int g : grades.values()) sum += g;
        return Math.round(sum * 10.0 / grades.size()) / 10.0;
    }

    private JsonObject godItem(JsonObject p, ServerState.User viewer, String host, int top) {
        int thid = p.get("thid").getAsInt();
        Map<Integer, Integer> grades = state.gradesOf(thid);
        ServerState.User owner = state.userById(p.get("uid").getAsInt());
        String pic = DataFiles.fill(p.get("pic"), host, "").getAsString();
        JsonObject o = new JsonObject();
        o.addProperty("fsid", p.get("fsid").getAsInt());
        o.addProperty("thid", thid);
        o.addProperty("uid", p.get("uid").getAsInt());
        o.addProperty("pic", pic);
        o.addProperty("picFull", pic);
        o.addProperty("imagew", p.get("imagew").getAsInt());
        o.addProperty("imageh", p.get("imageh").getAsInt());
        o.addProperty("isGrade", viewer != null && grades.containsKey(viewer.intId()) ? 1 : 0);
        o.addProperty("isShare", 0);
        o.addProperty("member", grades.size());
        o.addProperty("currScore", average(p));
        o.addProperty("top", top);
        JsonObject users = new JsonObject();
        users.addProperty("uid", p.get("uid").getAsInt());
        users.addProperty("nickname", owner == null ? "" : owner.nickname);
        users.addProperty("fullAvatar", owner == null ? "" : avatarOf(owner, host));
        users.addProperty("sex", p.get("sex").getAsInt());
        users.addProperty("rank", owner == null ? 0 : rankOf(owner));
        o.add("users", users);
        return o;
    }

    // ------------------------------------------------------------------ old layer

    /** GetHxPassword of the old layer: the user's chat password, made once and then kept. */
    String chatPassword(ServerState.User user) {
        synchronized (state) {
            if (user.hxPassword.isEmpty()) {
                user.hxPassword = java.util.UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            }
            return user.hxPassword;
        }
    }

    /** The server's page of a 话题: its title and its posts, newest first. */
    String huatiPage(int id, String host) {
        JsonObject h = state.huati(id);
        if (h == null) return null;
        StringBuilder sb = new StringBuilder();
        String title = escape(str(h, "title"));
        sb.append("<!DOCTYPE html>\n<html lang=\"zh-CN\">\n<head><meta charset=\"utf-8\">")
                .append("<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><title>#")
                .append(title).append("#</title></head>\n<body><h1>#").append(title).append("#</h1>\n");
        List<JsonObject> posts = threadsOfHuati(id);
        sb.append("<p>").append(posts.size()).append("帖</p>\n");
        for (JsonObject t : posts) {
            sb.append("<div class=\"post\"><b>").append(escape(authorName(t))).append("</b> ")
                    .append(escape(dateTime(t.get("time").getAsLong()))).append("<p>")
                    .append(escape(str(t, "title").isEmpty() ? str(t, "message") : str(t, "title") + " " + str(t, "message")))
                    .append("</p></div>\n");
        }
        sb.append("</body>\n</html>\n");
        return sb.toString();
    }

    // ------------------------------------------------------------------ helpers

    static boolean member(ServerState.User user) {
        return user != null && user.isReg != 0;
    }

    private List<JsonObject> threadsIn(int tid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : state.threadsNewestFirst()) {
            if (t.get("tid").getAsInt() == tid) out.add(t);
        }
        return out;
    }

    private List<JsonObject> threadsOfHuati(int id) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : state.threadsNewestFirst()) {
            if (t.get("topic_id").getAsInt() == id) out.add(t);
        }
        return out;
    }

    List<JsonObject> threadsBy(int uid, boolean withAnonymous) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : state.threadsNewestFirst()) {
            if (t.get("uid").getAsInt() == uid && (withAnonymous || t.get("anonymity").getAsInt() == 0)) out.add(t);
        }
        return out;
    }

    /** Circles a user posted in, in the order of their newest post there. */
    List<JsonObject> channelsOf(int uid) {
        Set<Integer> tids = new LinkedHashSet<>();
        for (JsonObject t : threadsBy(uid, true)) tids.add(t.get("tid").getAsInt());
        List<JsonObject> out = new ArrayList<>();
        for (int tid : tids) {
            JsonObject topic = state.topic(tid);
            if (topic != null) out.add(topic);
        }
        return out;
    }

    /** Members of a circle: the users who posted or replied there. */
    private int membersOf(int tid) {
        Set<Integer> uids = new LinkedHashSet<>();
        for (JsonObject t : threadsIn(tid)) {
            uids.add(t.get("uid").getAsInt());
            for (JsonObject r : state.repliesOf(t.get("thid").getAsInt())) uids.add(r.get("uid").getAsInt());
        }
        uids.remove(0);
        return uids.size();
    }

    /** Level from activity: 1 + one per five posts and replies. */
    int rankOf(ServerState.User u) {
        int n = 0;
        for (JsonObject t : state.threadsNewestFirst()) {
            if (t.get("uid").getAsInt() == u.intId()) n++;
            for (JsonObject r : state.repliesOf(t.get("thid").getAsInt())) {
                if (r.get("uid").getAsInt() == u.intId()) n++;
            }
        }
        return 1 + n / 5;
    }

    ServerState.User authorOf(JsonObject t) {
        if (t.get("anonymity").getAsInt() != 0) return null;
        return state.userById(t.get("uid").getAsInt());
    }

    String authorName(JsonObject t) {
        if (t.get("anonymity").getAsInt() != 0) return ANONYMOUS;
        ServerState.User u = state.userById(t.get("uid").getAsInt());
        return u == null ? "" : u.nickname;
    }

    /** The title, or for a post without one the start of its text. */
    private static String titleOf(JsonObject t) {
        String title = str(t, "title");
        if (!title.isEmpty()) return title;
        String message = str(t, "message").replace('\n', ' ');
        return message.length() > 30 ? message.substring(0, 30) + "…" : message;
    }

    static JsonArray images(JsonObject t, String host) {
        return t.has("images") ? DataFiles.fill(t.get("images"), host, "").getAsJsonArray() : new JsonArray();
    }

    static String avatarOf(ServerState.User u, String host) {
        return u.avatar.isEmpty() ? host + "static/avatar_" + u.id + ".png" : DataFiles.fill(new com.google.gson.JsonPrimitive(u.avatar), host, "").getAsString();
    }

    private static String setting(ServerState.User u, String key) {
        String v = u.settings.get(key);
        return v == null ? "" : v;
    }

    private static int intSetting(ServerState.User u, String key) {
        try {
            return Integer.parseInt(setting(u, key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** On page 2 the list goes on below the given id; on page 1 (or id 0) from the top. */
    private static int belowId(Request req, String name) {
        if (req.intParam("page", 1) <= 1) return Integer.MAX_VALUE;
        int id = req.intParam(name, 0);
        return id > 0 ? id : Integer.MAX_VALUE;
    }

    /** Page page (from 1) of size items; endMark 1 when nothing comes after it. */
    static Answer page(List<JsonObject> all, int page, int size) {
        page = Math.max(1, page);
        JsonArray out = new JsonArray();
        int from = (page - 1) * size;
        for (int i = from; i < Math.min(all.size(), from + size); i++) out.add(all.get(i));
        Answer a = Answer.ok(out);
        a.endMark = from + size >= all.size() ? 1 : 0;
        return a;
    }

    static String dateTime(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(seconds * 1000));
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static JsonArray array(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ------------------------------------------------------------------ for OldPostList (the old channel screen)

    List<JsonObject> circleThreads(int tid) {
        return threadsIn(tid);
    }

    JsonObject circleThreadItem(JsonObject t, String host) {
        return threadItem(t, host);
    }

    JsonObject circleInfo(JsonObject t, String host) {
        return topicInfo(t, host);
    }
}
