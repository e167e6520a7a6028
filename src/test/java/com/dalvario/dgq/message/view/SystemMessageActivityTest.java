/*
 * Logs a user in and launches the main screen, whose start-up fetches the system message. The test
 * waits until the message database holds exactly one message for that user, opens the message
 * center's 系统消息 entry (uid -100) through MessageCenter, and checks that SystemMessageActivity
 * shows the message text.
 */
package com.dalvario.dgq.message.view;

import android.app.Activity;
import android.content.Intent;

import com.dalvario.app.R;
import com.dalvario.base.BaseApp;
import com.dalvario.dgq.dbmanager.MessageDbManager;
import com.dalvario.dgq.main.view.MainFragmentActivity;
import com.dalvario.start.AppRunner;
import com.dalvario.start.TestLogin;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Notifications: the system message that the start fetches is stored and shows in the message center. */
@RunWith(RobolectricTestRunner.class)
public class SystemMessageActivityTest {

    @BeforeClass
    public static void startServer() {
        BackendServer.start();
    }

    @AfterClass
    public static void stopServer() {
        BackendServer.stop();
    }

    @Test
    public void theSystemMessageFromTheServerShowsUnderSystemMessages() throws Exception {
        TestLogin.loginAs("我", "13800001302");
        AppRunner.launch(MainFragmentActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainFragmentActivity.class));
        // Reads the stored messages for the logged-in uid, with 0 as the second argument; fetching
        // and storing finish after launch returns, so the count is polled for up to 10 s.
        assertTrue(AppRunner.waitFor(() -> MessageDbManager.getInstance(RuntimeEnvironment.getApplication())
                .getMessages(BaseApp.userBaseInfos.uid, 0).size() == 1, 10000));

        Activity list = MessageCenter.openEntry(-100);
        AppRunner.run(300);

        assertEquals(SystemMessageActivity.class, list.getClass());
        assertTrue(AppRunner.texts(list.getWindow().getDecorView()).contains("记录每一次加班，月底工资一目了然。"));
    }
}
