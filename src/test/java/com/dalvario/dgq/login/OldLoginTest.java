/*
 * Walks the older login, registration and password-reset screens with AppRunner steps against the
 * local backend, reading outcomes through Waits helpers and the server's state. The SMS code the
 * server accepts comes from a system property, which is set before the server starts and cleared
 * after it stops. The method names fix the run order as a_, b_, bb_, c_. Registration therefore
 * runs first, and the successful login, which leaves the main screen open, runs last.
 */
package com.dalvario.dgq.login;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import com.dalvario.app.loginManage.view.AccountTest;
import com.dalvario.base.BaseApp;
import com.dalvario.dgq.main.view.MainFragmentActivity;
import com.dalvario.start.AppRunner;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The older 打工圈 login, register (phone, code, nickname, sex, circles) and password reset against the stand-in. */
// the screens opened stay with the start command's runner across the methods: the one that ends on the main screen runs last
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner.class)
public class OldLoginTest {

    @BeforeClass
    public static void startServer() {
        // The property is set before start so the server sees 1357 as the valid code from the
        // first request on.
        System.setProperty("sms_code", "1357");
        BackendServer.start();
    }

    @AfterClass
    public static void stopServer() {
        BackendServer.stop();
        System.clearProperty("sms_code");
    }

    private static void openLogin() throws Exception {
        AppRunner.open(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class), false);
    }

    @Test
    public void c_aWrongPasswordIsRefusedTheRightOneSignsIn() throws Exception {
        openLogin();
        AppRunner.step("type:@id/et_login_phone=13800000001");
        AppRunner.step("type:@id/et_login_password=wrong12");
        AppRunner.step("tap:登录");
        // The wrong password must produce the error toast before the right one is tried on the
        // same screen.
        assertTrue(Waits.toast("手机号或密码错误"));
        AppRunner.step("type:@id/et_login_password=123456");
        AppRunner.step("tap:登录");
        assertTrue(Waits.front(MainFragmentActivity.class));
        // The nickname comes from the signed-in member's profile.
        assertEquals("阿强", BaseApp.userBaseInfos.nickname);
    }

    @Test
    public void a_registerWithTheSmsCodeThenFollowACircle() throws Exception {
        openLogin();
        AppRunner.step("tap:注册");
        AppRunner.step("type:@id/et_register_phone=13900005678");
        AppRunner.step("tap:获取验证码");
        assertTrue(Waits.toast("验证码已发送"));
        // 2468 differs from the 1357 set in sms_code, so 下一步 must be refused first.
        AppRunner.step("type:@id/et_register_code=2468");
        AppRunner.step("type:@id/et_register_password=secret123");
        AppRunner.step("tap:下一步");
        assertTrue(Waits.toast("您输入的验证码不正确，请重新输入"));
        AppRunner.step("type:@id/et_register_code=1357");
        AppRunner.step("tap:下一步");
        assertTrue(Waits.front(RegisterTwoActivity.class));
        AppRunner.step("type:@id/et_register_two_nickname=小刘");
        AppRunner.step("tap:@id/rl_register_two_male");
        AppRunner.step("tap:确定");
        AppRunner.step("tap:注册");
        assertTrue(Waits.front(AddAttentionTopic.class));
        // The circle list loads asynchronously, so tapping before it fills would find nothing.
        assertTrue(AppRunner.waitFor(() -> !((AddAttentionTopic) AppRunner.front()).topics.isEmpty(), 15000));
        // This is read from the server's state, so it proves the nickname reached the backend.
        assertEquals("小刘", BackendServer.state().userByMobile("13900005678").nickname);
        AppRunner.step("tap:加班那些事");
        assertTrue(Waits.toast("已关注加班那些事"));
    }

    @Test
    public void bb_aVolumeKeyOnTheCirclesToFollowOpensNothing() throws Exception {
        Activity circles = AppRunner.open(new Intent(RuntimeEnvironment.getApplication(), AddAttentionTopic.class), false);
        // Drains what the earlier tests started, so that only the key press could add an intent.
        while (AppRunner.nextStarted() != null) {
            // what opened before
        }
        circles.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertNull(AppRunner.nextStarted());
    }

    @Test
    public void b_aPasswordIsResetWithItsCodeAWrongCodeIsRefused() throws Exception {
        stubs.server.ServerState.User member = BackendServer.state().createGuest("");
        // A guest is turned into a registered member by setting fields directly on the server's
        // own object, so the final check reads the server's updated password.
        member.isReg = 1;
        member.mobile = "13800000002";
        member.password = com.dalvario.app.crypto.CryptoUtil2.encrypt("oldpass1");
        openLogin();
        AppRunner.step("tap:忘记密码");
        AppRunner.step("type:@id/et_find_pwd_one_phone=13800000002");
        AppRunner.step("tap:下一步");
        assertTrue(Waits.front(FindPwdTwoActivity.class));
        // 9999 is not the configured code, so the first submit must be refused.
        AppRunner.step("type:@id/et_find_pwd_two_code=9999");
        AppRunner.step("type:@id/et_find_pwd_two_pwd=newpass99");
        AppRunner.step("tap:提交");
        assertTrue(Waits.toast("验证码错误或已过期"));
        AppRunner.step("type:@id/et_find_pwd_two_code=1357");
        AppRunner.step("tap:提交");
        assertTrue(Waits.front(LoginActivity.class));
        // The stored password must equal the same encryption applied to the new password.
        assertEquals(com.dalvario.app.crypto.CryptoUtil2.encrypt("newpass99"), member.password);
    }
}
