package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import stubs.server.BackendServer.Answer;
import stubs.server.BackendServer.Request;

/**
 * 邀请有奖 of the older 记加班 screens (red pack, inviter, promotion record, phone credit): each user has a 6-character
 * invite code; a user names who invited them (by that user's phone or code), once; the inviter's red pack is 10 yuan plus
 * 1.25 per user they brought in, up to 20, and at 20 it can be exchanged for phone credit, once (mobile_fee_status -1
 * none, 0 applied). The invite charts rank the inviters by the users who named them this week and last week.
 */
final class Promotes {
    private final ServerState state;
    /** invitee id -> inviter id, in the order they were named */
    private final Map<String, String> inviterOf = new LinkedHashMap<>();
    /** invitee id -> what they typed for the inviter */
    private final Map<String, String> inviterText = new LinkedHashMap<>();
    /** invitee id -> when the inviter was named */
    private final Map<String, Long> invitedAt = new LinkedHashMap<>();
    /** users who asked for phone credit */
    private final Set<String> exchanged = new HashSet<>();

    Promotes(ServerState state) {
        this.state = state;
    }

    static String inviteCode(ServerState.User u) {
        return String.format(Locale.ROOT, "JB%04d", u.intId());
    }

    Answer answer(Request req, String key, ServerState.User user) {
        switch (key) {
            case "jjb/getPromoteInfo": {
                if (user == null) return BackendServer.notLoggedIn();
                JsonObject o = new JsonObject();
                synchronized (this) {
                    o.addProperty("promote_count", invitees(user).size());
                    o.addProperty("inviter", inviterText.containsKey(user.id) ? inviterText.get(user.id) : "");
                    o.addProperty("mobile_fee_status", exchanged.contains(user.id) ? 0 : -1);
                }
                o.addProperty("id_count", state.users().size());
                o.addProperty("invite_code", inviteCode(user));
                return Answer.ok(o);
            }
            case "jjb/savesync": {
                if (user == null) return BackendServer.notLoggedIn();
                if (req.param("inviter").trim().isEmpty()) return Answer.ok(new JsonObject());
                return nameInviter(user, req.param("inviter").trim());
            }
            case "jjb/submitInviteCode":
                if (user == null) return BackendServer.notLoggedIn();
                return nameInviter(user, req.param("code").trim().toUpperCase(Locale.ROOT));
            case "jjb/exchangeMobileFee": {
                if (user == null) return BackendServer.notLoggedIn();
                if (req.param("name").trim().isEmpty()) return Answer.error(1, "姓名不能为空");
                if (req.param("phone").trim().length() != 11) return Answer.error(1, "手机号码长度不对");
                synchronized (this) {
                    if (exchanged.contains(user.id)) return Answer.error(1, "您已经申请,10个工作日内到账");
                    if (Math.min(20f, 10 + invitees(user).size() * 1.25f) < 20f) return Answer.error(1, "你的金额不足");
                    exchanged.add(user.id);
                }
                return Answer.ok(new JsonObject());
            }
            case "jjb/getPromoteRanking":
                if (user == null) return BackendServer.notLoggedIn();
                return Answer.ok(ranking(user));
            case "jjb/getPromoteRecord":
                if (user == null) return BackendServer.notLoggedIn();
                return Answer.ok(record(user));
            default:
                return null;
        }
    }

    /** The inviter is a user's phone or invite code, not the user's own; it is named once. */
    private Answer nameInviter(ServerState.User user, String text) {
        ServerState.User inviter = state.userByMobile(text);
        if (inviter == null) {
            for (ServerState.User u : state.users()) {
                if (inviteCode(u).equals(text.toUpperCase(Locale.ROOT))) inviter = u;
            }
        }
        if (inviter == null) return Answer.error(1, "没有找到该邀请人");
        if (inviter == user) return Answer.error(1, "不能填写自己");
        synchronized (this) {
            if (inviterOf.containsKey(user.id)) return Answer.error(1, "您已经填写过推荐人");
            inviterOf.put(user.id, inviter.id);
            inviterText.put(user.id, text);
            invitedAt.put(user.id, System.currentTimeMillis());
        }
        return Answer.ok(inviter.toJson());
    }

    /** The ids of the users who named this user as their inviter (the loan invite page lists them). */
    synchronized List<String> inviteeIds(ServerState.User user) {
        return invitees(user);
    }

    private List<String> invitees(ServerState.User user) {
        List<String> out = new ArrayList<>();
        for (Map.Entry<String, String> e : inviterOf.entrySet()) {
            if (e.getValue().equals(user.id)) out.add(e.getKey());
        }
        return out;
    }

