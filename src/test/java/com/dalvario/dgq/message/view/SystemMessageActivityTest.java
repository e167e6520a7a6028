package com.dalvario.dgq.message.view;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.dalvario.app.R;
import com.dalvario.base.BaseApp;
import com.dalvario.dgq.dbmanager.MessageDbManager;
import com.dalvario.dgq.entity.message.Friend;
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

/** Notifications (J31): the system message that the start fetches is stored and shows in the message center. */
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
        assertTrue(AppRunner.waitFor(() -> MessageDbManager.getInstance(RuntimeEnvironment.getApplication())
                .getMessages(BaseApp.userBaseInfos.uid, 0).size() == 1, 10000));

        DgqMessageActivity center = AppRunner.launch(DgqMessageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DgqMessageActivity.class)).get();
        AppRunner.run(500);
        ListView notices = (ListView) center.findViewById(R.id.mlv_main_message_recent_contacts);
        int row = -1;
        for (int i = 0; i < notices.getAdapter().getCount(); i++) {
            if (((Friend) notices.getAdapter().getItem(i)).getUid() == -100) {
                row = i;
            }
        }
        notices.performItemClick(notices.getAdapter().getView(row, null, notices), row, row);
        Activity list = AppRunner.follow(AppRunner.nextStarted());
        AppRunner.run(300);

        assertEquals(SystemMessageActivity.class, list.getClass());
        assertTrue(AppRunner.texts(list.getWindow().getDecorView()).contains("记录每一次加班，月底工资一目了然。"));
    }
}
