/*
 * Robolectric test of MineSettingActivity, run against a BackendServer that starts once before the
 * class and stops after it. The helper open() launches a fresh screen and lets its startup work
 * run. The single test depends on call order: it reads the log-out row's visibility before
 * TestLogin.loginAs, then reopens the screen as the member. It then drives the version check, the
 * masked phone number and the confirmed log out, and finally looks for the log-out entry in the
 * server's logs.
 */
package com.dalvario.dgq;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.start.AppRunner;
import com.dalvario.start.TestLogin;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.BackendServer;
import stubs.server.ServerState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The older 打工圈 settings, launched by class: a guest sees no account rows; a member's version check, phone row
 * and log out (confirmed) reach the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MineSettingActivityTest {

    @BeforeClass
    public static void startServer() {
        BackendServer.start();
    }

    @AfterClass
    public static void stopServer() {
        BackendServer.stop();
    }

    /**
     * Launching alone leaves the screen's queued startup work pending, so running the looper for
     * 500 ms lets it settle before callers read any views.
     */
    private static MineSettingActivity open() {
        MineSettingActivity screen = AppRunner.launch(MineSettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MineSettingActivity.class)).get();
        AppRunner.run(500);
        return screen;
    }

    @Test
    public void memberChecksVersionSeesPhoneAndLogsOut() {
        // This open comes before any loginAs call in the test, so the row's visibility reflects
        // the state without a login.
        assertEquals(View.GONE, open().findViewById(R.id.rl_setmain_cancle).getVisibility());   // a guest: no log out
        ServerState.User member = TestLogin.loginAs("阿明", "13800000077");
        MineSettingActivity screen = open();
        screen.findViewById(R.id.rl_setmain_version).performClick();
        // waitFor polls for up to 5000 ms; the assert after it repeats the comparison so that a
        // timeout fails showing the actual toast.
        AppRunner.waitFor(() -> "新版本未发布~".equals(TestLogin.lastToast()), 5000);
        assertEquals("新版本未发布~", TestLogin.lastToast());   // the stand-in's latest is this build's version
        // For 13800000077 the first three and last four digits stay and the middle four become
        // asterisks: "138" + "****" + "0077".
        assertEquals("138****0077", ((TextView) screen.findViewById(R.id.tv_seteditoria_haoma)).getText().toString());
        screen.findViewById(R.id.rl_setmain_cancle).performClick();
        // Log out only proceeds after confirmation, so the positive button of the most recently
        // shown dialog is clicked.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_alter_positive).performClick();
        // waitFor returns its final result, so assertTrue fails on timeout; the match needs a
        // "logout" entry whose content id equals this member's id.
        assertTrue(AppRunner.waitFor(() -> BackendServer.state().logs().stream().anyMatch(l -> "logout".equals(l.get("kind").getAsString())
                && member.id.equals(l.getAsJsonObject("content").get("id").getAsString())), 5000));
    }
}
