package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubs.server.BackendServer.Answer;
import stubs.server.BackendServer.Request;

/**
 * 理财 (licai) of the stand-in: the products (data/licai_products.json), a user's 理财 account and its transaction records
 * (buys and cash-outs; a buy is a holding with its maturity handling and the borrowers its money is lent to, data/licai_loans.json)
 * and system messages, newest first, in pages of 10. A user opens the account by binding a phone (SMS code of
 * jjb/sendSmsCode type 2 and the app's login password) and logs into it with the signature md5("jjb" + uid) and the account id.
 * Money moves only through the 理财 purchase and cash-out screens' channel, which this build does not have:
 * {@link #record} (and {@link #openAccount}) are a test's own calls.
 */
public final class Licai {
    static final int PAGE_SIZE = 10;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    private static Licai current;

    private final ServerState state;
    /** 理财 account id per user id. */
    private final Map<Integer, String> accounts = new HashMap<>();
    /** System messages per account id, newest first (account opened, each buy and cash-out). */
    private final Map<String, List<JsonObject>> messages = new HashMap<>();
    /** Records per account id: type 1 buy, 2 cash-out. */
    private final Map<String, List<JsonObject>> records = new HashMap<>();

    private final JsonArray products;
    /** The borrowers an order's money is lent to, in turn (data/licai_loans.json). */
    private final JsonArray loans;
    private int nextRecordId = 1;

    Licai(ServerState state, DataFiles data) {
        this.state = state;
        this.products = data.readArray("licai_products.json");
        this.loans = data.readArray("licai_loans.json");
        current = this;
    }

    /** Opens the user's 理财 account (a test's own call); returns its id. */
    public static String openAccount(ServerState.User user) {
        synchronized (current.state) {
            String account = current.accounts.get(user.intId());
            if (account == null) {
                account = "LC" + (10000 + user.intId());
                current.accounts.put(user.intId(), account);
                current.message(account, user, 1, "开户成功", "理财账户 " + account + " 已开通");
            }
            return account;
        }
    }

    /** Records a buy (type 1) or cash-out (type 2) on the user's account (a test's own call). */
    public static void record(ServerState.User user, int type, String productName, String amount) {
        String account = openAccount(user);
        synchronized (current.state) {
            List<JsonObject> list = current.records.computeIfAbsent(account, k -> new ArrayList<>());
            JsonObject r = new JsonObject();
            r.addProperty("id", current.nextRecordId++);
            r.addProperty("orderNumber", account + "-" + (list.size() + 1));
            if (type == 1) {
                r.addProperty("repossesseType", "B03");
                for (com.google.gson.JsonElement p : current.products) {
                    if (p.getAsJsonObject().get("productName").getAsString().equals(productName)) {
                        r.addProperty("annualizedYield", p.getAsJsonObject().get("annualizedYield").getAsString());
                        int days = p.getAsJsonObject().get("deadline").getAsInt() * (p.getAsJsonObject().get("deadlineUnit").getAsInt() == 2 ? 30 : 1);
                        r.addProperty("accrualEndDate", java.time.LocalDate.now().plusDays(days).toString());
                    }
                }
            }
            r.addProperty("type", type);
            r.addProperty("productName", productName);
            r.addProperty("amount", amount);
            r.addProperty("tradeTime", LocalDateTime.now().format(TIME));
            r.addProperty("status", type == 1 ? "买入成功" : "已到账");
            list.add(0, r);
            current.message(account, user, type + 1, type == 1 ? "买入成功" : "取出到账",
                    productName + (type == 1 ? " 买入 " : " 取出 ") + amount + "元");
        }
    }

    private void message(String account, ServerState.User user, int eventType, String event, String text) {
        List<JsonObject> list = messages.computeIfAbsent(account, k -> new ArrayList<>());
        JsonObject m = new JsonObject();
        m.addProperty("id", list.size() + 1);
        m.addProperty("userID", user.intId());
        m.addProperty("createTimeLocal", LocalDateTime.now().format(TIME));
        m.addProperty("eventType", eventType);
        m.addProperty("eventTypeLocal", event);
        JsonObject d = new JsonObject();
        d.addProperty("app", text);
        m.add("description", d);
        m.addProperty("status", 0);
        list.add(0, m);
    }

