package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Everything the stand-in keeps in memory: users (created by the guest login), their credentials,
 * what clients sent (push ids, ledger switches, backups, wage strips, feedback, settings, logs,
 * follows, likes, reports) and the feed threads. All methods are synchronized on this object.
 */
public final class ServerState {

    /** One account. Guest accounts have isReg 0 and no mobile. */
    public static final class User {
        public final String id;
        public final String jjbUid;
        public String dgqUid = "";
        public int userType = 0;
        public int isReg = 0;
        public String mobile = "";
        public String nickname;
        public String avatar = "";
        public int sex = 0;
        public String password = "";
        public final long createTime;
        public final String loginTime;
        public final String checkcode;
        public final String token;
        public String deviceId = "";
        public String cid = "";
        public final List<JsonObject> switches = new ArrayList<>();
        public final Map<String, String> settings = new LinkedHashMap<>();
        public final Set<Integer> deletedSubDeds = new HashSet<>();
        public String wages = "";
        public final List<JsonObject> feedback = new ArrayList<>();
        public final Set<Integer> following = new HashSet<>();
        public final Set<Integer> blocked = new HashSet<>();

        User(String id, String jjbUid, long createTime, String checkcode, String token) {
            this.id = id;
            this.jjbUid = jjbUid;
            this.createTime = createTime;
            this.loginTime = String.valueOf(createTime / 1000);
            this.checkcode = checkcode;
            this.token = token;
            this.nickname = "游客" + jjbUid.substring(jjbUid.length() - 4);
        }

