package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;

import stubs.server.BackendServer.Answer;
import stubs.server.BackendServer.Request;

/**
 * 打工贷 (dgd) of the stand-in: the loan account login, the loan profile (old layer: identity,
 * company, contact, mobile), the next step of the loan entrance, and the order it leads to
 * (apply, carrier check by password and SMS code). Kept per user in {@link ServerState}; no money
 * moves anywhere. The words come from loan.json.
 *
 * <p>Order stages: pid 1 status 102 applied, waits for the carrier (phone) check; status 159 the
 * carrier check wants its SMS code; pid 2 status 120 under review.
 */
final class Loans {
    static final int STATUS_APPLIED = 102;
    static final int STATUS_CARRIER_SMS = 159;
    static final int STATUS_REVIEW = 120;

    private final ServerState state;
    private final DataFiles data;

    Loans(ServerState state, DataFiles data) {
        this.state = state;
        this.data = data;
    }

    /** The answer of one dgd endpoint, or null when this is not one of ours. */
    Answer answer(Request req, String key, ServerState.User user) {
        switch (key) {
            case "dgd/dgdLogin": {
                if (user == null) return BackendServer.notLoggedIn();
                if (!user.jjbUid.equals(req.param("jid").trim())) return Answer.error(1, "账号信息不一致，请重新登录");
                JsonObject loanUser = new JsonObject();
                synchronized (state) {
                    loanUser.addProperty("id", user.intId());
                    loanUser.addProperty("jid", user.jjbUid);
                    loanUser.addProperty("mobile", loanMobile(user));
                    loanUser.addProperty("name", profile(user, "userName"));
                    loanUser.addProperty("shopComment", "");
                }
                Answer a = Answer.ok(loanUser);
                JsonObject auth = new JsonObject();
                auth.addProperty("Userid", user.intId());
                auth.addProperty("Logintime", user.loginTime);
                auth.addProperty("Checkcode", user.checkcode);
                a.extraInfo.add("authInfo", auth);
                a.extraInfo.add("tickets", new JsonArray());
                JsonObject words = DataFiles.fill(data.readObject("loan.json"), req.host, user.jjbUid).getAsJsonObject();
                if (words.has("loanTab")) a.extraInfo.add("loanTab", words.get("loanTab"));
                return a;
            }
            case "dgd/getOrder": {
                if (user == null) return BackendServer.notLoggedIn();
                synchronized (state) {
                    if (user.loanOrder == null) return Answer.error(4, "暂无借款订单");
                    return Answer.ok(user.loanOrder.deepCopy());
                }
            }
            case "dgd/getNextStep":
                return nextStep(req, user);
            case "dgd/applyLoan":
                return applyLoan(req, user);
            case "dgd/carrierAuth": {
                if (user == null) return BackendServer.notLoggedIn();
                synchronized (state) {
                    JsonObject order = user.loanOrder;
                    if (order == null || order.get("pid").getAsInt() != 1) return Answer.error(4, "暂无待认证的借款订单");
                    if (!req.param("mobile").trim().equals(loanMobile(user))) return Answer.error(1, "请使用认证过的手机号");
                    if (req.param("password").trim().isEmpty()) return Answer.error(1, "请输入服务密码");
                    order.addProperty("status", STATUS_CARRIER_SMS);
                    return Answer.ok(order.deepCopy());
                }
            }
            case "dgd/carrierSmsCode": {
                if (user == null) return BackendServer.notLoggedIn();
                String mobile = req.param("mobile").trim();
                synchronized (state) {
                    JsonObject order = user.loanOrder;
                    if (order == null || order.get("status").getAsInt() != STATUS_CARRIER_SMS) return Answer.error(1, "请先提交服务密码");
                    if (!mobile.equals(loanMobile(user))) return Answer.error(1, "请使用认证过的手机号");
                }
                String code = state.sendSmsCode(mobile, "carrier");
                System.out.println("backend stand-in: SMS to " + mobile + ": 验证码 " + code);
                return Answer.ok(new JsonObject());
            }
            case "dgd/carrierSmsVerify": {
                if (user == null) return BackendServer.notLoggedIn();
                String mobile = req.param("mobile").trim();
                synchronized (state) {
                    JsonObject order = user.loanOrder;
                    if (order == null || order.get("status").getAsInt() != STATUS_CARRIER_SMS) return Answer.error(1, "请先提交服务密码");
                }
                if (!state.useSmsCode(mobile, req.param("code"))) return Answer.error(1, "验证码错误或已过期");
                synchronized (state) {
                    user.loanOrder.addProperty("pid", 2);
                    user.loanOrder.addProperty("status", STATUS_REVIEW);
                    return Answer.ok(user.loanOrder.deepCopy());
                }
            }
            default:
                return null;
        }
    }

