/*
 * Answers the older client's multipart methods. legacy switches on the method name, builds each
 * {status, msg, data} reply through BackendServer.legacyAnswer, and returns null for a name it
 * does not handle. Members, follows, circles, threads and coins are read from and written to
 * ServerState and Community. Pinned notices, photo grades, channel votes and mall orders are held
 * here, under this object's own monitor. Lists are cut by page and wrapped either by rows, which
 * gives results and endMark, or by array. Following, publishing, voting, grading, signing in and
 * exchanging answer -4 unless the caller is registered.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The older 打工圈 screens' methods on the old multipart layer ({status, msg, data}): my fans (getFansList), whom I follow
 * (getMyAttentions; getFriendsList also counts them and my fans in extraInfo),
 * the circles for newcomers (getFreshTopics: the circles, most members first), the newest
 * circles and the circles with the newest posts (getNewTopics, getNewPostTopics), the circles I joined (getJoinedTopics: posted, replied or
 * followed there, OldPostList's members), one group's circles (getGroupTopics, from
 * Community's circle groups), channels waiting for votes to open, voting once
 * per member (not for one's own; opened at 5 votes), and who is in a channel (getUnopenTopics, voteTopic,
 * getThemMembers); the daily share task (getShareTasks: posts to share and the
 * seconds left today; getShareReward: refused until a share is done, which QQ never reports here); the members'
 * ranking by coins, by sex, with my place
 * (getRankList); the older post editor's posts (publishPost, publishMusicPost, publishLongPost: stored as the new layer
 * stores them) and a circle's pinned notice, its owner's (publishNotice, modifyNotice, getNotice,
 * deleteNotice); the older sign-in page (getSignPage: the goods to exchange; getSignInfo; signIn: Community's daily draw,
 * once a day; getKuaiqiangUrl: the exchange mall's address for the member); a photo post's grades, one a member, 1 to 10 (getPhotoDetail, giveMark); the moods to pick from and a member's mood (getFeelings, getUserFeeling, setFeeling); the circle icons to choose from and the owner's
 * choice (getTopicIcons, saveTopicIcon), my posts newest first (getMyPosts), the posts of whom I
 * follow (getDynamics), the posts I
 * replied to or liked (getMyRepliedPosts, getMyLikedPosts), the circles I created (getMyTopics) and a post's review
 * status (getThreadStatus); the coin mall: a goods' detail with the caller's balance (getGoodsDetail; id 0 is the featured
 * one) and exchanging coins for it (exchangeGoods: the delivery details required, refused when the coins are short; the
 * coins are Community's sign-in coins). Users, follows, circles, threads and coins are ServerState's and Community's;
 * this part keeps only the mall's orders.
 */
final class OldCircles {
    private static final int PAGE = 20;
    private final ServerState state;
    private final Community community;
    private final OldPostList oldPostList;

    OldCircles(ServerState state, Community community, OldPostList oldPostList) {
        this.state = state;
        this.community = community;
        this.oldPostList = oldPostList;
    }

