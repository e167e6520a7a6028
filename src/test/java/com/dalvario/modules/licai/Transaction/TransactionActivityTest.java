/*
 * Checks the transaction-records screen in two states of the 理财 login. The login info held in
 * BaseApp is reloaded before each launch. First, with no 理财 account, the screen gives a login
 * toast. Then an account is opened on the server, buy and cash-out records are added, and the
 * account id is written to the prefs and reloaded. The screen must then list the buys with plus
 * amounts and, on the other tab, the cash-out with a minus amount.
 */
package com.dalvario.modules.licai.Transaction;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.base.BaseApp;
import com.dalvario.dgq.util.SharedPrefs;
import com.dalvario.start.AppRunner;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.BackendServer;
import stubs.server.Licai;
import stubs.server.ServerState;

import static com.dalvario.modules.finance.dagongloan.loanEntrance.DgdEntranceActivityTest.openFromMain;
import static com.dalvario.modules.finance.dagongloan.loanEntrance.DgdEntranceActivityTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The 理财 transaction records: the buys list first, the cash-outs on their tab, both from the user's 理财 account.
 */
@RunWith(RobolectricTestRunner.class)
public class TransactionActivityTest {

    @BeforeClass
    public static void startServer() {
        BackendServer.start();
    }

    @AfterClass
    public static void stopServer() {
        BackendServer.stop();
    }

    private static TransactionActivity open() {
        return AppRunner.launch(TransactionActivity.class, new Intent(RuntimeEnvironment.getApplication(), TransactionActivity.class)).get();
    }

    @Test
    public void theLicaiUsersBuysAndCashOutsList() {
        ServerState.User user = openFromMain();

        // This reload happens before any 理财 account exists, so the screen opened next sees no 理财
        // login. The buys list must stay visible even then.
        BaseApp.lcuserBaseInfos.loadUserInfo();
        TransactionActivity notLoggedIn = open();
        assertTrue(AppRunner.waitFor(() -> "请先登录理财账户".equals(toast()), 10000));
        assertEquals(View.VISIBLE, notLoggedIn.findViewById(R.id.alv_getIn_list).getVisibility());

        String account = Licai.openAccount(user);
        // Type 1 records are expected in the buys list and type 2 in the cash-outs: two buys of
        // 1000 and 500, and one cash-out of 1012.5.
        Licai.record(user, 1, "稳盈30天", "1000");
        Licai.record(user, 1, "稳盈90天", "500");
        Licai.record(user, 2, "稳盈30天", "1012.5");
        // The 理财 login is written as the JSON object that this prefs key holds. The reload that
        // follows makes BaseApp pick up the new account id before the screen opens.
        SharedPrefs.getInstance().putString("lcLoginInfo", "{\"lcUserId\":\"" + account + "\"}");
        BaseApp.lcuserBaseInfos.loadUserInfo();

        TransactionActivity trans = open();
        ListView getIn = (ListView) trans.findViewById(R.id.alv_getIn_list);
        // Records arrive asynchronously, so the test waits up to 10 s for both an adapter and the
        // 30-day product row.
        assertTrue(AppRunner.waitFor(() -> getIn.getAdapter() != null && AppRunner.texts(getIn).contains("稳盈30天"), 10000));
        assertTrue(AppRunner.texts(getIn).toString(), AppRunner.texts(getIn).containsAll(java.util.Arrays.asList("稳盈90天", "+500元", "+1000元")));
        // Once rows exist, the empty-list text is hidden.
        assertEquals(View.GONE, trans.findViewById(R.id.tv_lc_noget_txt).getVisibility());

        // Clicking the cash-out title switches tabs. The buys list is then hidden, and the
        // cash-out amount carries a minus sign.
        trans.findViewById(R.id.ll_goingout_title).performClick();
        ListView goOut = (ListView) trans.findViewById(R.id.alv_goOut_list);
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(goOut).contains("-1012.5元"), 10000));
        assertEquals(View.GONE, getIn.getVisibility());
        assertEquals("交易记录", ((TextView) trans.findViewById(R.id.tv_center_txt)).getText().toString());
    }
}