    /**
     * Where the loan entrance goes next: update (never: this stand-in serves the current app),
     * userinfo while the profile is incomplete, loan when there is no order, repay while an order
     * is being paid back, otherwise a message about the order under way.
     */
    private Answer nextStep(Request req, ServerState.User user) {
        if (user == null) return BackendServer.notLoggedIn();
        JsonObject step = new JsonObject();
        synchronized (state) {
            JsonObject order = user.loanOrder;
            if (!profileComplete(user)) {
                step.addProperty("step", "userinfo");
            } else if (order == null) {
                step.addProperty("step", "loan");
                JsonObject words = DataFiles.fill(data.readObject("loan.json"), req.host, user.jjbUid).getAsJsonObject();
                step.add("popupParams", words.has("popupParams") ? words.get("popupParams") : new JsonObject());
            } else if (order.get("pid").getAsInt() == 3) {
                step.addProperty("step", "repay");
            } else {
                step.addProperty("step", "wait");
                step.addProperty("message", order.get("pid").getAsInt() == 2 ? "您的借款申请正在审核中，请耐心等待" : "请先完成手机认证");
            }
        }
        return Answer.ok(step);
    }

    private Answer applyLoan(Request req, ServerState.User user) {
        if (user == null) return BackendServer.notLoggedIn();
        BigDecimal money;
        try {
            money = new BigDecimal(req.param("money").trim());
        } catch (NumberFormatException e) {
            return Answer.error(1, "请选择借款金额");
        }
        if (money.signum() <= 0) return Answer.error(1, "请选择借款金额");
        synchronized (state) {
            if (!profileComplete(user)) return Answer.error(1, "请先完善借款资料");
            if (user.loanOrder != null) return Answer.error(1, "您已有一笔借款申请");
            JsonObject order = new JsonObject();
            order.addProperty("id", state.nextOrderId());
            order.addProperty("pid", 1);
            order.addProperty("status", STATUS_APPLIED);
            order.addProperty("name", profile(user, "userName"));
            order.addProperty("mobile", loanMobile(user));
            order.addProperty("money", money.toPlainString());
            user.loanOrder = order;
            return Answer.ok(order.deepCopy());
        }
    }

    // ------------------------------------------------------------------ old layer

