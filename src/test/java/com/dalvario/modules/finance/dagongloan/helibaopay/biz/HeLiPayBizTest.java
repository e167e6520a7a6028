/*
 * Drives the HeLiBao repayment logic against the backend started once for the class, through a
 * recording view whose fields go from null to a value as callbacks arrive. The test requests an
 * SMS code, reads the code the backend stored for the profile mobile, and confirms with it while
 * the channel still refuses, so the order stays. After Loans.channelPays(true), a second confirm
 * succeeds and the user's order is cleared. Each wait polls a view field for up to 10000 ms, so
 * every step relies on the callback before it having landed.
 */
package com.dalvario.modules.finance.dagongloan.helibaopay.biz;

import com.dalvario.modules.finance.dagongloan.helibaopay.view.HeLiPayView;
import com.dalvario.start.AppRunner;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.BackendServer;
import stubs.server.Loans;
import stubs.server.ServerState;

import static com.dalvario.modules.dagongloan.examine.view.BindingBankCardActivityTest.paidOutWithCard;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Paying the loan back on the HeLiBao channel: its SMS code goes to the bound card's mobile; the channel answers unpaid
 * until the test's own call lets it pay, and then the order is repaid.
 */
@RunWith(RobolectricTestRunner.class)
public class HeLiPayBizTest {

    @BeforeClass
    public static void startServer() {
        BackendServer.start();
    }

    @AfterClass
    public static void stopServer() {
        BackendServer.stop();
    }

    /**
     * Records each callback's argument. smsError and payError write the same error field, so the
     * latest failure of either kind wins. A field still null means that callback never came.
     */
    private static final class View implements HeLiPayView {
        String sms;
        String paid;
        String error;

        public void setSmsCode(String json) {
            sms = json;
        }

        public void smsError(String msg) {
            error = msg;
        }

        public void paySuccess(String json) {
            paid = json;
        }

        public void payError(String msg) {
            error = msg;
        }
    }

    @Test
    public void theChannelAnswersUnpaidUntilTheTestLetsItPay() {
        ServerState.User user = paidOutWithCard();
        View view = new View();
        HeLiPayBiz biz = new HeLiPayBiz(view);
        // The arguments are empty, yet the assertion below shows a code was stored under the
        // mobile "13912345678".
        biz.requestSmsCode("", "");
        assertTrue(AppRunner.waitFor(() -> view.sms != null, 10000));
        assertNotNull(BackendServer.state().smsCodeOf("13912345678"));

        biz.confirmPay("smsCode=" + BackendServer.state().smsCodeOf("13912345678"));
        assertTrue(AppRunner.waitFor(() -> view.error != null, 10000));
        assertEquals("扣款失败：银行未确认扣款，请稍后再试或更换银行卡", view.error);
        // The refused charge leaves the order in place.
        assertNotNull(user.loanOrder);

        Loans.channelPays(true);
        // Sends "1" rather than the stored code; with the channel now paying, the test expects
        // success and the order removed.
        biz.confirmPay("smsCode=1");
        assertTrue(AppRunner.waitFor(() -> view.paid != null, 10000));
        assertNull(user.loanOrder);
    }
}
