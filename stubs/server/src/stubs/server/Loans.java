package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.google.gson.JsonElement;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.server.BackendServer.Answer;
import stubs.server.BackendServer.Request;

/**
 * 打工贷 (dgd) of the stand-in: the loan account login, the loan profile (old layer: identity,
 * company, contact, mobile), the next step of the loan entrance, and the order it leads to
 * (apply, carrier check by password and SMS code). Kept per user in {@link ServerState}; no money
 * moves anywhere. The words come from loan.json.
 *
 * <p>Order stages: pid 1 status 102 applied, waits for the carrier (phone) check; status 159 the
 * carrier check wants its SMS code; pid 2 status 120 under review, waits for a payout card; the
 * review passes once the payment channel has bound the card: pid 3 status 131, paid out to it and
 * being paid back (paymentInfo). Repaying takes the channel's SMS code and its debit.
 *
 * <p>The payment channel (card binding and debits) is an outside service: its stand-in here binds
 * a card, and pays, only when a test's own call says so ({@link #channelBindsCard},
 * {@link #channelPays}); otherwise a bind stays pending and a debit is refused ("not paid").
 */
public final class Loans {
    static final int STATUS_PAID_OUT = 131;
    /** Days from payout to the repayment due date; the fee is a share of the money. */
    static final int LOAN_DAYS = 14;
    static final BigDecimal FEE_RATE = new BigDecimal("0.05");

    private static Loans current;

    /** Card binds the channel was asked for and has not confirmed: card number to the user. */
    private final Map<String, ServerState.User> pendingBinds = new LinkedHashMap<>();
    /** Cards bound through the channel, per user id. */
    private final Map<Integer, List<JsonObject>> cards = new HashMap<>();
    private boolean channelPays;

    static final int STATUS_APPLIED = 102;
    static final int STATUS_CARRIER_SMS = 159;
    static final int STATUS_REVIEW = 120;

    private final ServerState state;
    private final DataFiles data;
    /** The invite records (set by BackendServer): the loan invite page lists a user's invitees. */
    Promotes promotes;
    /** Orders whose money was withdrawn to the payout card (order id), each once. */
    private final java.util.Set<String> cashed = new java.util.HashSet<>();
    /** Each user's loan tickets (免息券), made at the first loan login from loan.json. */
    private final Map<Integer, JsonArray> tickets = new HashMap<>();
    /** Phone service passwords reset through the SMS code, per mobile. */
    private final Map<String, String> servicePasswords = new HashMap<>();

    Loans(ServerState state, DataFiles data) {
        this.state = state;
        this.data = data;
        current = this;
    }

    /**
     * The payment channel confirms the bind of this card number (a test's own call): the card is
     * bound to the user who asked for it, and the order's review passes. False when no bind of it
     * is pending.
     */
    public static boolean channelBindsCard(String cardNumber) {
        Loans l = current;
        synchronized (l.state) {
            ServerState.User user = l.pendingBinds.remove(cardNumber);
            if (user == null) return false;
            List<JsonObject> list = l.cards.computeIfAbsent(user.intId(), k -> new ArrayList<>());
            JsonObject bank = l.bankOf(cardNumber);
            JsonObject card = new JsonObject();
            card.addProperty("bindCardId", "C" + user.intId() + "-" + (list.size() + 1));
            card.addProperty("bankName", Community.str(bank, "bankName"));
            card.addProperty("cardNo", "**** " + cardNumber.substring(cardNumber.length() - 4));
            card.addProperty("cardMobile", loanMobile(user));
            list.add(card);
            JsonObject order = user.loanOrder;
            if (order != null && order.get("pid").getAsInt() == 2) {
                BigDecimal money = new BigDecimal(order.get("money").getAsString());
                JsonObject pay = new JsonObject();
                pay.addProperty("payment", money.add(money.multiply(FEE_RATE)).setScale(2, RoundingMode.HALF_UP).toPlainString());
                pay.addProperty("paymentDueDate", LocalDate.now().plusDays(LOAN_DAYS).toString());
                pay.addProperty("delaydays", 0);
                order.addProperty("pid", 3);
                order.addProperty("status", STATUS_PAID_OUT);
                order.add("paymentInfo", pay);
            }
            return true;
        }
    }

