/*
 * Tests cover repaying with a bound card on the stub backend. Two short tests reset shared state,
 * either the order cache and the FashionStatue fields or the loan tab cache, then check how the
 * screens react. The main test binds a card through the channel's web page and confirms the bind
 * with the stub's own call. It then reopens the entrance, which now leads to the repayment list,
 * and pays with a fresh SMS code twice: first the channel refuses the debit, then
 * Loans.channelPays(true) lets it succeed. The order id is read before paying because a successful
 * payment removes the user's loan order.
 */
package com.dalvario.modules.finance.dagongloan.RepayWithhold.view;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.dgq.base.AppConfig;
import com.dalvario.modules.finance.dagongloan.RepayWithhold.ClassCache.FashionStatue;
import com.dalvario.modules.finance.dagongloan.cache.LoanTabCache;
import com.dalvario.modules.finance.dagongloan.cache.OrderCache;
import com.dalvario.modules.finance.dagongloan.lianlianPay.BankCard.LianLianBindCardActivity;
import com.dalvario.modules.finance.dagongloan.loanEntrance.DgdEntranceActivity;
import com.dalvario.modules.finance.dagongloan.lianlianPay.Pay.LianLianPayWebViewActivity;
import com.dalvario.modules.finance.dagongloan.repayment.view.RepaymentActivity_new;
import com.dalvario.start.AppRunner;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.BackendServer;
import stubs.server.Loans;
import stubs.server.ServerState;

import static com.dalvario.modules.finance.dagongloan.lianlianPay.BankCard.LianLianBindCardActivityTest.orderUnderReview;
import static com.dalvario.modules.finance.dagongloan.loanEntrance.DgdEntranceActivityTest.next;
import static com.dalvario.modules.finance.dagongloan.loanEntrance.DgdEntranceActivityTest.openFromMain;
import static com.dalvario.modules.finance.dagongloan.loanEntrance.DgdEntranceActivityTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Repaying with a bound card: once the channel has bound the card the loan is paid out, the repayment page lists the card,
 * and a debit that the channel refuses ends on the result page with the server's message.
 */
@RunWith(RobolectricTestRunner.class)
public class QuickPayActivityTest {

    @BeforeClass
    public static void startServer() {
        BackendServer.start();
    }

    @AfterClass
    public static void stopServer() {
        BackendServer.stop();
    }

    private static Activity entrance() {
        return AppRunner.launch(DgdEntranceActivity.class, new Intent(RuntimeEnvironment.getApplication(), DgdEntranceActivity.class)).get();
    }

