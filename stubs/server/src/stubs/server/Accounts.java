package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import stubs.server.BackendServer.Answer;
import stubs.server.BackendServer.Request;

/**
 * 记加班 (jjb) accounts and what hangs on them: phone login, registration, SMS codes (kept per
 * mobile in {@link ServerState}; nothing is sent anywhere, the code is printed and readable
 * through {@link ServerState#smsCodeOf}), password reset, binding a phone, the backup reminder,
 * pay slips, help articles and feedback.
 */
final class Accounts {
    static final int HELP_PAGE = 10;

    private final ServerState state;
    private final DataFiles data;
    private final Community community;

    Accounts(ServerState state, DataFiles data, Community community) {
        this.state = state;
        this.data = data;
        this.community = community;
    }

    /** The answer of one jjb endpoint, or null when this is not one of ours. */
    Answer answer(Request req, String key, ServerState.User user) {
        switch (key) {
            case "jjb/login":
                return login(req);
            case "jjb/checkMobile":
                return Answer.ok(new com.google.gson.JsonPrimitive(state.userByMobile(req.param("mobile").trim()) != null ? 1 : 0));
            case "jjb/sendSmsCode":
                return sendSmsCode(req, user);
            case "jjb/checkSmsCode": {
                String mobile = req.param("mobile").trim();
                if (!state.useSmsCode(mobile, req.param("code"))) return Answer.error(1, "验证码错误或已过期");
                return Answer.ok(new JsonObject());
            }
            case "jjb/register":
                return register(req);
            case "jjb/resetPassword": {
                String mobile = req.param("mobile").trim();
                String pwd = req.param("pwd");
                if (pwd.isEmpty()) return Answer.error(1, "密码不能为空");
                ServerState.User u = state.userByMobile(mobile);
                if (u == null) return Answer.error(1, "该手机号尚未注册");
                if (!state.useSmsCode(mobile, req.param("code"))) return Answer.error(1, "验证码错误或已过期");
                synchronized (state) {
                    u.password = pwd;
                }
                return Answer.ok(new JsonObject());
            }
            case "jjb/checkPassword":
                if (user == null) return BackendServer.notLoggedIn();
                synchronized (state) {
                    if (user.password.isEmpty() || !user.password.equals(req.param("pwd"))) return Answer.error(1, "登录密码错误");
                }
                return Answer.ok(new JsonObject());
            case "jjb/bindPhone":
                return bindPhone(req, user);
            case "jjb/unbindPhone":
                return unbindPhone(req, user);
            case "jjb/setRemindInfo":
                if (user == null) return BackendServer.notLoggedIn();
                synchronized (state) {
                    user.settings.put("remind_type", String.valueOf(req.intParam("type", 0)));
                    user.settings.put("remind_info", req.param("remind_info"));
                }
                return Answer.ok(new JsonObject());
            case "jjb/backWageStrip":
                return backWageStrip(req, user);
            case "jjb/getWageStrip": {
                if (user == null) return BackendServer.notLoggedIn();
                JsonArray out = new JsonArray();
                synchronized (state) {
                    for (JsonObject w : user.wageList) out.add(w.deepCopy());
                }
                return Answer.ok(out);
            }
            case "jjb/getArticleList":
                return Answer.ok(DataFiles.fill(Community.array(data.readObject("help_articles.json"), "categories"), req.host, ""));
            case "jjb/getArticleHotList": {
                JsonArray out = new JsonArray();
                for (JsonElement e : articles(req.host)) {
                    JsonObject a = e.getAsJsonObject();
                    if (a.has("hot") && a.get("hot").getAsBoolean()) out.add(article(a));
                }
                return Answer.ok(out);
            }
            case "jjb/getHelpList": {
                int id = req.intParam("id", 0);
                List<JsonObject> list = new ArrayList<>();
                for (JsonElement e : articles(req.host)) {
                    JsonObject a = e.getAsJsonObject();
                    if (a.has("category") && a.get("category").getAsInt() == id) list.add(article(a));
                }
                return Community.page(list, req.intParam("page", 1), HELP_PAGE);
            }
            case "jjb/getFeedbackInfo": {
                if (user == null) return BackendServer.notLoggedIn();
                if (req.param("detail").trim().isEmpty()) return Answer.error(1, "请填写反馈内容");
                JsonObject f = new JsonObject();
                f.addProperty("description", req.param("detail"));
                f.addProperty("img_urls", req.param("img_urls"));
                f.addProperty("tel", req.param("tel"));
                f.addProperty("type", req.intParam("type", 1));
                f.addProperty("create_time", now());
                f.addProperty("rep_status", 0);
                f.addProperty("rep_time", "");
                f.addProperty("rep_description", "");
                synchronized (state) {
                    user.feedback.add(f);
                }
                return Answer.ok(new JsonObject());
            }
            case "jjb/getFeedbackReplyList": {
                if (user == null) return BackendServer.notLoggedIn();
                JsonArray out = new JsonArray();
                synchronized (state) {
                    for (int i = user.feedback.size() - 1; i >= 0; i--) out.add(user.feedback.get(i).deepCopy());
                }
                return Answer.ok(out);
            }
            default:
                return null;
        }
    }