    /** The answer of one 理财 endpoint, or null when this is not one of ours. */
    Answer answer(Request req, String key, ServerState.User user) {
        switch (key) {
            case "dgd/lcProduct":
                for (com.google.gson.JsonElement p : products) {
                    if (p.getAsJsonObject().get("id").getAsInt() == req.intParam("id", 0)) return Answer.ok(p.deepCopy());
                }
                return Answer.ok(com.google.gson.JsonNull.INSTANCE);
            case "dgd/lcUserInfo":
                if (user == null) return BackendServer.notLoggedIn();
                return Answer.ok(userInfo(user));
            case "dgd/lcBindPhone": {
                if (user == null) return BackendServer.notLoggedIn();
                if (!user.password.equals(req.param("password"))) return Answer.error(2, "登录密码错误");
                if (!state.useSmsCode(req.param("phone").trim(), req.param("code"))) return Answer.error(1, "验证码错误或已过期");
                openAccount(user);
                return Answer.ok(userInfo(user));
            }
            case "dgd/lcLogin": {
                if (user == null) return BackendServer.notLoggedIn();
                JsonObject info = userInfo(user);
                if (!info.get("Userid").getAsString().equals(req.param("userId"))) return Answer.error(1, "理财账户不存在");
                if (!Community.md5("jjb" + user.intId()).equals(req.param("signedKey"))) return Answer.error(2, "签名错误");
                info.addProperty("Logintime", String.valueOf(System.currentTimeMillis() / 1000));
                info.addProperty("Checkcode", Community.md5(info.get("Userid").getAsString() + user.checkcode));
                return Answer.ok(info);
            }
            case "dgd/lcSysMessages": {
                if (user == null) return BackendServer.notLoggedIn();
                synchronized (state) {
                    List<JsonObject> all = messages.getOrDefault(accounts.getOrDefault(user.intId(), ""), new ArrayList<>());
                    int page = Math.max(1, req.intParam("page", 1));
                    JsonArray out = new JsonArray();
                    for (int i = (page - 1) * PAGE_SIZE; i < all.size() && out.size() < PAGE_SIZE; i++) out.add(all.get(i).deepCopy());
                    Answer a = Answer.ok(out);
                    a.endMark = page * PAGE_SIZE >= all.size() ? 1 : 0;
                    return a;
                }
            }
            case "dgd/lcMineMoney": {
                if (user == null) return BackendServer.notLoggedIn();
                synchronized (state) {
                    String account = accounts.get(user.intId());
                    if (account == null || !account.equals(req.param("lcUserId"))) return Answer.error(1, "请先登录理财账户");
                    java.math.BigDecimal in = java.math.BigDecimal.ZERO, out = java.math.BigDecimal.ZERO;
                    int buys = 0;
                    for (JsonObject r : records.getOrDefault(account, new ArrayList<>())) {
                        java.math.BigDecimal amount = new java.math.BigDecimal(r.get("amount").getAsString());
                        if (r.get("type").getAsInt() == 1) { in = in.add(amount); buys++; } else out = out.add(amount);
                    }
                    JsonObject m = new JsonObject();
                    m.addProperty("returnCode", 0);
                    m.addProperty("capital", in.subtract(out).max(java.math.BigDecimal.ZERO).setScale(2).toPlainString());
                    m.addProperty("earnings", "0.00");
                    m.addProperty("haveEarninged", "0.00");
                    m.addProperty("cashCount", "0.00");
                    m.addProperty("yesterdayCapitalSum", "0.00");
                    m.addProperty("countOrderItemIng", String.valueOf(buys));
                    m.addProperty("isSuccessBuyer", buys > 0 ? 1 : 0);
                    return Answer.ok(m);
                }
            }
            case "dgd/lcHolding": {
                if (user == null) return BackendServer.notLoggedIn();
                synchronized (state) {
                    JsonObject r = holding(user, "id", req.param("id"));
                    if (r == null) return Answer.error(1, "订单不存在");
                    JsonObject o = r.deepCopy();
                    o.addProperty("assets", r.get("amount").getAsString());
                    o.addProperty("profits", "0.00");
                    o.addProperty("returnCode", 0);
                    return Answer.ok(o);
                }
            }
            case "dgd/lcChangeHandling": {
                if (user == null) return BackendServer.notLoggedIn();
                String code = req.param("continueStatus");
                if (!code.matches("B0[123]")) return Answer.error(2, "该产品暂不支持续投");
                synchronized (state) {
                    JsonObject r = holding(user, "orderNumber", req.param("orderNumber"));
                    if (r == null) return Answer.error(1, "订单不存在");
                    r.addProperty("repossesseType", code);
                    message(accounts.get(user.intId()), user, 4, "到期处理方式已修改", r.get("productName").getAsString() + " " + r.get("orderNumber").getAsString());
                    JsonObject o = new JsonObject();
                    o.addProperty("returnCode", 0);
                    return Answer.ok(o);
                }
            }
            case "dgd/lcZqShow": {
                if (user == null) return BackendServer.notLoggedIn();
                synchronized (state) {
                    JsonObject r = holding(user, "orderNumber", req.param("orderNumber"));
                    if (r == null) return Answer.error(1, "订单不存在");
                    JsonArray out = new JsonArray();
                    java.math.BigDecimal left = new java.math.BigDecimal(r.get("amount").getAsString());
                    for (com.google.gson.JsonElement e : loans) {
                        if (left.signum() <= 0) break;
                        java.math.BigDecimal lent = left.min(new java.math.BigDecimal(e.getAsJsonObject().get("bMoney").getAsString()));
                        JsonObject z = e.getAsJsonObject().deepCopy();
                        z.addProperty("orderNo", r.get("orderNumber").getAsString());
                        z.addProperty("backlast", lent.toPlainString());
                        z.addProperty("backDate", r.has("accrualEndDate") ? r.get("accrualEndDate").getAsString() : "");
                        out.add(z);
                        left = left.subtract(lent);
                    }
                    return Answer.ok(out);
                }
            }
            case "dgd/lcTransactions":
                break;
            default:
                return null;
        }
        if (user == null) return BackendServer.notLoggedIn();
        synchronized (state) {
            String account = accounts.get(user.intId());
            if (account == null || !account.equals(req.param("lcUserId"))) return Answer.error(1, "请先登录理财账户");
            int type = req.intParam("type", 1);
            int page = Math.max(1, req.intParam("page", 1));
            JsonArray out = new JsonArray();
            int skip = (page - 1) * PAGE_SIZE;
            for (JsonObject r : records.getOrDefault(account, new ArrayList<>())) {
                if (r.get("type").getAsInt() != type) continue;
                if (skip-- > 0) continue;
                if (out.size() == PAGE_SIZE) break;
                out.add(r.deepCopy());
            }
            return Answer.ok(out);
        }
    }