    /**
     * The loan-profile methods of the old layer ({status, msg, data}), for the user the request
     * names (usrid); null when the method is not one of ours.
     */
    JsonObject legacy(String method, JsonObject params, ServerState.User user) {
        switch (method) {
            case "getUserStatus":
            case "updateUser":
            case "getUserInfo":
            case "getCompanyInfo":
            case "updateCompany":
            case "getContact":
            case "updateContact":
            case "sendSmsCode":
            case "changeMobile":
                break;
            default:
                return null;
        }
        if (user == null) return BackendServer.legacyAnswer(-4, "请先登录", null);
        synchronized (state) {
            JsonObject p = user.loanProfile;
            switch (method) {
                case "getUserStatus": {
                    JsonObject s = new JsonObject();
                    status(s, "idCard", has(p, "userName") && has(p, "idCard"));
                    status(s, "company", has(p, "companyName"));
                    status(s, "contacts", has(p, "fqphone"));
                    status(s, "mobile", has(p, "mobile"));
                    return BackendServer.legacyAnswer(0, "ok", s);
                }
                case "updateUser": {
                    String name = Community.str(params, "userName").trim();
                    String idCard = Community.str(params, "idCard").trim();
                    if (name.isEmpty() || !idCard.matches("\\d{17}[\\dXx]")) return BackendServer.legacyAnswer(1, "请填写正确的姓名和身份证号", null);
                    p.addProperty("userName", name);
                    p.addProperty("idCard", idCard.toUpperCase());
                    return BackendServer.legacyAnswer(0, "保存成功", null);
                }
                case "updateCompany": {
                    if (Community.str(params, "companyName").trim().isEmpty()) return BackendServer.legacyAnswer(1, "请填写单位名称", null);
                    for (String k : new String[]{"companyName", "companyDz", "companyPhone", "receiveMail"}) {
                        p.addProperty(k, Community.str(params, k).trim());
                    }
                    p.addProperty("companyNum", params.has("companyNum") ? params.get("companyNum").getAsInt() : 0);
                    return BackendServer.legacyAnswer(0, "保存成功", null);
                }
                case "updateContact": {
                    if (Community.str(params, "fqphone").trim().isEmpty()) return BackendServer.legacyAnswer(1, "请填写联系人电话", null);
                    for (String k : new String[]{"fqphone", "fqphone1", "fqadress", "fqremark"}) {
                        p.addProperty(k, Community.str(params, k).trim());
                    }
                    p.addProperty("fqlianxiren", params.has("fqlianxiren") ? params.get("fqlianxiren").getAsInt() : 0);
                    p.addProperty("fqguanxi", params.has("fqguanxi") ? params.get("fqguanxi").getAsInt() : 0);
                    return BackendServer.legacyAnswer(0, "保存成功", null);
                }
                case "getUserInfo":
                case "getCompanyInfo":
                case "getContact":
                    return BackendServer.legacyAnswer(0, "ok", p.deepCopy());
                case "sendSmsCode": {
                    String phone = Community.str(params, "phone").trim();
                    if (phone.length() != 11 || !phone.startsWith("1")) return BackendServer.legacyAnswer(1, "手机号码格式不对", null);
                    String code = state.sendSmsCode(phone, Community.str(params, "type"));
                    System.out.println("backend stand-in: SMS to " + phone + ": 验证码 " + code);
                    return BackendServer.legacyAnswer(0, "验证码已发送", null);
                }
                case "changeMobile": {
                    String mobile = Community.str(params, "mobile").trim();
                    if (!state.useSmsCode(mobile, Community.str(params, "msg"))) return BackendServer.legacyAnswer(1, "验证码错误或已过期", null);
                    p.addProperty("mobile", mobile);
                    return BackendServer.legacyAnswer(0, "手机号已认证", null);
                }
                default:
                    return null;
            }
        }
    }

    /** Identity, company and contact are filled (the three parts the profile screen asks for). */
    private static boolean profileComplete(ServerState.User user) {
        JsonObject p = user.loanProfile;
        return has(p, "userName") && has(p, "idCard") && has(p, "companyName") && has(p, "fqphone");
    }

    private static String profile(ServerState.User user, String key) {
        return Community.str(user.loanProfile, key);
    }

    /** The mobile checked in the loan profile, else the account's. */
    private static String loanMobile(ServerState.User user) {
        String m = profile(user, "mobile");
        return m.isEmpty() ? user.mobile : m;
    }

    private static boolean has(JsonObject p, String key) {
        return !Community.str(p, key).isEmpty();
    }

    private void status(JsonObject s, String part, boolean done) {
        JsonObject labels = data.readObject("loan.json").getAsJsonObject("statusLabels");
        s.addProperty(part + "Status", done ? 1 : 0);
        s.addProperty(part + "StatusLabel", labels == null ? "" : Community.str(labels, done ? "done" : "todo"));
    }
}