    /** The invitees by day (newest first), and the last three weeks and months, each counting registered ones as active. */
    private synchronized JsonObject record(ServerState.User user) {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        JsonArray days = new JsonArray();
        List<String> ids = invitees(user);
        long[] times = new long[ids.size()];
        boolean[] active = new boolean[ids.size()];
        for (int i = ids.size() - 1; i >= 0; i--) {
            ServerState.User u = state.userById(Integer.parseInt(ids.get(i)));
            times[i] = invitedAt.get(ids.get(i));
            active[i] = u != null && u.isReg == 1;
            JsonObject d = new JsonObject();
            d.addProperty("User_ID", u == null ? ids.get(i) : u.jjbUid);
            d.addProperty("Date", day.format(new Date(times[i])));
            d.addProperty("Model", u == null || u.deviceId.isEmpty() ? "Android" : u.deviceId);
            d.addProperty("isActive", active[i] ? 1 : 0);
            days.add(d);
        }
        JsonArray weeks = new JsonArray();
        JsonArray months = new JsonArray();
        SimpleDateFormat md = new SimpleDateFormat("MM.dd", Locale.CHINA);
        SimpleDateFormat ym = new SimpleDateFormat("yyyy-MM", Locale.CHINA);
        for (int back = 0; back < 3; back++) {
            Calendar from = Calendar.getInstance();
            from.set(Calendar.HOUR_OF_DAY, 0);
            from.set(Calendar.MINUTE, 0);
            from.set(Calendar.SECOND, 0);
            from.set(Calendar.MILLISECOND, 0);
            Calendar monthFrom = (Calendar) from.clone();
            from.add(Calendar.DAY_OF_MONTH, -7 * back - 6);
            Calendar to = (Calendar) from.clone();
            to.add(Calendar.DAY_OF_MONTH, 7);
            weeks.add(row(md.format(from.getTime()) + "-" + md.format(new Date(to.getTimeInMillis() - 1)),
                    from.getTimeInMillis(), to.getTimeInMillis(), times, active));
            monthFrom.set(Calendar.DAY_OF_MONTH, 1);
            monthFrom.add(Calendar.MONTH, -back);
            Calendar monthTo = (Calendar) monthFrom.clone();
            monthTo.add(Calendar.MONTH, 1);
            months.add(row(ym.format(monthFrom.getTime()), monthFrom.getTimeInMillis(), monthTo.getTimeInMillis(), times, active));
        }
        JsonObject o = new JsonObject();
        o.add("days", days);
        o.add("weeks", weeks);
        o.add("months", months);
        return o;
    }

    /**
     * The invite charts: the inviters of this week (the last 7 days) and of the 7 days before, by how many users named
     * them then (most first, ties by who reached it first), each row with its place, name and count; the user's own row
     * is marked, and the user's place (or a "none" text) is given apart.
     */
    private synchronized JsonObject ranking(ServerState.User user) {
        JsonObject o = new JsonObject();
        long dayStart;
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DAY_OF_MONTH, 1);
        dayStart = c.getTimeInMillis();
        String[] names = {"thisWeek", "lastWeek"};
        for (int back = 0; back < 2; back++) {
            long to = dayStart - back * 7L * 86_400_000L;
            long from = to - 7L * 86_400_000L;
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (Map.Entry<String, String> e : inviterOf.entrySet()) {
                long at = invitedAt.get(e.getKey());
                if (at >= from && at < to) counts.merge(e.getValue(), 1, Integer::sum);
            }
            List<Map.Entry<String, Integer>> order = new ArrayList<>(counts.entrySet());
            order.sort((a, b) -> b.getValue() - a.getValue());
            JsonArray rows = new JsonArray();
            JsonObject mine = null;
            for (int i = 0; i < order.size(); i++) {
                ServerState.User u = state.userById(Integer.parseInt(order.get(i).getKey()));
                boolean me = order.get(i).getKey().equals(user.id);
                JsonObject r = new JsonObject();
                r.addProperty("number", String.valueOf(i + 1));
                r.addProperty("userID", u == null ? order.get(i).getKey() : u.nickname);
                r.addProperty("content", "共" + order.get(i).getValue() + "次");
                r.addProperty("ranking", String.valueOf(i + 1));
                r.addProperty("rankingMine", me ? "1" : "0");
                rows.add(r);
                if (me) {
                    mine = new JsonObject();
                    mine.addProperty("rankingMine", "第" + (i + 1) + "名");
                    mine.addProperty("contentMine", "共" + order.get(i).getValue() + "次");
                    mine.addProperty("numberMine", inviteCode(user));
                }
            }
            o.add(names[back], rows);
            if (mine != null) o.add(names[back] + "Mine", mine);
            o.addProperty(names[back] + "NoneText", back == 0 ? "本周您还没有邀请到好友" : "上周您没有邀请到好友");
        }
        return o;
    }

    private static JsonObject row(String label, long from, long to, long[] times, boolean[] active) {
        int yes = 0, no = 0;
        for (int i = 0; i < times.length; i++) {
            if (times[i] >= from && times[i] < to) {
                if (active[i]) yes++; else no++;
            }
        }
        JsonObject r = new JsonObject();
        r.addProperty("label", label);
        r.addProperty("active", yes);
        r.addProperty("inactive", no);
        return r;
    }
}
