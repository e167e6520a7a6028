package com.dalvario.modules.dagongloan.examine.view;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.dalvario.app.R;
import com.dalvario.modules.finance.dagongloan.loanEntrance.DgdEntranceActivity;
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
import static com.dalvario.modules.finance.dagongloan.loanEntrance.DgdEntranceActivityTest.openFromMain;
import static com.dalvario.modules.finance.dagongloan.loanEntrance.DgdEntranceActivityTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The older payout-card screen: a card number that fails its check is refused on the screen; a good one goes to the
 * payment channel, where it stays pending until the channel confirms it (a test's own call), and the loan is paid out.
 */
@RunWith(RobolectricTestRunner.class)
public class BindingBankCardActivityTest {

    @BeforeClass
    public static void startServer() {
        BackendServer.start();
    }

    @AfterClass
    public static void stopServer() {
        BackendServer.stop();
    }

    /** The entrance reads the order (it is cached for the loan screens), then the payout card is handed to the channel. */
    public static Activity submitCard(String card) {
        AppRunner.launch(DgdEntranceActivity.class, new Intent(RuntimeEnvironment.getApplication(), DgdEntranceActivity.class));
        AppRunner.waitFor(() -> false, 1500);
        Activity bind = AppRunner.launch(BindingBankCardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BindingBankCardActivity.class)).get();
        ((EditText) bind.findViewById(R.id.binding_bankcard_ed_card)).setText(card);
        ((EditText) bind.findViewById(R.id.binding_bankcard_ed_bank)).setText("工商银行");
        bind.findViewById(R.id.binding_bankcard_btn_next).performClick();
        return bind;
    }

    /** A member whose loan (1000, fees 50) is paid out to a card the channel bound. */
    public static ServerState.User paidOutWithCard() {
        ServerState.User user = openFromMain();
        orderUnderReview(user);
        synchronized (BackendServer.state()) {
            user.loanOrder.addProperty("idCard", "11010519491231002X");
            user.loanOrder.addProperty("mangeFee", 20);
            user.loanOrder.addProperty("vettingFee", 10);
            user.loanOrder.addProperty("interest", 20);
        }
        Activity bind = submitCard("6222020200001235");
        assertTrue(AppRunner.waitFor(bind::isFinishing, 10000));
        assertTrue(Loans.channelBindsCard("6222020200001235"));
        return user;
    }

    @Test
    public void aBadNumberIsRefusedAndAGoodCardWaitsForTheChannel() {
        ServerState.User user = openFromMain();
        orderUnderReview(user);
        Activity bad = submitCard("6222020200001234");
        assertEquals("请输入正确的银行卡号", toast());
        assertFalse(bad.isFinishing());

        Activity bind = submitCard("6222 0202 0000 1235");
        assertTrue(AppRunner.waitFor(bind::isFinishing, 10000));
        assertEquals(120, user.loanOrder.get("status").getAsInt());
        assertTrue(Loans.channelBindsCard("6222020200001235"));
        assertEquals(3, user.loanOrder.get("pid").getAsInt());
    }
}
