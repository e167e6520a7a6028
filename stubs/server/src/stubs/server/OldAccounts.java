package stubs.server;

import com.google.gson.JsonObject;

import java.util.Random;

/**
 * The older account screens of the stand-in, old layer ({status, msg, data}): a random nickname, SMS codes (type 0
 * register, 1 reset password; the same rules as the jjb ones), register (a phone with its password, nickname and sex;
 * the SMS code when the screen sends one), login by phone and password, and resetting a password with its code. Login
 * and register answer, as data, what the jjb login answers (both services' credentials, user records and the token).
 */
final class OldAccounts {
    private final ServerState state;
    private final Accounts accounts;
    private final Random random = new Random();

    OldAccounts(ServerState state, Accounts accounts) {
        this.state = state;
        this.accounts = accounts;
    }

    /** The answer to an old-layer account method, or null when the method is not one. */
    JsonObject legacy(String method, JsonObject params, String host) {
        switch (method) {
            case "getNickName": {
                JsonObject data = new JsonObject();
                data.addProperty("nickname", "工友" + (1000 + random.nextInt(9000)));
                return BackendServer.legacyAnswer(0, "ok", data);
            }
            case "sendCode": {
                String mobile = Community.str(params, "mobile").trim();
                String type = Community.str(params, "type");
                if (mobile.length() != 11 || !mobile.startsWith("1")) return BackendServer.legacyAnswer(1, "手机号码格式不对", null);
                ServerState.User owner = state.userByMobile(mobile);
                if ("0".equals(type) && owner != null) return BackendServer.legacyAnswer(1, "该手机号已注册，请直接登录", null);
                if ("1".equals(type) && owner == null) return BackendServer.legacyAnswer(1, "该手机号尚未注册", null);
                String code = state.sendSmsCode(mobile, type);
                System.out.println("backend stand-in: SMS to " + mobile + ": 验证码 " + code);
                return BackendServer.legacyAnswer(0, "验证码已发送", null);
            }
            case "register": {
                String mobile = Community.str(params, "mobile").trim();
                String pwd = Community.str(params, "pwd");
                String nickname = Community.str(params, "nickname").trim();
                if (mobile.length() != 11) return BackendServer.legacyAnswer(1, "手机号码长度不对", null);
                if (pwd.isEmpty()) return BackendServer.legacyAnswer(1, "密码不能为空", null);
                if (state.userByMobile(mobile) != null) return BackendServer.legacyAnswer(1, "该手机号已注册，请直接登录", null);
                String code = Community.str(params, "code");
                if (!code.isEmpty() && !state.useSmsCode(mobile, code)) return BackendServer.legacyAnswer(1, "验证码错误或已过期", null);
                ServerState.User u;
                synchronized (state) {
                    u = state.createGuest(Community.str(params, "imei"));
                    u.isReg = 1;
                    u.userType = 1;
                    u.mobile = mobile;
                    u.password = pwd;
                    u.dgqUid = u.id;
                    u.nickname = nickname.isEmpty() ? "工友" + mobile.substring(7) : nickname;
                }
                return BackendServer.legacyAnswer(0, "注册成功", accounts.signedIn(u, host).toJson());
            }
            case "login": {
                String mobile = Community.str(params, "mobile").trim();
                ServerState.User u = state.userByMobile(mobile);
                if (u == null) return BackendServer.legacyAnswer(1, "该手机号尚未注册", null);
                synchronized (state) {
                    if (u.password.isEmpty() || !u.password.equals(Community.str(params, "pwd"))) {
                        return BackendServer.legacyAnswer(1, "手机号或密码错误", null);
                    }
                }
                return BackendServer.legacyAnswer(0, "登录成功", accounts.signedIn(u, host).toJson());
            }
            case "resetPassword": {
                String mobile = Community.str(params, "mobile").trim();
                String pwd = Community.str(params, "pwd");
                ServerState.User u = state.userByMobile(mobile);
                if (u == null) return BackendServer.legacyAnswer(1, "该手机号尚未注册", null);
                if (pwd.isEmpty()) return BackendServer.legacyAnswer(1, "密码不能为空", null);
                if (!state.useSmsCode(mobile, Community.str(params, "code"))) return BackendServer.legacyAnswer(1, "验证码错误或已过期", null);
                synchronized (state) {
                    u.password = pwd;
                }
                return BackendServer.legacyAnswer(0, "密码设置成功", null);
            }
            default:
                return null;
        }
    }

    /**
     * jjb/qqLogin: a QQ sign-in bound to a phone with its SMS code (type 2): a wrong code is refused; the phone's account
     * (a new one when the phone has none) keeps the QQ openid and answers as a login.
     */
    BackendServer.Answer answer(BackendServer.Request req, String key, ServerState.User user) {
        if (!"jjb/qqLogin".equals(key)) return null;
        String mobile = req.param("mobile").trim();
        if (mobile.length() != 11 || !mobile.startsWith("1")) return BackendServer.Answer.error(1, "手机号码格式不对");
        if (!state.useSmsCode(mobile, req.param("code"))) return BackendServer.Answer.error(1, "验证码错误或已过期");
        ServerState.User u = state.userByMobile(mobile);
        synchronized (state) {
            if (u == null) {
                u = state.createGuest("");
                u.isReg = 1;
                u.userType = 1;
                u.mobile = mobile;
                u.password = req.param("pwd");
                u.dgqUid = u.id;
                u.nickname = "工友" + mobile.substring(7);
            }
            u.settings.put("qq_openid", req.param("qq_openid"));
        }
        return accounts.signedIn(u, req.host);
    }
}