    // ------------------------------------------------------------------ login, registration

    /** Phone + password (md5 as the client sends it) against the stored account. */
    private Answer login(Request req) {
        String mobile = req.param("mobile").trim();
        String pwd = req.param("pwd");
        ServerState.User u = state.userByMobile(mobile);
        if (u == null) return Answer.error(1, "该手机号尚未注册");
        synchronized (state) {
            if (u.password.isEmpty()) return Answer.error(1, "该账号尚未设置密码，请用找回密码设置");
            if (!u.password.equals(pwd)) return Answer.error(1, "手机号或密码错误");
            String device = req.param("device_id").isEmpty() ? req.param("device") : req.param("device_id");
            if (!device.isEmpty()) u.deviceId = device;
        }
        return signedIn(u, req.host);
    }

    /**
     * A new account for mobile; when userid names a guest account, that account (and what it
     * backed up) becomes the registered one.
     */
    private Answer register(Request req) {
        String mobile = req.param("mobile").trim();
        String pwd = req.param("pwd");
        if (mobile.length() != 11) return Answer.error(1, "手机号码长度不对");
        if (pwd.isEmpty()) return Answer.error(1, "密码不能为空");
        if (state.userByMobile(mobile) != null) return Answer.error(1, "该手机号已注册，请直接登录");
        if (!state.useSmsCode(mobile, req.param("code"))) return Answer.error(1, "验证码错误或已过期");
        // userid: the id of the app's current user (JjbUser.id), the guest that registers
        ServerState.User guest = state.userById(req.intParam("userid", -1));
        if (guest == null) guest = state.userByJjbUid(req.param("userid").trim());
        ServerState.User u;
        synchronized (state) {
            if (guest != null && guest.isReg == 0 && guest.mobile.isEmpty()) {
                u = guest;
            } else {
                String device = req.param("device_id").isEmpty() ? req.param("device") : req.param("device_id");
                u = state.createGuest(device);
            }
            u.isReg = 1;
            u.userType = 1;
            u.mobile = mobile;
            u.password = pwd;
            u.dgqUid = u.id;
            u.nickname = "工友" + mobile.substring(mobile.length() - 4);
            // the older register screen sends the nickname it asked for
            if (!req.param("nickname").trim().isEmpty()) u.nickname = req.param("nickname").trim();
        }
        return signedIn(u, req.host);
    }

    /** What login and register answer: both services' credentials and user records, and the token. */
    Answer signedIn(ServerState.User u, String host) {
        JsonObject results = new JsonObject();
        JsonObject dgqAuth = new JsonObject();
        synchronized (state) {
            if (u.dgqUid.isEmpty()) u.dgqUid = u.id;
            results.add("jjbResults", u.toJson());
            dgqAuth.addProperty("Userid", u.id);
            dgqAuth.addProperty("Logintime", u.loginTime);
            dgqAuth.addProperty("Checkcode", u.checkcode);
        }
        results.add("dgqResults", community.profile(u, u, host));
        Answer a = Answer.ok(results);
        a.extraInfo.add("jjbAuthInfo", u.authInfo());
        a.extraInfo.add("dgqAuthInfo", dgqAuth);
        a.token = u.token;
        return a;
    }