    /** With no current order the repayment screen opens and refuses to pay. */
    @Test
    public void withoutAnOrderThePaymentIsRefused() throws Exception {
        // The order cache is emptied and isXq reset on the object Builder() returns, which the
        // screen reads, so no earlier test's order or value carries over.
        openFromMain();
        OrderCache.save(RuntimeEnvironment.getApplication(), null);
        FashionStatue.Builder().isXq = false;
        Activity pay = AppRunner.launch(QuickPayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), QuickPayActivity.class)).get();
        ((EditText) pay.findViewById(R.id.et_quickpay_yzm)).setText("123456");
        pay.findViewById(R.id.btn_quickpay_submit).performClick();
        assertEquals("获取数据失败", toast());
    }

    /** Sent back to the centre tab while the server gave no loan tab, the repayment page opens on its home tab. */
    @Test
    public void theCentreTabRequestWithoutALoanTabKeepsTheHomeTab() {
        openFromMain();
        LoanTabCache.save(null);
        // Tab 2 is requested with no loan tab cached; after launch the same object must hold 0,
        // the home tab.
        FashionStatue.Builder().Repay_bottom_index = 2;
        AppRunner.launch(RepaymentActivity_new.class, new Intent(RuntimeEnvironment.getApplication(), RepaymentActivity_new.class)).get();
        assertEquals(0, FashionStatue.Builder().Repay_bottom_index);
    }

    @Test
    public void theBoundCardListsAndARefusedDebitShowsTheServersMessage() throws Exception {
        ServerState.User user = openFromMain();
        orderUnderReview(user);
        entrance();
        // The condition is never true, so this simply waits the full 1.5 s for the entrance to
        // read and cache the order.
        AppRunner.waitFor(() -> false, 1500);
        Activity bind = AppRunner.launch(LianLianBindCardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LianLianBindCardActivity.class)).get();
        ((EditText) bind.findViewById(R.id.et_lianlian_card)).setText("6222020200001235");
        bind.findViewById(R.id.btn_lianlian_bank_next).performClick();
        // The bind continues on the channel's web page; the card counts as bound only after the
        // stub's confirmation.
        next(LianLianPayWebViewActivity.class);
        assertTrue(Loans.channelBindsCard("6222020200001235"));

        entrance();
        // With the loan paid out, the entrance now leads to the repayment page.
        Activity repay = next(RepaymentActivity_new.class);
        ListView cards = (ListView) repay.findViewById(R.id.lv_repay_cards);
        assertTrue(AppRunner.waitFor(() -> cards.getAdapter() != null && cards.getAdapter().getCount() == 1, 10000));
        // The card is listed by bank name and the last four digits of 6222020200001235, with the
        // rest masked.
        assertEquals("工商银行 **** 1235", cards.getAdapter().getItem(0));
        assertEquals("应还金额：1050.00 元", ((TextView) repay.findViewById(R.id.tv_repay_money)).getText().toString());

        // Read before paying, since the successful debit below leaves user.loanOrder null.
        String orderId = user.loanOrder.get("id").getAsString();
        cards.performItemClick(cards.getAdapter().getView(0, null, cards), 0, 0);
        Activity pay = next(QuickPayActivity.class);
        // Without a code the submit is refused before any request.
        pay.findViewById(R.id.btn_quickpay_submit).performClick();
        assertEquals("请输入验证码", toast());

        // The code goes to 13912345678, the mobile this test expects the loan to carry.
        pay.findViewById(R.id.tv_quickpay_send).performClick();
        String mobile = "13912345678";
        assertTrue(AppRunner.waitFor(() -> BackendServer.state().smsCodeOf(mobile) != null, 10000));
        ((EditText) pay.findViewById(R.id.et_quickpay_yzm)).setText(BackendServer.state().smsCodeOf(mobile));
        // By default the stub channel refuses the debit: the result page shows its title and the
        // server's message, and the loan order stays on the server.
        pay.findViewById(R.id.btn_quickpay_submit).performClick();
        Activity result = next(RepaymentPayActivity.class);
        assertEquals("解除协议失败", ((TextView) result.findViewById(R.id.wait_statue)).getText().toString());
        assertEquals("扣款失败：银行未确认扣款，请稍后再试或更换银行卡",
                ((TextView) result.findViewById(R.id.wait_des)).getText().toString());
        assertNotNull(user.loanOrder);

        // channelPays(true) makes the stub accept debits; a new code is requested for the second
        // attempt.
        Loans.channelPays(true);
        pay.findViewById(R.id.tv_quickpay_send).performClick();
        assertTrue(AppRunner.waitFor(() -> BackendServer.state().smsCodeOf(mobile) != null, 10000));
        ((EditText) pay.findViewById(R.id.et_quickpay_yzm)).setText(BackendServer.state().smsCodeOf(mobile));
        pay.findViewById(R.id.btn_quickpay_submit).performClick();
        Activity paid = next(RepaymentPayActivity.class);
        // On success the result page is opened with an https URL on AppConfig.payHost ending in
        // /pay/result?orderId=<id>&status=success, and the server has cleared the loan order.
        assertTrue(paid.getIntent().getStringExtra("url").endsWith("/pay/result?orderId=" + orderId + "&status=success"));
        assertTrue(paid.getIntent().getStringExtra("url").startsWith("https://" + AppConfig.payHost));
        assertNull(user.loanOrder);
    }
}