    /** The user's buy (holding) whose field equals value, or null. */
    private JsonObject holding(ServerState.User user, String field, String value) {
        for (JsonObject r : records.getOrDefault(accounts.getOrDefault(user.intId(), ""), new ArrayList<>())) {
            if (r.get("type").getAsInt() == 1 && r.get(field).getAsString().equals(value)) return r;
        }
        return null;
    }

    /** The user's 理财 account as the app keeps it (Userid "0" without one); no real-name check or card is held yet. */
    private JsonObject userInfo(ServerState.User user) {
        JsonObject o = new JsonObject();
        synchronized (state) {
            String account = accounts.get(user.intId());
            o.addProperty("Userid", account == null ? "0" : account);
            o.addProperty("memberID9F", account == null ? "" : account);
            o.addProperty("is9FUser", account == null ? 0 : 1);
            o.addProperty("openAccountStatus", account == null ? 0 : 1);
            boolean bought = false;
            for (JsonObject r : records.getOrDefault(account == null ? "" : account, new ArrayList<>())) bought |= r.get("type").getAsInt() == 1;
            o.addProperty("isNewUser", !bought);
        }
        o.addProperty("telephone", user.mobile);
        o.addProperty("username", user.nickname);
        o.addProperty("isRealnameAuthenticated", false);
        o.addProperty("isBankAuthenticated", false);
        return o;
    }
}