    /** type 0 register, 1 reset password, 2 bind phone, 3 check before changing the gesture lock. */
    private Answer sendSmsCode(Request req, ServerState.User user) {
        String mobile = req.param("mobile").trim();
        int type = req.intParam("type", 0);
        if (mobile.length() != 11 || !mobile.startsWith("1")) return Answer.error(1, "手机号码格式不对");
        ServerState.User owner = state.userByMobile(mobile);
        if (type == 0 && owner != null) return Answer.error(1, "该手机号已注册，请直接登录");
        if (type == 1 && owner == null) return Answer.error(1, "该手机号尚未注册");
        if (type == 2 && owner != null && owner != user) return Answer.error(1, "该手机号已绑定其他账号");
        if (type == 3 && (user == null || !mobile.equals(user.mobile))) return Answer.error(1, "请输入绑定的手机号");
        String code = state.sendSmsCode(mobile, String.valueOf(type));
        System.out.println("backend stand-in: SMS to " + mobile + ": 验证码 " + code);
        return Answer.ok(new JsonObject());
    }

    private Answer bindPhone(Request req, ServerState.User user) {
        if (user == null) return BackendServer.notLoggedIn();
        String mobile = req.param("mobile").trim();
        if (mobile.length() != 11) return Answer.error(1, "手机号码长度不对");
        ServerState.User owner = state.userByMobile(mobile);
        if (owner != null && owner != user) return Answer.error(1, "该手机号已绑定其他账号");
        if (!state.useSmsCode(mobile, req.param("code"))) return Answer.error(1, "验证码错误或已过期");
        synchronized (state) {
            user.mobile = mobile;
            if (!req.param("pwd").isEmpty()) user.password = req.param("pwd");
            user.isReg = 1;
            user.userType = 1;
            return Answer.ok(user.toJson());
        }
    }

    private Answer unbindPhone(Request req, ServerState.User user) {
        if (user == null) return BackendServer.notLoggedIn();
        String mobile = req.param("mobile").trim();
        synchronized (state) {
            if (user.mobile.isEmpty() || !user.mobile.equals(mobile)) return Answer.error(1, "该手机号不是当前账号绑定的手机号");
            String pwd = req.param("pwd");
            if (!pwd.isEmpty() && !user.password.isEmpty() && !user.password.equals(pwd)) return Answer.error(1, "密码错误");
        }
        if (!state.useSmsCode(mobile, req.param("code"))) return Answer.error(1, "验证码错误或已过期");
        synchronized (state) {
            user.mobile = "";
            return Answer.ok(user.toJson());
        }
    }

    // ------------------------------------------------------------------ pay slips

    /** Merges the sent pay slips into the user's: one per year and month, the newer one wins. */
    private Answer backWageStrip(Request req, ServerState.User user) {
        if (user == null) return BackendServer.notLoggedIn();
        JsonElement sent;
        try {
            sent = new JsonParser().parse(req.param("wages"));
        } catch (RuntimeException e) {
            return Answer.error(1, "工资条数据格式不对");
        }
        if (!sent.isJsonArray()) return Answer.error(1, "工资条数据格式不对");
        synchronized (state) {
            for (JsonElement e : sent.getAsJsonArray()) {
                if (!e.isJsonObject()) continue;
                JsonObject w = e.getAsJsonObject().deepCopy();
                if (!w.has("year") || !w.has("month")) continue;
                w.remove("id");
                w.remove("localpath");
                w.remove("backup");
                for (Iterator<JsonObject> it = user.wageList.iterator(); it.hasNext(); ) {
                    JsonObject old = it.next();
                    if (old.get("year").getAsInt() == w.get("year").getAsInt()
                            && old.get("month").getAsInt() == w.get("month").getAsInt()) {
                        it.remove();
                    }
                }
                user.wageList.add(w);
            }
            user.wages = req.param("wages");
            System.out.println("backend stand-in: pay slips of user " + user.jjbUid + " stored (" + user.wageList.size() + ")");
        }
        return Answer.ok(new JsonObject());
    }

    // ------------------------------------------------------------------ help

    private JsonArray articles(String host) {
        return DataFiles.fill(Community.array(data.readObject("help_articles.json"), "articles"), host, "").getAsJsonArray();
    }

    private static JsonObject article(JsonObject a) {
        JsonObject o = new JsonObject();
        o.addProperty("id", a.get("id").getAsInt());
        o.addProperty("title", Community.str(a, "title"));
        o.addProperty("url", Community.str(a, "url"));
        return o;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}
