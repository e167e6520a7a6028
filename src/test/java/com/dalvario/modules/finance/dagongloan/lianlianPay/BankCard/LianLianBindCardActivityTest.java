/*
 * Walks from the main screen through the loan entrance and the review screen into the card-binding
 * screen, for an order prepared by orderUnderReview, then submits three numbers in turn. The app
 * refuses the first with a toast before any call, so the channel records nothing. The second
 * passes the app's check, but the server's answer shows an error panel. The third is bound: the
 * bind screen finishes and the LianLian payment web view opens. orderUnderReview is shared with
 * other tests and needs the user that openFromMain returns.
 */
package com.dalvario.modules.finance.dagongloan.lianlianPay.BankCard;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.modules.finance.dagongloan.examine.view.ExamineActivity_new;
import com.dalvario.modules.finance.dagongloan.loanEntrance.DgdEntranceActivity;
import com.dalvario.modules.finance.dagongloan.lianlianPay.Pay.LianLianPayWebViewActivity;
import com.dalvario.start.AppRunner;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.BackendServer;
import stubs.server.Loans;
import stubs.server.ServerState;

import static com.dalvario.modules.finance.dagongloan.loanEntrance.DgdEntranceActivityTest.next;
import static com.dalvario.modules.finance.dagongloan.loanEntrance.DgdEntranceActivityTest.openFromMain;
import static com.dalvario.modules.finance.dagongloan.loanEntrance.DgdEntranceActivityTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Binding the payout card while the order is under review: the review screen's button opens the bind screen, which checks
 * the number before the server checks its bank.
 */
@RunWith(RobolectricTestRunner.class)
public class LianLianBindCardActivityTest {

    @BeforeClass
    public static void startServer() {
        BackendServer.start();
    }

    @AfterClass
    public static void stopServer() {
        BackendServer.stop();
    }

    /** A user with a full profile whose order waits for its payout card (the stage after the carrier check). */
    public static void orderUnderReview(ServerState.User user) {
        // The order object is built outside the lock; only the writes to the shared user record
        // happen while holding BackendServer.state(). Anything else synchronizing on that object
        // therefore sees the profile and the order together.
        JsonObject order = new JsonObject();
        // nextOrderId gives each prepared order its own id.
        order.addProperty("id", BackendServer.state().nextOrderId());
        order.addProperty("pid", 2);
        order.addProperty("status", 120);
        order.addProperty("name", "张三");
        order.addProperty("money", "1000");
        synchronized (BackendServer.state()) {
            user.loanProfile.addProperty("userName", "张三");
            user.loanProfile.addProperty("idCard", "11010519491231002X");
            user.loanProfile.addProperty("companyName", "东莞一厂");
            user.loanProfile.addProperty("fqphone", "13800000000");
            user.loanProfile.addProperty("mobile", "13912345678");
            user.loanOrder = order;
        }
    }

    /**
     * Types the number into the card field and presses next; the caller then reads the toast or
     * the error panel that results.
     */
    private static void submit(Activity bind, String number) {
        ((EditText) bind.findViewById(R.id.et_lianlian_card)).setText(number);
        bind.findViewById(R.id.btn_lianlian_bank_next).performClick();
    }

    @Test
    public void anInvalidNumberIsRefusedAndAnUnsupportedBankIsShown() throws Exception {
        orderUnderReview(openFromMain());
        next(DgdEntranceActivity.class);
        Activity review = next(ExamineActivity_new.class);
        // Lets the review screen settle for 500 ms before its bind button's visibility is checked.
        AppRunner.run(500);
        assertEquals(View.VISIBLE, review.findViewById(R.id.btn_examine_bind_card).getVisibility());
        review.findViewById(R.id.btn_examine_bind_card).performClick();
        Activity bind = next(LianLianBindCardActivity.class);
        assertEquals("张三", ((TextView) bind.findViewById(R.id.tv_lianlian_name)).getText().toString());

        // This number differs from the accepted one below only in its last digit, 4 against 5. The
        // app refuses it with a toast before any call, so the channel has no binding for it.
        submit(bind, "6222020200001234");
        assertEquals("请输入正确的银行卡号", toast());
        assertFalse(Loans.channelBindsCard("6222020200001234"));

        // Typed with spaces; this refusal comes from the server, shown in the error panel rather
        // than a toast, so the test waits up to 10000 ms for the panel to become visible.
        submit(bind, "4111 1111 1111 1111");
        assertTrue(AppRunner.waitFor(() -> bind.findViewById(R.id.fl_lianlian_error).getVisibility() == View.VISIBLE, 10000));
        assertEquals("暂不支持该银行的卡，请更换银行卡", ((TextView) bind.findViewById(R.id.tv_show_error)).getText().toString());
        assertFalse(Loans.channelBindsCard("4111111111111111"));

        // The accepted number opens the payment web view and finishes the bind screen, and the
        // channel now holds that binding.
        submit(bind, "6222020200001235");
        next(LianLianPayWebViewActivity.class);
        assertTrue(bind.isFinishing());
        assertTrue(Loans.channelBindsCard("6222020200001235"));
    }
}
