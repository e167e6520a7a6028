/*
 * Launches the main screen and checks the 记加班 tab's startup requests: the device is marked active,
 * the user type is stored, and the server's notice is shown.
 */
package com.dalvario.dgq.jjbHome.view;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.dgq.main.view.MainFragmentActivity;
import com.dalvario.dgq.util.SharedPrefs;
import com.dalvario.start.AppRunner;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The 记加班 tab's requests of the old interface: its notice, the user type and the device activation.
 */
@RunWith(RobolectricTestRunner.class)
public class JjbFragmentTest {

    @BeforeClass
    public static void startServer() {
        BackendServer.start();
    }

    @AfterClass
    public static void stopServer() {
        BackendServer.stop();
    }

    @Test
    public void theTabShowsTheServersNoticeAndActivatesTheDevice() {
        MainFragmentActivity main = AppRunner.launch(MainFragmentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainFragmentActivity.class)).get();
        AppRunner.run(500);
        final SharedPrefs prefs = SharedPrefs.getInstance();
        // Each poll first runs the looper for 50 ms so queued responses get handled, and all three
        // conditions must hold at once.
        assertTrue(AppRunner.waitFor(() -> {
            AppRunner.run(50);
            return prefs.getValue("isActive", false) && prefs.getValue("old_or_new", 0) != 0
                    && main.findViewById(R.id.rl_sysMsg).getVisibility() == View.VISIBLE;
        }, 10000));
        assertEquals("欢迎使用记加班", ((TextView) main.findViewById(R.id.tv_sysMsg)).getText().toString());
        // The server's answer stores user type 2; the wait above proved only that it was non-zero.
        assertEquals(2, prefs.getValue("old_or_new", 0));
    }
}
