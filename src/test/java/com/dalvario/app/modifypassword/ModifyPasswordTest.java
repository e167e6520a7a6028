/*
 * Drives the settings screen's password change end to end against the stub backend server, which
 * is started once for the class. A user is registered, and the login-password row opens the change
 * screen. A wrong old password is refused with a toast while the screen stays open, the right one
 * closes the screen, and a fresh login with the new password then succeeds.
 */
package com.dalvario.app.modifypassword;

import android.app.Activity;

import com.dalvario.app.R;
import com.dalvario.app.loginManage.view.AccountTest;
import com.dalvario.app.loginManage.view.Loging_Activity;
import com.dalvario.app.setting.view.SetupActivity;
import com.dalvario.start.AppRunner;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.BackendServer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Changing the login password from the settings. */
@RunWith(RobolectricTestRunner.class)
public class ModifyPasswordTest {

    @BeforeClass
    public static void startServer() {
        BackendServer.start();
    }

    @AfterClass
    public static void stopServer() {
        BackendServer.stop();
    }

    /**
     * Fills in the old password, puts the new one into both the new and confirm fields, and taps
     * submit. It returns the same screen so a second attempt can run on it.
     */
    private static Activity modify(Activity screen, String old, String now) {
        AccountTest.type(screen, R.id.et_old_password, old);
        AccountTest.type(screen, R.id.et_new_modify_password, now);
        AccountTest.type(screen, R.id.et_confirm_new_modify_password, now);
        screen.findViewById(R.id.bt_modify_password).performClick();
        return screen;
    }

    @Test
    public void theNewPasswordLogsInAndAWrongOldOneIsRefused() throws Exception {
        AccountTest.register("13800008888", "secret8");
        SetupActivity setup = AccountTest.open(SetupActivity.class, null);
        setup.findViewById(R.id.rl_login_password).performClick();
        // The activity started by the tap on the password row becomes the change screen.
        Activity screen = AppRunner.follow(AccountTest.next());
        modify(screen, "wrong88", "changed8");
        assertTrue(AppRunner.waitFor(() -> "原密码错误".equals(AccountTest.toast()), 10000));
        // A refused change must leave the screen open, because the retry below runs on this same
        // activity.
        assertFalse(screen.isFinishing());
        modify(screen, "secret8", "changed8");
        assertTrue(AppRunner.waitFor(screen::isFinishing, 10000));

        // The login screen finishing after a login with the new password shows that the server
        // stored the change.
        Loging_Activity login = AccountTest.logIn("13800008888", "changed8");
        assertTrue(AppRunner.waitFor(login::isFinishing, 10000));
    }
}
