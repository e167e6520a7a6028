/*
 * Opens the 理财 "我的" screen in two states. Without a 理财 login, the capital and count show zero, and
 * the records entry opens the login screen with BaseApp.loginFrom set to minelcfragment. After
 * TestLogin.loginAs, two Licai records and the saved account id, the screen shows two holdings
 * totalling 1500.0, and the records entry opens the transaction list.
 */
package com.dalvario.modules.licai.Main;

import android.content.Intent;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.app.base.LoginFrom;
import com.dalvario.app.loginManage.view.Loging_Activity;
import com.dalvario.base.BaseApp;
import com.dalvario.modules.licai.Transaction.TransactionListActivity;
import com.dalvario.start.AppRunner;
import com.dalvario.start.TestLogin;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.BackendServer;
import stubs.server.Licai;
import stubs.server.ServerState;

import static com.dalvario.modules.finance.dagongloan.loanEntrance.DgdEntranceActivityTest.next;
import static com.dalvario.modules.finance.dagongloan.loanEntrance.DgdEntranceActivityTest.openFromMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * 理财 "我的": zero figures and the login screen for a user who is not logged in; a member's holdings after the 理财 login.
 */
@RunWith(RobolectricTestRunner.class)
public class MineActivityTest {

    @BeforeClass
    public static void startServer() {
        BackendServer.start();
    }

    @AfterClass
    public static void stopServer() {
        BackendServer.stop();
    }

    private static MineActivity open() {
        return AppRunner.launch(MineActivity.class, new Intent(RuntimeEnvironment.getApplication(), MineActivity.class)).get();
    }

    /**
     * Reads the text of the TextView with the given id on the screen.
     */
    private static String text(MineActivity mine, int id) {
        return ((TextView) mine.findViewById(id)).getText().toString();
    }

    @Test
    public void notLoggedInTheFiguresAreZeroAndTheRecordsAskForTheLogin() throws Exception {
        openFromMain();
        MineActivity mine = open();
        assertEquals("0.00", text(mine, R.id.tv_capital));
        assertEquals("0", text(mine, R.id.tv_main_zaitou));
        // Pops one started activity before the click, so next() below looks at what the click
        // starts.
        AppRunner.nextStarted();

        mine.findViewById(R.id.tv_mine_trans).performClick();
        next(Loging_Activity.class);
        // loginFrom records where the login was asked for, here the 理财 "我的" screen.
        assertEquals(LoginFrom.minelcfragment, BaseApp.loginFrom);
    }

    @Test
    public void aMembersHoldingsShowAfterTheLicaiLogin() throws Exception {
        openFromMain();
        ServerState.User user = TestLogin.loginAs("阿强", "13800000001");
        // The two records, 1000 and 500, give the expected count of 2 and the capital 1000 + 500 =
        // 1500.0.
        Licai.record(user, 1, "稳盈30天", "1000");
        Licai.record(user, 1, "稳盈3个月", "500");
        // Saves the opened account id; isLcLogin is asserted true below once it is set.
        BaseApp.licaiUser.saveUserId(Licai.openAccount(user));

        MineActivity mine = open();
        // Waits up to 10000 ms for the count to show "2", then reads the capital.
        assertTrue(AppRunner.waitFor(() -> "2".equals(text(mine, R.id.tv_main_zaitou)), 10000));
        assertEquals("1500.0", text(mine, R.id.tv_capital));
        assertTrue(BaseApp.isLcLogin());
        // Pops one started activity again, so the click's result is what next() finds.
        AppRunner.nextStarted();

        mine.findViewById(R.id.tv_mine_trans).performClick();
        next(TransactionListActivity.class);
    }
}