    /** Whether the payment channel completes the next debits (a test's own call; default: refused). */
    public static void channelPays(boolean pays) {
        synchronized (current.state) {
            current.channelPays = pays;
        }
    }

    /** The answer of one dgd endpoint, or null when this is not one of ours. */
    Answer answer(Request req, String key, ServerState.User user) {
        switch (key) {
            case "dgd/dgdLogin": {
                // the loan login is made for the 记加班 account the request's token names; loan credentials still
                // stored from the account used before (e.g. the guest, before registering) don't decide it
                ServerState.User account = state.findUser(null, null, req.bearer());
                if (account != null) user = account;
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
                a.extraInfo.add("tickets", ticketsOf(user, req));
                JsonObject words0 = data.readObject("loan.json");
                if (words0.has("config")) a.extraInfo.add("config", words0.get("config"));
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
            case "dgd/getSupportCardList": {
                JsonArray list = new JsonArray();
                for (JsonElement b : data.readObject("loan_banks.json").getAsJsonArray("banks")) {
                    JsonObject bank = new JsonObject();
                    bank.addProperty("bankCode", Community.str(b.getAsJsonObject(), "bankCode"));
                    bank.addProperty("bankName", Community.str(b.getAsJsonObject(), "bankName"));
                    list.add(bank);
                }
                return Answer.ok(list);
            }
            case "dgd/getBindCardBin":
                return bindCardBin(req, user);
            case "dgd/OpenAccount":
                return user == null ? BackendServer.notLoggedIn() : Answer.ok(new JsonObject());
            case "dgd/getUserBankList":
            case "dgd/getUserBindCard": {
                if (user == null) return BackendServer.notLoggedIn();
                synchronized (state) {
                    List<JsonObject> list = cards.get(user.intId());
                    if (list == null || list.isEmpty()) return Answer.error(401, "请先绑定银行卡");
                    JsonArray out = new JsonArray();
                    for (JsonObject c : list) out.add(c.deepCopy());
                    Answer a = Answer.ok(out);
                    JsonObject channel = new JsonObject();
                    channel.addProperty("payment_channel", "helipay");
                    a.extraInfo.add("channel", channel);
                    return a;
                }
            }
            case "dgd/quickPaySmsCode": {
                if (user == null) return BackendServer.notLoggedIn();
                JsonObject card;
                synchronized (state) {
                    Answer refused = checkRepay(req, user);
                    if (refused != null) return refused;
                    card = cardOf(user, req.param("bindCardId"));
                }
                String mobile = Community.str(card, "cardMobile");
                String code = state.sendSmsCode(mobile, "quickPay");
                System.out.println("backend stand-in: SMS to " + mobile + ": 验证码 " + code);
                return Answer.ok(new JsonObject());
            }
            case "dgd/quickPay": {
                if (user == null) return BackendServer.notLoggedIn();
                synchronized (state) {
                    Answer refused = checkRepay(req, user);
                    if (refused != null) return refused;
                    String mobile = Community.str(cardOf(user, req.param("bindCardId")), "cardMobile");
                    if (!state.useSmsCode(mobile, req.param("code"))) return Answer.error(1, "验证码错误或已过期");
                    if (!channelPays) return Answer.error(2, "扣款失败：银行未确认扣款，请稍后再试或更换银行卡");
                    String id = user.loanOrder.get("id").getAsString();
                    user.loanOrder = null;
                    return Answer.ok(new com.google.gson.JsonPrimitive("/pay/result?orderId=" + id + "&status=success"));
                }
            }
            case "dgd/getQuickPayResult": {
                if (user == null) return BackendServer.notLoggedIn();
                synchronized (state) {
                    JsonObject order = user.loanOrder;
                    boolean open = order != null && order.get("id").getAsString().equals(req.param("orderId"));
                    return Answer.ok(new com.google.gson.JsonPrimitive(open ? "02000003" : "02000002"));
                }
            }
            case "dgd/carrierAuth": {
                if (user == null) return BackendServer.notLoggedIn();
                synchronized (state) {
                    JsonObject order = user.loanOrder;
                    if (order == null || order.get("pid").getAsInt() != 1) return Answer.error(4, "暂无待认证的借款订单");
                    if (!req.param("mobile").trim().equals(loanMobile(user))) return Answer.error(1, "请使用认证过的手机号");
                    if (req.param("password").trim().isEmpty()) return Answer.error(1, "请输入服务密码");
                    String reset = servicePasswords.get(loanMobile(user));
                    if (reset != null && !reset.equals(req.param("password").trim())) return Answer.error(1, "服务密码错误");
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
            case "dgd/getCash":
                return cash(req, user);
            case "dgd/getMinVersion":
                return minVersion(req);
            case "dgd/getDgdQuestions":
                return questions(req);
            case "dgd/getShareSinglePage":
                return sharePage(user);
            case "dgd/getShareItems":
                return shareItems(req, user);
            case "dgd/bindPayoutCard":
                return bindPayoutCard(req, user);
            case "dgd/servicePasswordCode": {
                if (user == null) return BackendServer.notLoggedIn();
                String mobile = req.param("mobile").trim();
                synchronized (state) {
                    if (!mobile.equals(loanMobile(user))) return Answer.error(1, "请使用认证过的手机号");
                }
                String code = state.sendSmsCode(mobile, "servicePassword");
                System.out.println("backend stand-in: SMS to " + mobile + ": 验证码 " + code);
                return Answer.ok(new JsonObject());
            }
            case "dgd/resetServicePassword": {
                if (user == null) return BackendServer.notLoggedIn();
                String mobile = req.param("mobile").trim();
                String password = req.param("password").trim();
                if (!password.matches("\\d{6,8}")) return Answer.error(1, "服务密码为6到8位数字");
                if (!state.useSmsCode(mobile, req.param("code").trim())) return Answer.error(1, "验证码错误或已过期");
                synchronized (state) {
                    servicePasswords.put(mobile, password);
                }
                return Answer.ok(new JsonObject());
            }
            case "dgd/getHeLiPaySmsCode": {
                if (user == null) return BackendServer.notLoggedIn();
                String mobile;
                synchronized (state) {
                    Answer refused = checkChannelOrder(req, user);
                    if (refused != null) return refused;
                    mobile = Community.str(cards.get(user.intId()).get(0), "cardMobile");
                }
                String code = state.sendSmsCode(mobile, "helipay");
                System.out.println("backend stand-in: SMS to " + mobile + ": 验证码 " + code);
                JsonObject sent = new JsonObject();
                sent.addProperty("channel", "helipay");
                sent.addProperty("mobile", mobile);
                return Answer.ok(sent);
            }
            case "dgd/confirmPay": {
                if (user == null) return BackendServer.notLoggedIn();
                synchronized (state) {
                    Answer refused = checkChannelOrder(req, user);
                    if (refused != null) return refused;
                    if (!channelPays) return Answer.error(2, "扣款失败：银行未确认扣款，请稍后再试或更换银行卡");
                    String id = user.loanOrder.get("id").getAsString();
                    user.loanOrder = null;
                    JsonObject paid = new JsonObject();
                    paid.addProperty("orderId", id);
                    paid.addProperty("status", "success");
                    return Answer.ok(paid);
                }
            }
            default:
                return null;
        }
    }


    // ------------------------------------------------------------------ withdrawals, tickets, invitations,
    // questions, the minimum version, the payout card, the HeLiBao channel

    /**
     * Withdraws the order's money to the card the channel bound (status 139, 财务打款中). The money can be taken once:
     * a second withdrawal asks for more than is left and is refused; with no bound card there is nowhere to pay it.
     */
    private Answer cash(Request req, ServerState.User user) {
        if (user == null) return BackendServer.notLoggedIn();
        synchronized (state) {
            JsonObject order = user.loanOrder;
            if (order == null || !order.get("id").getAsString().equals(req.param("id").trim())) return Answer.error(4, "暂无可提现的订单");
            List<JsonObject> list = cards.get(user.intId());
            if (list == null || list.isEmpty()) return Answer.error(401, "请先绑定银行卡");
            String id = order.get("id").getAsString();
            if (cashed.contains(id)) return Answer.error(1, "提现金额超过可提现余额");
            cashed.add(id);
            order.addProperty("status", 139);
            order.addProperty("cashCard", Community.str(list.get(0), "bankName") + " " + Community.str(list.get(0), "cardNo"));
            order.addProperty("cashMoney", order.get("money").getAsString());
            System.out.println("backend stand-in: paid out " + order.get("money").getAsString() + " to "
                    + order.get("cashCard").getAsString());
            return Answer.ok(order.deepCopy());
        }
    }

    /**
     * The lowest app version the loan service takes (-Dloan_min_version, else loan.json minVersion): an older app gets
     * the download to update to, a current one null.
     */
    private Answer minVersion(Request req) {
        JsonObject words = DataFiles.fill(data.readObject("loan.json"), req.host, "").getAsJsonObject();
        JsonObject min = words.has("minVersion") ? words.getAsJsonObject("minVersion") : new JsonObject();
        String required = System.getProperty("loan_min_version", "").trim();
        if (required.isEmpty()) required = Community.str(min, "version");
        System.out.println("backend stand-in: app version " + req.param("version") + ", the loan service needs " + required);
        if (required.isEmpty() || compareVersions(req.param("version").trim(), required) >= 0) return Answer.ok(null);
        JsonObject download = new JsonObject();
        download.addProperty("url", Community.str(min, "url"));
        download.addProperty("msg", Community.str(min, "msg").replace("{version}", required));
        return Answer.ok(download);
    }

    /** Compares dotted versions number by number ("1.10" is above "1.9"); a missing part counts as 0. */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parseOr0(x[i]) : 0, q = i < y.length ? parseOr0(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    private static int parseOr0(String s) {
        try {
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The loan's common questions (loan_questions.json), 10 a page; endMark 0 while more pages remain. */
    private Answer questions(Request req) {
        JsonArray all = DataFiles.fill(data.readArray("loan_questions.json"), req.host, "").getAsJsonArray();
        int page = Math.max(1, parseOr0(req.param("page")));
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * 10; i < Math.min(all.size(), page * 10); i++) out.add(all.get(i));
        Answer a = Answer.ok(out);
        a.endMark = page * 10 >= all.size() ? 1 : 0;
        return a;
    }

    /** The invite page: the user's invite code and the members who named the user as their inviter. */
    private Answer sharePage(ServerState.User user) {
        if (user == null) return BackendServer.notLoggedIn();
        JsonObject page = new JsonObject();
        page.addProperty("title", "邀请好友");
        page.addProperty("inviteCode", Promotes.inviteCode(user));
        JsonArray invitees = new JsonArray();
        if (promotes != null) {
            for (String id : promotes.inviteeIds(user)) {
                for (ServerState.User u : state.users()) {
                    if (u.id.equals(id)) invitees.add(u.nickname);
                }
            }
        }
        page.add("invitees", invitees);
        return Answer.ok(page);
    }

    /** The invite page's share channels (QQ, QZone, WeChat, Moments, QR code), each linking to the user's invite code. */
    private Answer shareItems(Request req, ServerState.User user) {
        if (user == null) return BackendServer.notLoggedIn();
        String url = req.host + "web/loan/invite.html?code=" + Promotes.inviteCode(user);
        String[] names = {"QQ好友", "QQ空间", "微信好友", "朋友圈", "二维码"};
        JsonArray out = new JsonArray();
        for (int i = 0; i < names.length; i++) {
            JsonObject item = new JsonObject();
            item.addProperty("type", i + 1);
            item.addProperty("isShow", 1);
            item.addProperty("name", names[i]);
            item.addProperty("shareUrl", url);
            item.addProperty("title", "一起来安心借钱");
            item.addProperty("desc", "用我的邀请码 " + Promotes.inviteCode(user) + " 注册");
            item.addProperty("picture", "");
            out.add(item);
        }
        return Answer.ok(out);
    }

    /**
     * The payout card of the older review screen: checked like getBindCardBin (check digit, a bank the channel binds),
     * then handed to the channel, where it stays pending until the channel confirms ({@link #channelBindsCard}).
     */
    private Answer bindPayoutCard(Request req, ServerState.User user) {
        if (user == null) return BackendServer.notLoggedIn();
        String number = req.param("cardNumber").replace(" ", "");
        synchronized (state) {
            JsonObject order = user.loanOrder;
            if (order == null || !order.get("id").getAsString().equals(req.param("orderId"))) return Answer.error(4, "订单信息有误，请重新进入");
            if (req.param("bankName").trim().isEmpty()) return Answer.error(1, "请输入正确的银行名称");
            if (!luhn(number)) return Answer.error(1, "银行卡号有误，请核对后重新输入");
            if (bankOf(number) == null) return Answer.error(1, "暂不支持该银行的卡，请更换银行卡");
            pendingBinds.put(number, user);
            JsonObject out = new JsonObject();
            out.addProperty("status", order.get("status").getAsInt());
            out.addProperty("bind", "pending");
            return Answer.ok(out);
        }
    }

    /** Null when the request names the user's open order and the user has a bound card; else the refusal. */
    private Answer checkChannelOrder(Request req, ServerState.User user) {
        JsonObject order = user.loanOrder;
        if (order == null || !order.get("id").getAsString().equals(req.param("orderId"))) return Answer.error(4, "暂无待支付的订单");
        List<JsonObject> list = cards.get(user.intId());
        if (list == null || list.isEmpty()) return Answer.error(401, "请先绑定银行卡");
        return null;
    }

    /**
     * The user's loan tickets, made once from loan.json's ticket kinds: ticketType "满&减", valid for days (negative:
     * already expired), a used one with its use time.
     */
    private JsonArray ticketsOf(ServerState.User user, Request req) {
        synchronized (state) {
            JsonArray list = tickets.get(user.intId());
            if (list == null) {
                list = new JsonArray();
                JsonObject words = data.readObject("loan.json");
                if (words.has("tickets")) {
                    int n = 0;
                    for (JsonElement e : words.getAsJsonArray("tickets")) {
                        JsonObject kind = e.getAsJsonObject();
                        JsonObject t = new JsonObject();
                        t.addProperty("id", user.intId() * 100 + (++n));
                        t.addProperty("ticketType", Community.str(kind, "ticketType"));
                        t.addProperty("invalidate", LocalDate.now().plusDays(kind.get("days").getAsInt()).toString());
                        boolean used = kind.has("usedDaysAgo");
                        t.addProperty("status", used ? -1 : 0);
                        t.addProperty("useTime", used ? LocalDate.now().minusDays(kind.get("usedDaysAgo").getAsInt()).toString() : "");
                        list.add(t);
                    }
                }
                tickets.put(user.intId(), list);
            }
            return list.deepCopy();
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
            order.addProperty("idCard", profile(user, "idCard"));
            // the fees add up to FEE_RATE of the money: management 2%, review 1%, interest 2%
            order.addProperty("mangeFee", money.multiply(new BigDecimal("0.02")).setScale(2, RoundingMode.HALF_UP));
            order.addProperty("vettingFee", money.multiply(new BigDecimal("0.01")).setScale(2, RoundingMode.HALF_UP));
            order.addProperty("interest", money.multiply(new BigDecimal("0.02")).setScale(2, RoundingMode.HALF_UP));
            user.loanOrder = order;
            return Answer.ok(order.deepCopy());
        }
    }

    /**
     * The card check before binding: a card number that fails its check digit is refused, one whose
     * bin names no bank the channel binds is not supported; otherwise the bind is handed to the
     * channel and its page is the answer.
     */
    private Answer bindCardBin(Request req, ServerState.User user) {
        if (user == null) return BackendServer.notLoggedIn();
        String number = req.param("cardNumber").replace(" ", "");
        synchronized (state) {
            JsonObject order = user.loanOrder;
            if (order == null || !order.get("id").getAsString().equals(req.param("orderId"))) return Answer.error(4, "订单信息有误，请重新进入");
            if (!luhn(number)) return Answer.error(1, "银行卡号有误，请核对后重新输入");
            if (bankOf(number) == null) return Answer.error(1, "暂不支持该银行的卡，请更换银行卡");
            pendingBinds.put(number, user);
        }
        return Answer.ok(new com.google.gson.JsonPrimitive(req.host + "web/channel/bind.html?card=" + number.substring(number.length() - 4)));
    }

    /** Null when the request repays the user's open order with one of the user's cards; else the refusal. */
    private Answer checkRepay(Request req, ServerState.User user) {
        JsonObject order = user.loanOrder;
        if (order == null || order.get("pid").getAsInt() != 3 || !order.get("id").getAsString().equals(req.param("orderId"))) {
            return Answer.error(4, "暂无待还款的订单");
        }
        if (cardOf(user, req.param("bindCardId")) == null) return Answer.error(401, "请先绑定银行卡");
        return null;
    }

    private JsonObject cardOf(ServerState.User user, String bindCardId) {
        for (JsonObject c : cards.getOrDefault(user.intId(), new ArrayList<>())) {
            if (Community.str(c, "bindCardId").equals(bindCardId)) return c;
        }
        return null;
    }

    private JsonObject bankOf(String number) {
        if (number.length() < 6) return null;
        for (JsonElement b : data.readObject("loan_banks.json").getAsJsonArray("banks")) {
            for (JsonElement bin : b.getAsJsonObject().getAsJsonArray("bins")) {
                if (number.startsWith(bin.getAsString())) return b.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean luhn(String number) {
        if (!number.matches("\\d{16,19}")) return false;
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int d = number.charAt(number.length() - 1 - i) - '0';
            if (i % 2 == 1) d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            sum += d;
        }
        return sum % 10 == 0;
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
            case "getUserBankList":
            case "getSupportBankList":
            case "bindCard":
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
                case "getUserBankList": {
                    List<JsonObject> list = cards.get(user.intId());
                    if (list == null || list.isEmpty()) return BackendServer.legacyAnswer(1, "请先绑定银行卡", null);
                    JsonArray out = new JsonArray();
                    for (JsonObject c : list) out.add(c.deepCopy());
                    // the card list is read from the answer's results (the old layer's list answers carry it there too)
                    JsonObject answer = BackendServer.legacyAnswer(0, "ok", out);
                    answer.add("results", out.deepCopy());
                    return answer;
                }
                case "getSupportBankList": {
                    JsonArray list = new JsonArray();
                    for (JsonElement b : data.readObject("loan_banks.json").getAsJsonArray("banks")) {
                        JsonObject bank = new JsonObject();
                        bank.addProperty("bankCode", Community.str(b.getAsJsonObject(), "bankCode"));
                        bank.addProperty("bankName", Community.str(b.getAsJsonObject(), "bankName"));
                        list.add(bank);
                    }
                    return BackendServer.legacyAnswer(0, "ok", list);
                }
                case "bindCard": {
                    String number = Community.str(params, "cardNumber").replace(" ", "");
                    if (!luhn(number)) return BackendServer.legacyAnswer(1, "银行卡号有误，请核对后重新输入", null);
                    if (bankOf(number) == null) return BackendServer.legacyAnswer(1, "暂不支持该银行的卡，请更换银行卡", null);
                    pendingBinds.put(number, user);
                    JsonObject out = new JsonObject();
                    out.addProperty("results", "web/channel/bind.html?card=" + number.substring(number.length() - 4));
                    return BackendServer.legacyAnswer(0, "ok", out);
                }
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
