/*
 * Exercises the holding-detail screen, which gets its holding entirely from the intent's entity
 * extra. The first test records a purchase on the server, builds the matching entity by hand, and
 * waits for the detail to fill in. It then changes the maturity handling through the option
 * buttons and a confirmation dialog, and opens the loans screen to read its borrower rows. The
 * second test starts the screen with no entity at all.
 */
package com.dalvario.modules.licai.lcMain;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.modules.licai.lcMain.Model.MineMoneyEntity;
import com.dalvario.start.AppRunner;
import com.dalvario.start.TestLogin;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import stubs.server.BackendServer;
import stubs.server.Licai;
import stubs.server.ServerState;

import static com.dalvario.modules.finance.dagongloan.loanEntrance.DgdEntranceActivityTest.next;
import static com.dalvario.modules.finance.dagongloan.loanEntrance.DgdEntranceActivityTest.openFromMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A 理财 holding: its detail from the stand-in, a change of its maturity handling (confirmed), and the borrowers its money is lent to.
 */
@RunWith(RobolectricTestRunner.class)
public class HavingCommentsActivityTest {

    @BeforeClass
    public static void startServer() {
        BackendServer.start();
    }

    @AfterClass
    public static void stopServer() {
        BackendServer.stop();
    }

    @Test
    public void aHoldingsDetailItsHandlingAndItsLoans() throws Exception {
        openFromMain();
        ServerState.User user = TestLogin.loginAs("阿强", "13800000001");
        // This server-side purchase is what the detail, the handling change and the loans list are
        // loaded against.
        Licai.record(user, 1, "稳盈30天", "1000");

        MineMoneyEntity holding = new MineMoneyEntity();
        holding.id = 1;
        // The order number is the 理财 account number returned by openAccount with -1 appended.
        holding.orderNumber = Licai.openAccount(user) + "-1";
        holding.productName = "稳盈30天";
        holding.assets = "1000";
        holding.profits = "0";
        holding.repossesseType = "B03";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HavingCommentsActivity.class)
                .putExtra("entity", holding).putExtra("index", 1);
        HavingCommentsActivity page = AppRunner.launch(HavingCommentsActivity.class, intent).get();
        TextView handling = (TextView) page.findViewById(R.id.tv_having_daoqichuli);
        // The handling label is only set once the detail arrives, so the test waits up to 10 s for
        // the text expected for this holding.
        assertTrue(AppRunner.waitFor(() -> "到期赎回".equals(handling.getText().toString()), 10000));
        assertEquals("6.80%", ((TextView) page.findViewById(R.id.tv_havcomm_rate)).getText().toString());

        page.findViewById(R.id.ll_showbtn_dqcl).performClick();
        page.findViewById(R.id.btn_benjinxutou).performClick();
        // Choosing the option rewrites the label at once, before the confirmation dialog has been
        // answered.
        assertEquals("到期本金续投，取出收益", handling.getText().toString());
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppRunner.waitFor(() -> "更换成功".equals(TestLogin.lastToast()), 10000));

        // Discards one pending start, so next(...) below sees the loans screen.
        AppRunner.nextStarted();
        page.findViewById(R.id.ll_zqshow).performClick();
        ZqShowActivity zq = (ZqShowActivity) next(ZqShowActivity.class);
        ListView list = (ListView) zq.findViewById(R.id.alv_zqshow_list);
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(list).contains("张**"), 10000));
        // Borrower names appear masked. The two loans, 600 and 400, add up to the 1000 held.
        assertTrue(AppRunner.texts(list).toString(), AppRunner.texts(list).containsAll(Arrays.asList("600元", "李**", "400元", "个体经营周转")));
    }

    @Test
    public void startedWithoutAHoldingTheLoansRowKeepsTheScreen() throws Exception {
        // No entity extra is given, so the screen has no holding to work from.
        HavingCommentsActivity page = AppRunner.launch(HavingCommentsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HavingCommentsActivity.class)).get();
        page.findViewById(R.id.ll_zqshow).performClick();
        // Clicking the loans row in this state must leave the screen open rather than close it.
        assertFalse(page.isFinishing());
    }
}