    /** The answer of one old-layer method, or null when it is not one of ours. */
    JsonObject legacy(String method, JsonObject params, ServerState.User user, String host) {
        switch (method) {
            // the older profile page SetIEditorialActivity
            case "getUserCenterInfo": {
                ServerState.User u = state.userById(num(params, "uid", 0));
                if (u == null) return BackendServer.legacyAnswer(-1, "用户不存在", null);
                return BackendServer.legacyAnswer(0, "ok", community.profile(u, user, host));
            }
            case "getUserPosts": {
                ServerState.User u = state.userById(num(params, "uid", 0));
                if (u == null) return BackendServer.legacyAnswer(-1, "用户不存在", null);
                int max = num(params, "max", 0);
                int size = Math.max(1, num(params, "size", PAGE));
                List<JsonObject> out = new ArrayList<>();
                int last = 0;
                for (JsonObject t : community.threadsBy(u.intId(), user == u)) {
                    int thid = t.get("thid").getAsInt();
                    if (max > 0 && thid >= max) continue;
                    if (out.size() == size) break;
                    out.add(community.circleThreadItem(t, host));
                    last = thid;
                }
                JsonObject answer = array(out);
                answer.addProperty("max", last);
                return answer;
            }
            case "getUserTopics": {
                ServerState.User u = state.userById(num(params, "uid", 0));
                if (u == null) return BackendServer.legacyAnswer(-1, "用户不存在", null);
                List<JsonObject> out = new ArrayList<>();
                if (num(params, "max", 0) == 0) {
                    for (JsonObject t : community.channelsOf(u.intId())) out.add(community.circleInfo(t, host));
                }
                return array(out);
            }
            case "followUser":
            case "unfollowUser": {
                if (user == null || user.isReg == 0) return BackendServer.legacyAnswer(-4, "请先登录", null);
                ServerState.User target = state.userById(num(params, "uid", 0));
                if (target == null) return BackendServer.legacyAnswer(-1, "用户不存在", null);
                if (target == user) return BackendServer.legacyAnswer(-1, "不能关注自己", null);
                boolean changed;
                synchronized (state) {
                    changed = method.equals("followUser") ? user.following.add(target.intId()) : user.following.remove(target.intId());
                }
                if (method.equals("followUser") && changed) state.addEvent(target, "fans", user, "关注了你");
                return BackendServer.legacyAnswer(0, "ok", null);
            }
            case "reportUser":
            case "blockUser": {
                if (user == null || user.isReg == 0) return BackendServer.legacyAnswer(-4, "请先登录", null);
                ServerState.User target = state.userById(num(params, "uid", 0));
                if (target == null) return BackendServer.legacyAnswer(-1, "用户不存在", null);
                if (method.equals("blockUser")) {
                    synchronized (state) {
                        user.blocked.add(target.intId());
                    }
                } else {
                    String reason = params.has("reason") ? params.get("reason").getAsString()
                            : params.has("content") ? params.get("content").getAsString() : "";
                    if (reason.isEmpty()) return BackendServer.legacyAnswer(-1, "请选择举报理由", null);
                    state.addReport("user", user.id, target.intId(), reason);
                }
                return BackendServer.legacyAnswer(0, "ok", null);
            }
            case "updateAvatar":
            case "updateBackground": {
                if (user == null || user.isReg == 0) return BackendServer.legacyAnswer(-4, "请先登录", null);
                String photo = params.has("photo") ? params.get("photo").getAsString() : "";
                if (photo.isEmpty()) return BackendServer.legacyAnswer(-1, "请选择图片", null);
                synchronized (state) {
                    if (method.equals("updateAvatar")) user.avatar = photo;
                    else user.settings.put("backgroundImage", photo);
                }
                return BackendServer.legacyAnswer(0, "ok", null);
            }
            case "getFansList": {
                if (user == null || user.isReg == 0) return BackendServer.legacyAnswer(-4, "请先登录", null);
                List<ServerState.User> fans = state.fansOf(user);
                return rows(users(page(fans, num(params, "page", 1), PAGE), host), num(params, "page", 1), fans.size());
            }
            case "getFriendsList":
            case "getMyAttentions": {
                if (user == null || user.isReg == 0) return BackendServer.legacyAnswer(-4, "请先登录", null);
                List<ServerState.User> following = new ArrayList<>();
                synchronized (state) {
                    for (int uid : user.following) {
                        ServerState.User u = state.userById(uid);
                        if (u != null) following.add(u);
                    }
                }
                int page = num(params, "page", 1);
                JsonObject answer = rows(users(page(following, page, PAGE), host), page, following.size());
                if (method.equals("getFriendsList")) {
                    JsonObject extra = new JsonObject();
                    extra.addProperty("friends", following.size());
                    extra.addProperty("fans", state.fansOf(user).size());
                    answer.getAsJsonObject("data").add("extraInfo", extra);
                }
                return answer;
            }
            case "getNewTopics":
            case "getNewPostTopics": {
                boolean byPosts = method.equals("getNewPostTopics");
                List<JsonObject> circles = new ArrayList<>();
                final java.util.Map<Integer, Long> latest = new java.util.HashMap<>();
                for (JsonObject t : state.topics()) {
                    int tid = t.get("tid").getAsInt();
                    long last = 0;
                    for (JsonObject thread : community.circleThreads(tid)) last = Math.max(last, thread.get("time").getAsLong());
                    if (byPosts && last == 0) continue;
                    latest.put(tid, last);
                    circles.add(community.circleInfo(t, host));
                }
                if (byPosts) {
                    circles.sort((a, b) -> Long.compare(latest.get(b.get("tid").getAsInt()), latest.get(a.get("tid").getAsInt())));
                } else {
                    circles.sort((a, b) -> b.get("tid").getAsInt() - a.get("tid").getAsInt());
                }
                int page = num(params, "page", 1);
                return rows(page(circles, page, PAGE), page, circles.size());
            }
            case "getFreshTopics": {
                List<JsonObject> circles = new ArrayList<>();
                for (JsonObject t : state.topics()) circles.add(community.circleInfo(t, host));
                circles.sort((a, b) -> b.get("members").getAsInt() - a.get("members").getAsInt());
                int page = num(params, "page", 1);
                return rows(page(circles, page, num(params, "count", PAGE)), page, circles.size());
            }
            case "getJoinedTopics": {
                if (user == null || user.isReg == 0) return BackendServer.legacyAnswer(-4, "请先登录", null);
                List<JsonObject> circles = new ArrayList<>();
                for (JsonObject t : state.topics()) {
                    if (oldPostList.isMember(t.get("tid").getAsInt(), user.intId())) circles.add(community.circleInfo(t, host));
                }
                int page = num(params, "page", 1);
                return rows(page(circles, page, num(params, "count", PAGE)), page, circles.size());
            }
            case "getGroupTopics": {
                int groupId = num(params, "group_id", 0);
                JsonObject groups = community.legacy("getTopicGroups", new JsonObject(), user, host);
                for (JsonElement g : groups.getAsJsonArray("data")) {
                    if (g.getAsJsonObject().get("id").getAsInt() != groupId) continue;
                    List<JsonObject> circles = new ArrayList<>();
                    for (JsonElement c : g.getAsJsonObject().getAsJsonArray("topics")) circles.add(c.getAsJsonObject());
                    int page = num(params, "page", 1);
                    return rows(page(circles, page, PAGE), page, circles.size());
                }
                return BackendServer.legacyAnswer(-1, "分组不存在", null);
            }
            case "getMyPosts": {
                if (user == null || user.isReg == 0) return BackendServer.legacyAnswer(-4, "请先登录", null);
                List<JsonObject> mine = new ArrayList<>();
                for (JsonObject t : state.threadsNewestFirst()) {
                    if (t.get("uid").getAsInt() == user.intId()) mine.add(community.circleThreadItem(t, host));
                }
                return array(page(mine, num(params, "page", 1), PAGE));
            }
            case "getMyRepliedPosts":
            case "getMyLikedPosts": {
                if (user == null || user.isReg == 0) return BackendServer.legacyAnswer(-4, "请先登录", null);
                boolean replied = method.equals("getMyRepliedPosts");
                int maxId = num(params, "maxId", 0);
                List<JsonObject> posts = new ArrayList<>();
                for (JsonObject t : state.threadsNewestFirst()) {
                    int thid = t.get("thid").getAsInt();
                    if (maxId > 0 && thid >= maxId) continue;
                    boolean mine = false;
                    if (replied) {
                        for (JsonObject r : state.repliesOf(thid)) mine |= r.get("uid").getAsInt() == user.intId();
                    } else {
                        mine = state.likersOf(thid).contains(user.jjbUid);
                    }
                    if (mine) posts.add(community.circleThreadItem(t, host));
                }
                return array(page(posts, maxId > 0 ? 1 : num(params, "page", 1), PAGE));
            }
            case "getDynamics": {
                if (user == null || user.isReg == 0) return BackendServer.legacyAnswer(-4, "请先登录", null);
                List<JsonObject> posts = new ArrayList<>();
                for (JsonObject t : state.threadsNewestFirst()) {
                    if (!user.following.contains(t.get("uid").getAsInt()) || state.shieldedFrom(user, t)) continue;
                    JsonObject o = community.circleThreadItem(t, host);
                    JsonObject circle = state.topic(t.get("tid").getAsInt());
                    o.addProperty("towntalk", circle == null ? "" : circle.get("name").getAsString());
                    o.addProperty("type", 1);
                    posts.add(o);
                }
                int page = num(params, "page", 1);
                return rows(page(posts, page, PAGE), page, posts.size());
            }
            case "getMyTopics": {
                if (user == null || user.isReg == 0) return BackendServer.legacyAnswer(-4, "请先登录", null);
                List<JsonObject> mine = new ArrayList<>();
                for (JsonObject t : state.topics()) {
                    if (num(t, "uid", 0) == user.intId()) mine.add(community.circleInfo(t, host));
                }
                return array(mine);
            }
            case "getGoodsDetail": {
                JsonObject goods = goods(num(params, "goodsId", 0));
                if (goods == null) return BackendServer.legacyAnswer(-1, "商品不存在", null);
                goods = goods.deepCopy();
                goods.addProperty("balance", user == null ? 0 : community.coins(user));
                return BackendServer.legacyAnswer(0, "ok", goods);
            }
            case "exchangeGoods": {
                if (user == null || user.isReg == 0) return BackendServer.legacyAnswer(-4, "请先登录", null);
                JsonObject goods = goods(num(params, "goodsId", 0));
                if (goods == null) return BackendServer.legacyAnswer(-1, "商品不存在", null);
                for (String key : new String[] {"name", "phone", "address", "zipcode"}) {
                    if (!params.has(key) || params.get(key).getAsString().trim().isEmpty()) {
                        return BackendServer.legacyAnswer(-1, "收货信息不完整", null);
                    }
                }
                if (!community.spendCoins(user, goods.get("price").getAsInt())) {
                    return BackendServer.legacyAnswer(-1, "您的金币不足", null);
                }
                JsonObject order = new JsonObject();
                order.addProperty("goodsId", goods.get("goodsId").getAsInt());
                order.addProperty("name", params.get("name").getAsString());
                order.addProperty("phone", params.get("phone").getAsString());
                order.addProperty("address", params.get("address").getAsString());
                order.addProperty("zipcode", params.get("zipcode").getAsString());
                synchronized (this) {
                    orders.add(order);
                }
                JsonObject o = new JsonObject();
                o.addProperty("balance", community.coins(user));
                return BackendServer.legacyAnswer(0, "兑换成功", o);
            }
            case "getTopicIcons": {
                JsonArray icons = new JsonArray();
                java.util.Set<String> seen = new java.util.LinkedHashSet<>();
                for (JsonObject t : state.topics()) {
                    String icon = community.circleInfo(t, host).get("icon").getAsString();
                    if (icon.isEmpty() || !seen.add(icon)) continue;
                    JsonObject o = new JsonObject();
                    o.addProperty("imgid", seen.size());
                    o.addProperty("image", icon.startsWith(host) ? icon.substring(host.length()) : icon);
                    o.addProperty("fullImage", icon);
                    icons.add(o);
                }
                return BackendServer.legacyAnswer(0, "ok", icons);
            }
            case "saveTopicIcon": {
                if (user == null || user.isReg == 0) return BackendServer.legacyAnswer(-4, "请先登录", null);
                JsonObject t = state.topic(num(params, "tid", 0));
                if (t == null) return BackendServer.legacyAnswer(-1, "圈子不存在", null);
                boolean owner = num(t, "uid", 0) == user.intId()
                        || t.has("owner") && t.get("owner").getAsString().equals(user.nickname);
                if (!owner) return BackendServer.legacyAnswer(-1, "只有圈主能换图标", null);
                String icon = params.has("fullImage") && !params.get("fullImage").isJsonNull()
                        ? params.get("fullImage").getAsString() : "";
                if (icon.isEmpty()) return BackendServer.legacyAnswer(-1, "请选择图标", null);
                synchronized (state) {
                    t.addProperty("icon", icon);
                }
                return BackendServer.legacyAnswer(0, "ok", null);
            }
            case "getUnopenTopics": {
                List<JsonObject> rows = new ArrayList<>();
                synchronized (this) {
                    for (JsonObject c : unopened) {
                        int tid = c.get("tid").getAsInt();
                        if (votersOf(tid).size() >= NEED) continue;
                        JsonObject o = c.deepCopy();
                        ServerState.User owner = byNickname(c.get("author").getAsString());
                        o.addProperty("uid", owner == null ? 0 : owner.intId());
                        o.addProperty("avatar", owner == null ? "" : Community.avatarOf(owner, host));
                        o.addProperty("sex", owner == null ? 0 : owner.sex);
                        o.addProperty("votes", votersOf(tid).size());
                        o.addProperty("need", NEED);
                        o.addProperty("mark", user != null && votersOf(tid).contains(user.intId()) ? 1 : 0);
                        rows.add(o);
                    }
                }
                int page = num(params, "page", 1);
                JsonObject answer = rows(page(rows, page, PAGE), page, rows.size());
                answer.getAsJsonObject("data").addProperty("max", 0);
                return answer;
            }
            case "voteTopic": {
                if (user == null || user.isReg == 0) return BackendServer.legacyAnswer(-4, "请先登录", null);
                int tid = num(params, "tid", 0);
                JsonObject c = unopened(tid);
                if (c == null) return BackendServer.legacyAnswer(-1, "频道不存在或已开通", null);
                if (user.nickname.equals(c.get("author").getAsString())) {
                    return BackendServer.legacyAnswer(-1, "不能给自己申请的频道投票", null);
                }
                synchronized (this) {
                    if (!votersOf(tid).add(user.intId())) return BackendServer.legacyAnswer(-1, "你已经投过票了", null);
                }
                JsonObject o = new JsonObject();
                o.addProperty("votes", votersOf(tid).size());
                return BackendServer.legacyAnswer(0, "ok", o);
            }
            case "getThemMembers": {
                int tid = num(params, "tid", 0);
                List<ServerState.User> who = new ArrayList<>();
                if (unopened(tid) != null) {
                    synchronized (this) {
                        for (int uid : votersOf(tid)) {
                            ServerState.User u = state.userById(uid);
                            if (u != null) who.add(u);
                        }
                    }
                } else if (state.topic(tid) != null) {
                    for (ServerState.User u : state.users()) {
                        if (oldPostList.isMember(tid, u.intId())) who.add(u);
                    }
                } else {
                    return BackendServer.legacyAnswer(-1, "频道不存在", null);
                }
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject u : users(who, host)) {
                    JsonObject o = u.deepCopy();
                    o.add("users", u);
                    rows.add(o);
                }
                return rows(rows, 1, rows.size());
            }
            case "getFeelings": {
                JsonArray groups = new JsonArray();
                for (int g = 0; g < FEELINGS.length; g++) {
                    JsonObject group = new JsonObject();
                    group.addProperty("id", (g + 1) * 100);
                    group.addProperty("name", FEELINGS[g][0]);
                    JsonArray items = new JsonArray();
                    for (int i = 1; i < FEELINGS[g].length; i++) {
                        JsonObject item = new JsonObject();
                        item.addProperty("id", (g + 1) * 100 + i);
                        item.addProperty("name", FEELINGS[g][i]);
                        items.add(item);
                    }
                    group.add("items", items);
                    groups.add(group);
                }
                return BackendServer.legacyAnswer(0, "ok", groups);
            }
            case "getUserFeeling": {
                ServerState.User who = state.userById(num(params, "uid", 0));
                if (who == null) return BackendServer.legacyAnswer(-1, "用户不存在", null);
                JsonObject o = new JsonObject();
                synchronized (state) {
                    o.addProperty("feelingId", Integer.parseInt(who.settings.getOrDefault("feeling", "0")));
                }
                return BackendServer.legacyAnswer(0, "ok", o);
            }
            case "setFeeling": {
                if (user == null || user.isReg == 0) return BackendServer.legacyAnswer(-4, "请先登录", null);
                int id = num(params, "feelingId", 0);
                if (id % 100 == 0 || id / 100 < 1 || id / 100 > FEELINGS.length || id % 100 >= FEELINGS[id / 100 - 1].length) {
                    return BackendServer.legacyAnswer(-1, "没有这种心情", null);
                }
                synchronized (state) {
                    user.settings.put("feeling", String.valueOf(id));
                }
                return BackendServer.legacyAnswer(0, "ok", null);
            }
            case "getRankList": {
                int sex = num(params, "sex", 0);
                List<ServerState.User> ranked = new ArrayList<>();
                for (ServerState.User u : state.users()) {
                    if (u.isReg != 0 && u.sex == sex) ranked.add(u);
                }
                ranked.sort((a, b) -> community.coins(b) - community.coins(a));
                List<JsonObject> rows = new ArrayList<>();
                for (int i = 0; i < ranked.size(); i++) {
                    JsonObject o = users(java.util.Collections.singletonList(ranked.get(i)), host).get(0);
                    o.addProperty("rank", i + 1);
                    o.addProperty("jf", community.coins(ranked.get(i)));
                    rows.add(o);
                }
                int page = num(params, "page", 1);
                JsonObject answer = rows(page(rows, page, PAGE), page, rows.size());
                int mine = user == null ? -1 : ranked.indexOf(user);
                JsonObject my = new JsonObject();
                my.addProperty("rank", mine + 1);
                my.addProperty("jf", user == null ? 0 : community.coins(user));
                answer.getAsJsonObject("data").add("my", my);
                answer.getAsJsonObject("data").addProperty("joined", mine >= 0 ? 1 : 0);
                return answer;
            }
            case "getShareTasks": {
                if (user == null || user.isReg == 0) return BackendServer.legacyAnswer(-4, "请先登录", null);
                JsonArray tasks = new JsonArray();
                for (JsonObject t : state.threadsNewestFirst()) {
                    if (tasks.size() == 10) break;
                    JsonObject item = community.circleThreadItem(t, host);
                    JsonObject o = new JsonObject();
                    o.addProperty("thid", item.get("thid").getAsInt());
                    o.addProperty("tid", item.get("tid").getAsInt());
                    o.addProperty("message", item.get("message").getAsString());
                    o.addProperty("textMessage", item.get("message").getAsString());
                    JsonObject images = new JsonObject();
                    JsonArray list = item.has("images") && item.get("images").isJsonArray() ? item.getAsJsonArray("images") : new JsonArray();
                    images.addProperty("image", list.size() > 0 ? list.get(0).getAsString() : "");
                    o.add("images", images);
                    tasks.add(o);
                }
                JsonObject data = new JsonObject();
                data.add("results", tasks);
                java.time.ZonedDateTime now = java.time.ZonedDateTime.now(java.time.ZoneId.of("Asia/Shanghai"));
                long left = java.time.Duration.between(now, now.toLocalDate().plusDays(1).atStartOfDay(now.getZone())).getSeconds();
                data.addProperty("daily_share_status", 1);
                data.addProperty("daily_share_endtime", left);
                return BackendServer.legacyAnswer(0, "ok", data);
            }
            case "getShareReward":
                // the share goes out through QQ, which reports no finished share here
                if (user == null || user.isReg == 0) return BackendServer.legacyAnswer(-4, "请先登录", null);
                return BackendServer.legacyAnswer(-1, "你还没有完成分享任务", null);
            case "publishPost":
            case "publishMusicPost":
            case "publishLongPost":
                return publish(method, params, user);
            case "publishNotice":
            case "modifyNotice": {
                if (user == null || user.isReg == 0) return BackendServer.legacyAnswer(-4, "请先登录", null);
                String content = str(params, "content");
                if (content.isEmpty() || content.equals("[]")) return BackendServer.legacyAnswer(-1, "公告内容不能为空", null);
                synchronized (this) {
                    JsonObject notice;
                    if (method.equals("publishNotice")) {
                        JsonObject t = state.topic(num(params, "tid", 0));
                        if (t == null) return BackendServer.legacyAnswer(-1, "圈子不存在", null);
                        if (!ownerOf(t, user)) return BackendServer.legacyAnswer(-1, "只有圈主能发公告", null);
                        notice = new JsonObject();
                        notice.addProperty("pkid", notices.size() + 1);
                        notice.addProperty("tid", t.get("tid").getAsInt());
                        notice.addProperty("uid", user.intId());
                        notice.addProperty("nickname", user.nickname);
                        notices.add(notice);
                    } else {
                        notice = notice(num(params, "pkid", 0));
                        if (notice == null) return BackendServer.legacyAnswer(-1, "公告不存在", null);
                        if (notice.get("uid").getAsInt() != user.intId()) return BackendServer.legacyAnswer(-1, "只能改自己的公告", null);
                    }
                    notice.addProperty("message", content);
                    notice.addProperty("datetime", Community.dateTime(System.currentTimeMillis() / 1000));
                    JsonObject o = new JsonObject();
                    o.addProperty("pkid", notice.get("pkid").getAsInt());
                    return BackendServer.legacyAnswer(0, "ok", o);
                }
            }
            case "deleteNotice": {
                if (user == null || user.isReg == 0) return BackendServer.legacyAnswer(-4, "请先登录", null);
                synchronized (this) {
                    JsonObject notice = notice(num(params, "pkid", 0));
                    if (notice == null) return BackendServer.legacyAnswer(-1, "公告不存在", null);
                    if (notice.get("uid").getAsInt() != user.intId()) return BackendServer.legacyAnswer(-1, "只能删自己的公告", null);
                    notices.remove(notice);
                    return BackendServer.legacyAnswer(0, "ok", null);
                }
            }
            case "getNotice": {
                synchronized (this) {
                    JsonObject notice = notice(num(params, "pkid", 0));
                    if (notice == null) return BackendServer.legacyAnswer(-1, "公告不存在", null);
                    JsonObject o = notice.deepCopy();
                    o.addProperty("longMessage", notice.get("message").getAsString());
                    o.addProperty("author", notice.get("nickname").getAsString());
                    o.addProperty("updateTime", notice.get("datetime").getAsString());
                    ServerState.User by = state.userById(notice.get("uid").getAsInt());
                    if (by != null) o.add("users", users(java.util.Collections.singletonList(by), host).get(0));
                    return BackendServer.legacyAnswer(0, "ok", o);
                }
            }
            case "getPhotoDetail": {
                JsonObject t = state.thread(num(params, "thid", 0));
                if (t == null) return BackendServer.legacyAnswer(-1, "照片不存在", null);
                int thid = t.get("thid").getAsInt();
                JsonObject item = community.circleThreadItem(t, host);
                JsonArray pics = item.has("images") && item.get("images").isJsonArray() ? item.getAsJsonArray("images") : new JsonArray();
                ServerState.User by = state.userById(t.get("uid").getAsInt());
                JsonObject o = new JsonObject();
                o.addProperty("fsid", thid);
                o.addProperty("thid", thid);
                o.addProperty("uid", t.get("uid").getAsInt());
                o.addProperty("picFull", pics.size() > 0 ? pics.get(0).getAsString() : "");
                o.addProperty("pic", pics.size() > 0 ? pics.get(0).getAsString() : "");
                synchronized (this) {
                    java.util.Map<Integer, Integer> given = marksOf(thid);
                    o.addProperty("isGrade", user != null && given.containsKey(user.intId()) ? 1 : 0);
                    o.addProperty("isShare", 0);
                    o.addProperty("member", given.size());
                    double sum = 0;
                    for (int v : given.values()) sum += v;
                    o.addProperty("currScore", given.isEmpty() ? 0 : Math.round(sum / given.size() * 10) / 10.0);
                    int better = 0;
                    for (java.util.Map.Entry<Integer, java.util.Map<Integer, Integer>> e : marks.entrySet()) {
                        double other = 0;
                        for (int v : e.getValue().values()) other += v;
                        if (!e.getValue().isEmpty() && other / e.getValue().size() > (given.isEmpty() ? 0 : sum / given.size())) better++;
                    }
                    o.addProperty("top", better + 1);
                }
                if (by != null) {
                    JsonObject u = users(java.util.Collections.singletonList(by), host).get(0);
                    o.add("users", u);
                }
                return BackendServer.legacyAnswer(0, "ok", o);
            }
            case "giveMark": {
                if (user == null || user.isReg == 0) return BackendServer.legacyAnswer(-4, "请先登录", null);
                JsonObject t = state.thread(num(params, "thid", 0));
                if (t == null) return BackendServer.legacyAnswer(-1, "照片不存在", null);
                int score = num(params, "score", 0);
                if (score < 1 || score > 10) return BackendServer.legacyAnswer(-1, "分数为1到10分", null);
                synchronized (this) {
                    if (marksOf(t.get("thid").getAsInt()).putIfAbsent(user.intId(), score) != null) {
                        return BackendServer.legacyAnswer(-1, "你已经打过分了", null);
                    }
                }
                return BackendServer.legacyAnswer(0, "ok", null);
            }
            case "getSignPage": {
                JsonObject results = new JsonObject();
                results.add("duiba", new JsonArray());
                results.add("topic", new JsonArray());
                JsonArray goods = new JsonArray();
                for (JsonObject g : GOODS) {
                    JsonObject o = new JsonObject();
                    o.addProperty("title", g.get("name").getAsString());
                    o.addProperty("money", g.get("price").getAsInt());
                    o.addProperty("image", "");
                    o.addProperty("url", "");
                    goods.add(o);
                }
                results.add("goods", goods);
                JsonObject data = new JsonObject();
                data.add("results", results);
                data.addProperty("shop", "");
                return BackendServer.legacyAnswer(0, "ok", data);
            }
            case "getKuaiqiangUrl": {
                if (user == null || user.isReg == 0) return BackendServer.legacyAnswer(-4, "请先登录", null);
                JsonObject o = new JsonObject();
                o.addProperty("multiAutoLogin", host + "web/mall/index.html?uid=" + user.intId());
                return BackendServer.legacyAnswer(0, "ok", o);
            }
            case "getSignInfo": {
                if (user == null || user.isReg == 0) return BackendServer.legacyAnswer(-4, "请先登录", null);
                JsonObject info = community.legacy("getRegistrationInfo", new JsonObject(), user, host).getAsJsonObject("data");
                int days = info.get("continueCount").getAsInt();
                JsonObject o = new JsonObject();
                o.addProperty("loginNum", days);
                o.addProperty("payPoints", community.coins(user));
                o.addProperty("signNum", days == 0 ? 0 : (days - 1) % 7 + 1);
                o.addProperty("todayIsSign", community.signedToday(user) ? 1 : 0);
                return BackendServer.legacyAnswer(0, "ok", o);
            }
            case "signIn": {
                if (user == null || user.isReg == 0) return BackendServer.legacyAnswer(-4, "请先登录", null);
                if (community.signedToday(user)) return BackendServer.legacyAnswer(-1, "今天已经签过到了", null);
                return community.legacy("registrationDraw", new JsonObject(), user, host);
            }
            case "getThreadStatus": {
                JsonObject t = state.thread(num(params, "thid", 0));
                if (t == null) return BackendServer.legacyAnswer(-1, "帖子不存在", null);
                JsonObject o = new JsonObject();
                o.addProperty("thid", t.get("thid").getAsInt());
                o.addProperty("isGrade", 0);
                return BackendServer.legacyAnswer(0, "帖子审核通过，正常显示", o);
            }
            default:
                return null;
        }
    }

    /** The mall's goods by id; 0 names the featured (first) one. */
    private static JsonObject goods(int goodsId) {
        for (JsonObject g : GOODS) {
            if (goodsId == 0 || g.get("goodsId").getAsInt() == goodsId) return g;
        }
        return null;
    }

    private static JsonObject goodsItem(int id, String name, int price, String desc) {
        JsonObject g = new JsonObject();
        g.addProperty("goodsId", id);
        g.addProperty("name", name);
        g.addProperty("price", price);
        g.addProperty("date", "兑换截止 2027-06-30");
        g.addProperty("desc", desc);
        g.add("images", new JsonArray());
        return g;
    }

    /** The moods one can pick (心情), by group: the group's name, then its moods (id = group * 100 + index). */
    private static final String[][] FEELINGS = {
            {"心情", "开心", "郁闷", "想家"},
            {"状态", "加班中", "休息中", "找工作"}};

    /** A circle's pinned notices (置顶公告): pkid, tid, uid, nickname, message (the long-post JSON), datetime. */
    private final List<JsonObject> notices = new ArrayList<>();

    private JsonObject notice(int pkid) {
        for (JsonObject n : notices) {
            if (n.get("pkid").getAsInt() == pkid) return n;
        }
        return null;
    }

    private static boolean ownerOf(JsonObject t, ServerState.User user) {
        return num(t, "uid", 0) == user.intId() || t.has("owner") && t.get("owner").getAsString().equals(user.nickname);
    }

    /**
     * A post from the older post editor, as the new layer's publishing stores it (Community reads it in every feed): a
     * circle required (tid 1 when the member picked none), a text or an uploaded picture required, the long post's
     * text blocks as its message, a music post's song.
     */
    private JsonObject publish(String kind, JsonObject params, ServerState.User user) {
        if (user == null || user.isReg == 0) return BackendServer.legacyAnswer(-4, "请先登录", null);
        int tid = num(params, "tid", 0);
        if (state.topic(tid) == null) return BackendServer.legacyAnswer(-1, "圈子不存在", null);
        String message = str(params, "message").trim();
        String longMessage = "";
        if (kind.equals("publishLongPost")) {
            longMessage = str(params, "content");
            StringBuilder text = new StringBuilder();
            try {
                for (JsonElement e : new com.google.gson.JsonParser().parse(longMessage).getAsJsonArray()) {
                    JsonObject block = e.getAsJsonObject();
                    if (num(block, "type", 0) == 0 && block.has("inputStr") && !block.get("inputStr").isJsonNull()) {
                        if (text.length() > 0) text.append("\n");
                        text.append(block.get("inputStr").getAsString());
                    }
                }
            } catch (RuntimeException e) {
                return BackendServer.legacyAnswer(-1, "长文内容不对", null);
            }
            message = text.toString().trim();
        }
        JsonArray images = new JsonArray();
        for (String name : str(params, "images").split(",")) {
            name = name.trim();
            if (!name.isEmpty() && state.upload(name) != null) images.add("{host}upload/files/" + name);
        }
        if (message.isEmpty() && images.size() == 0) return BackendServer.legacyAnswer(-1, "帖子内容不能为空", null);
        int huati = num(params, "topic_id", 0);
        if (huati != 0 && state.huati(huati) == null) huati = 0;
        long now = System.currentTimeMillis() / 1000;
        JsonObject t = new JsonObject();
        t.addProperty("tid", tid);
        t.addProperty("topic_id", huati);
        t.addProperty("uid", user.intId());
        t.addProperty("anonymity", num(params, "anonymity", 0) != 0 ? 1 : 0);
        t.addProperty("title", "");
        t.addProperty("message", message);
        t.addProperty("long_message", longMessage);
        t.add("images", images);
        t.addProperty("hot_time", String.valueOf(now));
        t.addProperty("time", now);
        t.addProperty("post_type", num(params, "post_type", 0));
        t.addProperty("province", str(params, "province"));
        t.addProperty("city", str(params, "city"));
        t.addProperty("district", str(params, "district"));
        if (kind.equals("publishMusicPost")) {
            JsonObject music = new JsonObject();
            for (String k : new String[]{"song_id", "song_name", "singer", "artist", "pic", "lyric"}) {
                music.addProperty(k, str(params, k));
            }
            t.add("music", music);
        }
        state.newThread(t);
        JsonObject o = new JsonObject();
        o.addProperty("thid", t.get("thid").getAsInt());
        o.addProperty("tid", tid);
        o.addProperty("message", message);
        return BackendServer.legacyAnswer(0, "发帖成功", o);
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonPrimitive() ? o.get(key).getAsString() : "";
    }

    /** thid -> (uid -> score 1..10): the grades of a photo post (爱拍拍, 上帝打分) */
    private final java.util.Map<Integer, java.util.Map<Integer, Integer>> marks = new java.util.HashMap<>();

    private java.util.Map<Integer, Integer> marksOf(int thid) {
        return marks.computeIfAbsent(thid, k -> new java.util.LinkedHashMap<>());
    }

    /** Votes a channel needs to open. */
    private static final int NEED = 5;

    /** Channels applied for and waiting for votes (待开通): tid, towntalk, desc, icon, author (a seed member), datetime. */
    private final List<JsonObject> unopened = new ArrayList<>(java.util.Arrays.asList(
            channel(101, "东莞老乡会", "在东莞打工的老乡聚一聚", "老李", "2026-12-01 20:15"),
            channel(102, "夜班互助", "上夜班的工友互相照应", "燕子", "2026-12-05 08:40")));

    /** tid -> uids that voted for the channel */
    private final java.util.Map<Integer, java.util.Set<Integer>> voters = new java.util.HashMap<>();

    private static JsonObject channel(int tid, String name, String desc, String author, String datetime) {
        JsonObject c = new JsonObject();
        c.addProperty("tid", tid);
        c.addProperty("towntalk", name);
        c.addProperty("desc", desc);
        c.addProperty("icon", "");
        c.addProperty("author", author);
        c.addProperty("datetime", datetime);
        return c;
    }

    /** A channel still waiting for votes, or null. */
    private synchronized JsonObject unopened(int tid) {
        for (JsonObject c : unopened) {
            if (c.get("tid").getAsInt() == tid && votersOf(tid).size() < NEED) return c;
        }
        return null;
    }

    private synchronized java.util.Set<Integer> votersOf(int tid) {
        return voters.computeIfAbsent(tid, k -> new java.util.LinkedHashSet<>());
    }

    private ServerState.User byNickname(String nickname) {
        for (ServerState.User u : state.users()) {
            if (u.nickname.equals(nickname)) return u;
        }
        return null;
    }

    /** Orders placed with coins (what the mall would send out). */
    final List<JsonObject> orders = new ArrayList<>();

    private static final List<JsonObject> GOODS = java.util.Arrays.asList(
            goodsItem(1, "打工圈定制水杯", 5, "保温水杯一只，包邮到家"),
            goodsItem(2, "10元话费充值卡", 100, "全国通用话费卡"),
            goodsItem(3, "蓝牙耳机", 300, "无线蓝牙耳机一副"));

    private static List<JsonObject> users(List<ServerState.User> users, String host) {
        List<JsonObject> out = new ArrayList<>();
        for (ServerState.User u : users) {
            JsonObject o = new JsonObject();
            o.addProperty("uid", u.intId());
            o.addProperty("nickname", u.nickname);
            o.addProperty("avatar", Community.avatarOf(u, host));
            o.addProperty("fullAvatar", Community.avatarOf(u, host));
            o.addProperty("sex", u.sex);
            o.addProperty("userId", String.valueOf(u.intId()));
            o.addProperty("userName", u.nickname);
            out.add(o);
        }
        return out;
    }

    /** {status 0, data: rows} */
    private static JsonObject array(List<JsonObject> rows) {
        JsonArray data = new JsonArray();
        for (JsonObject r : rows) data.add(r);
        return BackendServer.legacyAnswer(0, "ok", data);
    }

    /** {status 0, data: {results: rows, endMark}}; endMark 1 on the last page. */
    private static JsonObject rows(List<JsonObject> rows, int page, int total) {
        JsonArray results = new JsonArray();
        for (JsonObject r : rows) results.add(r);
        JsonObject data = new JsonObject();
        data.add("results", results);
        data.addProperty("endMark", Math.max(1, page) * PAGE >= total ? 1 : 0);
        return BackendServer.legacyAnswer(0, "ok", data);
    }

    private static <T> List<T> page(List<T> all, int page, int size) {
        int from = (Math.max(1, page) - 1) * size;
        return all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()));
    }

    private static int num(JsonObject o, String key, int def) {
        return o.has(key) && o.get(key).isJsonPrimitive() ? o.get(key).getAsInt() : def;
    }
}
