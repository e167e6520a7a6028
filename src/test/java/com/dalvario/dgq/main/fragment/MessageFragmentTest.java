package com.dalvario.dgq.main.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.dalvario.app.R;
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

/** The old main screen's message tab, hosted by the main screen that stands (its own host is a left-out copy). */
@RunWith(RobolectricTestRunner.class)
public class MessageFragmentTest {

    @BeforeClass
    public static void startServer() {
        BackendServer.start();
    }

    @AfterClass
    public static void stopServer() {
        BackendServer.stop();
    }

    /** A member sees the message rows (the stored notice entries, e.g. 新的粉丝), not the login prompt. */
    @Test
    public void showsTheMembersMessageRows() throws Exception {
        TestLogin.loginAs("阿华", "13800000226");
        MainFragmentActivity main = AppRunner.launch(MainFragmentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainFragmentActivity.class)).get();
        AppRunner.run(500);
        MessageFragment tab = new MessageFragment();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        AppRunner.run(500);
        ListView list = (ListView) tab.getView().findViewById(R.id.mlv_main_message_recent_contacts);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, tab.getView().findViewById(R.id.ll_login_not).getVisibility());
        String rows = AppRunner.texts(list).toString();
        // the head (回复我的 ...) and the stored rows, each with its swipe menu (黑名单)
        assertTrue(rows, rows.contains("新的粉丝") && rows.contains("黑名单"));
        assertEquals(1 + tab.friends.size(), list.getAdapter().getCount());
        assertTrue(tab.friends.size() >= 7);
    }
}
