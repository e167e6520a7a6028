/*
 * Shows the 理财 system-message list for a guest and then for a member. The guest's list stays
 * hidden. After a login and one purchase record, a new screen lists the account events with the
 * purchase above the account opening, keeps the bottom note hidden, and shows the title as the
 * first text in the window.
 */
package com.dalvario.modules.licai.lcMain;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.dalvario.app.R;
import com.dalvario.start.AppRunner;
import com.dalvario.start.TestLogin;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import stubs.server.BackendServer;
import stubs.server.Licai;
import stubs.server.ServerState;

import static com.dalvario.modules.finance.dagongloan.loanEntrance.DgdEntranceActivityTest.openFromMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The 理财 system messages: none shown to a user who is not logged in; a member's account events, newest first.
 */
@RunWith(RobolectricTestRunner.class)
public class SysMessageActivityTest {

    @BeforeClass
    public static void startServer() {
        BackendServer.start();
    }

    @AfterClass
    public static void stopServer() {
        BackendServer.stop();
    }

    private static SysMessageActivity open() {
        return AppRunner.launch(SysMessageActivity.class, new Intent(RuntimeEnvironment.getApplication(), SysMessageActivity.class)).get();
    }

    @Test
    public void aMembersAccountMessagesListAndAGuestSeesNone() {
        openFromMain();
        SysMessageActivity guest = open();
        // Lets 500 ms of scheduled work run, so a load the guest screen might start has had its
        // turn before the visibility check.
        AppRunner.run(500);
        assertEquals(View.GONE, guest.findViewById(R.id.lc_sysmessage_list).getVisibility());

        ServerState.User user = TestLogin.loginAs("阿强", "13800000001");
        // The purchase is recorded after the login, so its message must come after the
        // account-opening message in time.
        Licai.record(user, 1, "稳盈30天", "1000");
        SysMessageActivity member = open();
        ListView list = (ListView) member.findViewById(R.id.lc_sysmessage_list);
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(list).contains("买入成功"), 10000));
        assertTrue(AppRunner.texts(list).toString(), AppRunner.texts(list).containsAll(Arrays.asList("稳盈30天 买入 1000元", "开户成功")));
        // Newest first: the buy message's index must be lower than the account-opening message's
        // index.
        assertTrue(AppRunner.texts(list).indexOf("买入成功") < AppRunner.texts(list).indexOf("开户成功"));
        assertEquals(View.GONE, member.findViewById(R.id.tv_sysmessage_bottom_txt).getVisibility());
        // Texts are collected in view order, so index 0 is the title bar's text.
        assertEquals("系统消息", AppRunner.texts(member.getWindow().getDecorView()).get(0));
    }
}