        /** The user record as the client stores it (JjbUser). */
        public JsonObject toJson() {
            JsonObject o = new JsonObject();
            o.addProperty("id", id);
            o.addProperty("jjbUid", jjbUid);
            o.addProperty("dgqUid", dgqUid);
            o.addProperty("userType", userType);
            o.addProperty("isReg", isReg);
            o.addProperty("mobile", mobile);
            o.addProperty("nickname", nickname);
            o.addProperty("avatar", avatar);
            o.addProperty("sex", sex);
            o.addProperty("hasPassword", password.length() > 0);
            o.addProperty("cid", cid);
            o.addProperty("status", 0);
            o.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(createTime)));
            return o;
        }

        /** extraInfo.authInfo of the guest login: the values the client sends back as Userid/Logintime/Checkcode. */
        public JsonObject authInfo() {
            JsonObject o = new JsonObject();
            o.addProperty("Userid", jjbUid);
            o.addProperty("Logintime", loginTime);
            o.addProperty("Checkcode", checkcode);
            return o;
        }
    }

    /** A backup of the three ledgers (backAllData). */
    public static final class Backup {
        public final int menu;
        public final String jjb;
        public final String zhgs;
        public final String xsg;
        public final long time;

        Backup(int menu, String jjb, String zhgs, String xsg, long time) {
            this.menu = menu;
            this.jjb = jjb;
            this.zhgs = zhgs;
            this.xsg = xsg;
            this.time = time;
        }
    }

    private final SecureRandom random = new SecureRandom();
    private int nextUser = 1;
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> lastLoginByDevice = new LinkedHashMap<>();
    private final Map<String, Backup> backups = new LinkedHashMap<>();
    private final List<JsonObject> logs = new ArrayList<>();
    private final List<JsonObject> reports = new ArrayList<>();
    private final List<JsonObject> threads = new ArrayList<>();
    private final Map<Integer, Set<String>> threadLikes = new LinkedHashMap<>();
    private final List<JsonObject> sysMessages = new ArrayList<>();
    private final List<JsonObject> zhimaQueries = new ArrayList<>();

    // ---- users

    /** A new guest account with fresh credentials. */
    public synchronized User createGuest(String deviceId) {
        int n = nextUser++;
        String jjbUid = String.valueOf(100000 + n);
        String checkcode = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        User u = new User(String.valueOf(n), jjbUid, System.currentTimeMillis(), checkcode, UUID.randomUUID().toString());
        u.deviceId = deviceId == null ? "" : deviceId;
        users.put(jjbUid, u);
        if (u.deviceId.length() > 0) lastLoginByDevice.put(u.deviceId, jjbUid);
        return u;
    }

    /** The user whose Userid and Checkcode both match, else the one holding the token; null when none. */
    public synchronized User findUser(String userid, String checkcode, String token) {
        if (userid != null && userid.length() > 0) {
            User u = users.get(userid);
            if (u != null && u.checkcode.equals(checkcode)) return u;
        }
        if (token != null && token.length() > 0) {
            for (User u : users.values()) {
                if (u.token.equals(token)) return u;
            }
        }
        return null;
    }

    public synchronized User userByJjbUid(String jjbUid) {
        return users.get(jjbUid);
    }

    public synchronized User userById(int id) {
        for (User u : users.values()) {
            if (u.id.equals(String.valueOf(id))) return u;
        }
        return null;
    }

    public synchronized List<User> users() {
        return new ArrayList<>(users.values());
    }

    public synchronized User lastLoginOf(String deviceId) {
        String jjbUid = deviceId == null ? null : lastLoginByDevice.get(deviceId);
        return jjbUid == null ? null : users.get(jjbUid);
    }

    // ---- backups

    public synchronized void putBackup(String jjbUid, int menu, String jjb, String zhgs, String xsg) {
        backups.put(jjbUid, new Backup(menu, jjb, zhgs, xsg, System.currentTimeMillis()));
    }

    public synchronized Backup backupOf(String jjbUid) {
        return backups.get(jjbUid);
    }

    // ---- logs, reports

    public synchronized void addLog(String kind, JsonElement content) {
        JsonObject o = new JsonObject();
        o.addProperty("kind", kind);
        o.addProperty("time", System.currentTimeMillis());
        o.add("content", content);
        logs.add(o);
    }

    public synchronized List<JsonObject> logs() {
        return new ArrayList<>(logs);
    }

    public synchronized void addReport(String kind, String reporter, int target, String reason) {
        JsonObject o = new JsonObject();
        o.addProperty("kind", kind);
        o.addProperty("reporter", reporter);
        o.addProperty("target", target);
        o.addProperty("reason", reason);
        reports.add(o);
    }

    public synchronized List<JsonObject> reports() {
        return new ArrayList<>(reports);
    }

    public synchronized void addZhimaQuery(JsonObject q) {
        zhimaQueries.add(q);
    }

    // ---- feed

    /** Adds a thread to the feed (thid, title, author, posts, images, hot_time). */
    public synchronized void addThread(JsonObject thread) {
        threads.add(thread);
    }

    public synchronized JsonObject thread(int thid) {
        for (JsonObject t : threads) {
            if (t.get("thid").getAsInt() == thid) return t;
        }
        return null;
    }

    /** Threads ordered by hot_time, newest first. */
    public synchronized List<JsonObject> threadsByHotTime() {
        List<JsonObject> list = new ArrayList<>(threads);
        Collections.sort(list, (a, b) -> Long.compare(hotTime(b), hotTime(a)));
        return list;
    }

    static long hotTime(JsonObject t) {
        try {
            return Long.parseLong(t.get("hot_time").getAsString());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** Records a like/agree; the thread's hot_time moves to now. False when the user already liked it. */
    public synchronized boolean likeThread(int thid, String who) {
        JsonObject t = thread(thid);
        if (t == null) return false;
        Set<String> likes = threadLikes.get(thid);
        if (likes == null) {
            likes = new HashSet<>();
            threadLikes.put(thid, likes);
        }
        if (!likes.add(who)) return false;
        t.addProperty("hot_time", String.valueOf(System.currentTimeMillis() / 1000));
        return true;
    }

    public synchronized int likesOf(int thid) {
        Set<String> likes = threadLikes.get(thid);
        return likes == null ? 0 : likes.size();
    }

    // ---- system messages

    public synchronized void addSysMessage(JsonObject message) {
        sysMessages.add(message);
    }

    /** The newest system message, or null. */
    public synchronized JsonObject latestSysMessage() {
        return sysMessages.isEmpty() ? null : sysMessages.get(sysMessages.size() - 1);
    }

    static JsonArray toArray(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) a.add(o);
        return a;
    }
}
