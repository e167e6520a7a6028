/*
 * Drives the screen with AppRunner.step, whose targets are visible labels or @id names, and checks
 * the latest toast or the front activity after each step.
 */
package com.dalvario.app.Feedback.view;

import android.app.Activity;
import android.content.Intent;

import com.dalvario.app.loginManage.view.User_Help_Activity;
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

/** The older customer-service entry: QQ is not installed here; 我的反馈 opens the login-problem form, which wants a reason. */
@RunWith(RobolectricTestRunner.class)
public class Kefu2ActivityTest {

    @BeforeClass
    public static void startServer() {
        BackendServer.start();
    }

    @AfterClass
    public static void stopServer() {
        BackendServer.stop();
    }

    @Test
    public void theLoginHelpFormRefusesASubmitWithNoReason() throws Exception {
        Activity kefu = AppRunner.open(new Intent(RuntimeEnvironment.getApplication(), Kefu2Activity.class), false);
        // QQ is absent on the test device, so this tap ends in the not-installed toast instead of
        // opening a chat.
        AppRunner.step("tap:QQ咨询");
        assertEquals("您未安装QQ", TestLogin.lastToast());
        AppRunner.step("tap:我的反馈");
        assertEquals(User_Help_Activity.class, AppRunner.front().getClass());
        // Submitting with no problem chosen is refused with a toast asking for one.
        AppRunner.step("tap:@id/btn_submit");
        assertEquals("您还未选择遇到的问题", TestLogin.lastToast());
    }
}
