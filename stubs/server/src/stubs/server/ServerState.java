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
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Everything the stand-in keeps in memory: users (seed members, guests, registrations), their
 * credentials, what clients sent (push ids, ledger switches, backups, wage strips, feedback,
 * settings, logs, follows, likes, reports, SMS codes, loan data) and 打工圈 (circles, 话题,
 * threads, replies, contest photos, uploaded pictures). All methods are synchronized on this object.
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
        /** Threads this user shielded (屏蔽): left out of the lists they see. */
        public final Set<Integer> shielded = new HashSet<>();
        /** Pay slips backed up by backWageStrip, one per year and month. */
        public final List<JsonObject> wageList = new ArrayList<>();
        /** Users who gave this user's profile a like (likeUser). */
        public final Set<Integer> goodFrom = new HashSet<>();
        /** What happened to this user (type fans, good, reply, likeme), oldest first. */
        public final List<JsonObject> events = new ArrayList<>();
        /** The chat (IM) password, made on first request. */
        public String hxPassword = "";
        /** 打工贷: the loan profile (name, id card, company, contact, mobile) and the current order. */
        public final JsonObject loanProfile = new JsonObject();
        public JsonObject loanOrder;

        User(String id, String jjbUid, long createTime, String checkcode, String token) {
            this.id = id;
            this.jjbUid = jjbUid;
            this.createTime = createTime;
            this.loginTime = String.valueOf(createTime / 1000);
            this.checkcode = checkcode;
            this.token = token;
            this.nickname = "游客" + jjbUid.substring(jjbUid.length() - 4);
        }

        public int intId() {
            return Integer.parseInt(id);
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
    private int nextThid = 1;
    private int nextPid = 1;
    private final Map<Integer, List<JsonObject>> replies = new LinkedHashMap<>();
    private final List<JsonObject> topics = new ArrayList<>();
    private final List<JsonObject> huatis = new ArrayList<>();
    private final List<JsonObject> godPhotos = new ArrayList<>();
    private final Map<Integer, Map<Integer, Integer>> godGrades = new LinkedHashMap<>();
    private int nextGodPhoto = 5001;
    private final Map<String, SmsCode> smsCodes = new LinkedHashMap<>();
    private final List<SmsCode> smsOutbox = new ArrayList<>();
    private final Map<String, byte[]> uploads = new LinkedHashMap<>();
    private int nextOrder = 1;

    /** An SMS verification code sent to a mobile (the stand-in's outbox; nothing leaves the machine). */
    public static final class SmsCode {
        public final String mobile;
        public final String type;
        public final String code;
        public final long time;

        SmsCode(String mobile, String type, String code, long time) {
            this.mobile = mobile;
            this.type = type;
            this.code = code;
            this.time = time;
        }
    }

    /** How long an SMS code stays valid. */
    static final long SMS_CODE_VALID_MS = 10 * 60 * 1000L;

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

    /** A registered 打工圈 member with no phone or password (seed content). */
    public synchronized User createMember(String nickname, int sex) {
        User u = createGuest("");
        u.isReg = 1;
        u.userType = 1;
        u.dgqUid = u.id;
        u.nickname = nickname;
        u.sex = sex;
        return u;
    }

    /**
     * The user whose Userid (jjbUid for 记加班, the user id for 打工圈 and 打工贷) and Checkcode both
     * match, else the one holding the token; null when none.
     */
    public synchronized User findUser(String userid, String checkcode, String token) {
        if (userid != null && userid.length() > 0) {
            User u = users.get(userid);
            if (u != null && u.checkcode.equals(checkcode)) return u;
            for (User m : users.values()) {
                if (m.id.equals(userid) && m.checkcode.equals(checkcode)) return m;
            }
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

    /** The account a mobile is registered or bound to, or null. */
    public synchronized User userByMobile(String mobile) {
        if (mobile == null || mobile.isEmpty()) return null;
        for (User u : users.values()) {
            if (mobile.equals(u.mobile)) return u;
        }
        return null;
    }

    /** Users following u. */
    public synchronized List<User> fansOf(User u) {
        List<User> out = new ArrayList<>();
        for (User f : users.values()) {
            if (f.following.contains(u.intId())) out.add(f);
        }
        return out;
    }

    /** Adds an event (fans, good, reply, likeme) from one user to another; none to oneself. */
    public synchronized void addEvent(User to, String type, User from, String content) {
        if (to == null || from == null || to == from) return;
        JsonObject e = new JsonObject();
        e.addProperty("type", type);
        e.addProperty("uid", from.intId());
        e.addProperty("content", content);
        e.addProperty("time", System.currentTimeMillis() / 1000);
        to.events.add(e);
    }

    public synchronized List<User> users() {
        return new ArrayList<>(users.values());
    }

    public synchronized User lastLoginOf(String deviceId) {
        String jjbUid = deviceId == null ? null : lastLoginByDevice.get(deviceId);
        return jjbUid == null ? null : users.get(jjbUid);
    }

    /**
     * Customer service answers a user's feedback (index in the order sent, from 0): what
     * getFeedbackReplyList then shows as replied. False when there is no such feedback.
     */
    public synchronized boolean replyFeedback(User u, int index, String reply) {
        if (index < 0 || index >= u.feedback.size()) return false;
        JsonObject f = u.feedback.get(index);
        f.addProperty("rep_status", 1);
        f.addProperty("rep_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        f.addProperty("rep_description", reply);
        return true;
    }

    // ---- SMS codes

    /** Makes and remembers a 6-digit code for mobile (replacing an earlier one) and puts it in the outbox. */
    public synchronized String sendSmsCode(String mobile, String type) {
        // -Dsms_code=NNNNNN: every SMS carries that code (a run with -Dsteps types it in as the user would read it).
        String code = System.getProperty("sms_code", "").isEmpty()
                ? String.format(Locale.ROOT, "%06d", random.nextInt(1_000_000)) : System.getProperty("sms_code");
        SmsCode sms = new SmsCode(mobile, type, code, System.currentTimeMillis());
        smsCodes.put(mobile, sms);
        smsOutbox.add(sms);
        return code;
    }

    /** True when code is the live code last sent to mobile; a matching code is used up. */
    public synchronized boolean useSmsCode(String mobile, String code) {
        SmsCode sms = mobile == null ? null : smsCodes.get(mobile);
        if (sms == null || code == null || !sms.code.equals(code.trim())) return false;
        if (System.currentTimeMillis() - sms.time > SMS_CODE_VALID_MS) return false;
        smsCodes.remove(mobile);
        return true;
    }

    /** True when code is the live code last sent to mobile (it stays usable). */
    public synchronized boolean smsCodeMatches(String mobile, String code) {
        SmsCode sms = mobile == null ? null : smsCodes.get(mobile);
        return sms != null && code != null && sms.code.equals(code.trim())
                && System.currentTimeMillis() - sms.time <= SMS_CODE_VALID_MS;
    }

    /** The live code last sent to mobile, or null (what the user would read on the phone). */
    public synchronized String smsCodeOf(String mobile) {
        SmsCode sms = smsCodes.get(mobile);
        return sms == null ? null : sms.code;
    }

    /** Every SMS sent, oldest first. */
    public synchronized List<SmsCode> smsOutbox() {
        return new ArrayList<>(smsOutbox);
    }

    // ---- uploaded pictures

    /** Keeps an uploaded file under a fresh name (with the file's extension) and returns that name. */
    public synchronized String putUpload(String fileName, byte[] bytes) {
        String ext = "";
        int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
        if (dot >= 0) ext = fileName.substring(dot).replaceAll("[^A-Za-z0-9.]", "");
        String name = Long.toHexString(System.currentTimeMillis()) + "_" + (uploads.size() + 1) + ext;
        uploads.put(name, bytes);
        return name;
    }

    public synchronized byte[] upload(String name) {
        return uploads.get(name);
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
        nextThid = Math.max(nextThid, thread.get("thid").getAsInt() + 1);
    }

    /** Adds a new thread under the next free thid (set on it) and returns it. */
    public synchronized JsonObject newThread(JsonObject thread) {
        thread.addProperty("thid", nextThid);
        addThread(thread);
        return thread;
    }

    /** All threads, newest (highest thid) first. */
    public synchronized List<JsonObject> threadsNewestFirst() {
        List<JsonObject> list = new ArrayList<>(threads);
        Collections.sort(list, (a, b) -> Integer.compare(b.get("thid").getAsInt(), a.get("thid").getAsInt()));
        return list;
    }

    /** Adds a reply (pid, thid, uid, message, floor, time) under a thread and returns it. */
    public synchronized JsonObject addReply(int thid, int uid, String message, long timeSeconds) {
        List<JsonObject> list = replies.get(thid);
        if (list == null) {
            list = new ArrayList<>();
            replies.put(thid, list);
        }
        JsonObject r = new JsonObject();
        r.addProperty("pid", nextPid++);
        r.addProperty("thid", thid);
        r.addProperty("uid", uid);
        r.addProperty("message", message);
        r.addProperty("floor", list.size() + 1);
        r.addProperty("time", timeSeconds);
        list.add(r);
        return r;
    }

    /** The replies of a thread, oldest first. */
    public synchronized List<JsonObject> repliesOf(int thid) {
        List<JsonObject> list = replies.get(thid);
        return list == null ? new ArrayList<JsonObject>() : new ArrayList<>(list);
    }

    /** Moves a thread's hot_time to now (a reply or like makes it hot again). */
    public synchronized void touchThread(int thid) {
        JsonObject t = thread(thid);
        if (t != null) t.addProperty("hot_time", String.valueOf(System.currentTimeMillis() / 1000));
    }

    // ---- circles and 话题

    public synchronized void addTopic(JsonObject topic) {
        topics.add(topic);
    }

    public synchronized List<JsonObject> topics() {
        return new ArrayList<>(topics);
    }

    public synchronized JsonObject topic(int tid) {
        for (JsonObject t : topics) {
            if (t.get("tid").getAsInt() == tid) return t;
        }
        return null;
    }

    public synchronized void addHuati(JsonObject huati) {
        huatis.add(huati);
    }

    public synchronized List<JsonObject> huatis() {
        return new ArrayList<>(huatis);
    }

    public synchronized JsonObject huati(int id) {
        for (JsonObject h : huatis) {
            if (h.get("id").getAsInt() == id) return h;
        }
        return null;
    }

    // ---- 女神/男神 contest photos

    /** Adds a contest photo (fsid, uid, sex, pic, imagew, imageh, time) under a fresh thid and returns it. */
    public synchronized JsonObject addGodPhoto(JsonObject photo) {
        photo.addProperty("thid", nextGodPhoto++);
        godPhotos.add(photo);
        return photo;
    }

    public synchronized List<JsonObject> godPhotos() {
        return new ArrayList<>(godPhotos);
    }

    public synchronized JsonObject godPhoto(int thid) {
        for (JsonObject p : godPhotos) {
            if (p.get("thid").getAsInt() == thid) return p;
        }
        return null;
    }

    /** Records a score (1-10) of one user for a photo; false when that user already graded it. */
    public synchronized boolean gradeGodPhoto(int thid, int uid, int score) {
        Map<Integer, Integer> grades = godGrades.get(thid);
        if (grades == null) {
            grades = new LinkedHashMap<>();
            godGrades.put(thid, grades);
        }
        if (grades.containsKey(uid)) return false;
        grades.put(uid, score);
        return true;
    }

    /** The scores a photo got, by grader. */
    public synchronized Map<Integer, Integer> gradesOf(int thid) {
        Map<Integer, Integer> grades = godGrades.get(thid);
        return grades == null ? new LinkedHashMap<Integer, Integer>() : new LinkedHashMap<>(grades);
    }

    // ---- 打工贷 orders

    public synchronized String nextOrderId() {
        return "DGD" + (100000 + nextOrder++);
    }

    /** Removes a thread with its likes; false when there is none under that thid. */
    public synchronized boolean removeThread(int thid) {
        JsonObject t = thread(thid);
        if (t == null) return false;
        threads.remove(t);
        threadLikes.remove(thid);
        return true;
    }

    /** Whether viewer shielded thread t (no viewer: none). */
    public synchronized boolean shieldedFrom(User viewer, JsonObject t) {
        return viewer != null && viewer.shielded.contains(t.get("thid").getAsInt());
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
            likes = new LinkedHashSet<>();
            threadLikes.put(thid, likes);
        }
        if (!likes.add(who)) return false;
        touchThread(thid);
        return true;
    }

    /** Who liked a thread (jjbUid), first liker first. */
    public synchronized List<String> likersOf(int thid) {
        Set<String> likes = threadLikes.get(thid);
        return likes == null ? new ArrayList<String>() : new ArrayList<>(likes);
    }

    /** Removes a reply by its pid; false when there is none. */
    public synchronized boolean removeReply(int thid, int pid) {
        List<JsonObject> list = replies.get(thid);
        return list != null && list.removeIf(r -> r.get("pid").getAsInt() == pid);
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
