/*
 * Starts from paidOutWithCard, opens WithdrawalsActivity and finds its fragment by tag, then
 * checks the pledge text and the tip built from the profile and the order. It requests cash twice
 * through the fragment's biz with the order id. The first request moves the order to status 139,
 * records the cash card and changes the button text. The second is refused with a toast, since
 * nothing is left to withdraw.
 */
package com.dalvario.modules.finance.dagongloan.withdrawals;

import android.content.Intent;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.start.AppRunner;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.BackendServer;
import stubs.server.ServerState;

import static com.dalvario.modules.dagongloan.examine.view.BindingBankCardActivityTest.paidOutWithCard;
import static com.dalvario.modules.finance.dagongloan.loanEntrance.DgdEntranceActivityTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Withdrawing: the withdrawal page shows the member's pledge from the order; the money goes to the bound card once, and
 * asking again is more than is left.
 */
@RunWith(RobolectricTestRunner.class)
public class WithdrawalsActivityTest {

    @BeforeClass
    public static void startServer() {
        BackendServer.start();
    }

    @AfterClass
    public static void stopServer() {
        BackendServer.stop();
    }

    @Test
    public void theMoneyGoesToTheBoundCardOnceAndMoreIsRefused() {
        ServerState.User user = paidOutWithCard();
        WithdrawalsActivity page = AppRunner.launch(WithdrawalsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WithdrawalsActivity.class)).get();
        // Gives the fragment 300 ms to attach before it is looked up by tag.
        AppRunner.run(300);
        WithdrawalsFragment fragment = (WithdrawalsFragment) page.getSupportFragmentManager().findFragmentByTag("WithdrawalsFragment");
        String pledge = ((TextView) page.findViewById(R.id.tv_desc)).getText().toString();
        // The ID number shows only its first six and last four characters, with eight asterisks
        // between: "110105" + "********" + "002X".
        assertTrue(pledge, pledge.startsWith("本人张三（身份证号110105********002X）承诺在14天内"));
        assertEquals("2、支付50元找工作服务费。", ((TextView) page.findViewById(R.id.tv_three_tip_2)).getText().toString());

        String orderId = user.loanOrder.get("id").getAsString();
        // Calls the biz directly with the order id, without tapping any button.
        fragment.buildBiz().requestCash(orderId);
        TextView button = (TextView) page.findViewById(R.id.examineactivity_btn_next);
        assertTrue(AppRunner.waitFor(() -> "财务打款中，请耐心等候".equals(button.getText().toString()), 10000));
        assertEquals(139, user.loanOrder.get("status").getAsInt());
        // The card is recorded as the bank name plus its last four digits; "1235" matches the end
        // of the number accepted in the binding test.
        assertEquals("工商银行 **** 1235", user.loanOrder.get("cashCard").getAsString());

        // Asks again with the same order id after the first withdrawal has gone through.
        fragment.buildBiz().requestCash(orderId);
        assertTrue(AppRunner.waitFor(() -> "提现金额超过可提现余额".equals(toast()), 10000));
    }
}
