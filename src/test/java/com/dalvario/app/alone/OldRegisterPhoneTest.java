/*
 * Robolectric test of the older phone-registration path, driven by AppRunner.step text commands.
 * The sms_code system property is set before the server starts and cleared after it stops, and the
 * test expects the server to record 1357 as the number's code. A short number is refused with a
 * toast. The full number then requests a code and is submitted with that code and a password, and
 * the add page takes a nickname and sex. The test ends on the main screen with the server holding
 * the nickname.
 */
package com.dalvario.app.alone;

import android.content.Intent;

import com.dalvario.app.user_info.User_reg_phoneNum_Activity;
import com.dalvario.dgq.login.Waits;
import com.dalvario.dgq.main.view.MainFragmentActivity;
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

/** The older phone register: the phone page (opened with its starter's extras: type 0) -> nickname and sex -> registered. */
@RunWith(RobolectricTestRunner.class)
public class OldRegisterPhoneTest {

    @BeforeClass
    public static void startServer() {
        System.setProperty("sms_code", "1357");
        BackendServer.start();
    }

    @AfterClass
    public static void stopServer() {
        BackendServer.stop();
        System.clearProperty("sms_code");
    }

    @Test
    public void aPhoneIsRegisteredWithItsCodeNicknameAndSex() throws Exception {
        AppRunner.open(new Intent(RuntimeEnvironment.getApplication(), User_reg_phoneNum_Activity.class).putExtra("type", 0), false);
        // Seven digits fail the length check, while the eleven-digit number below passes it.
        AppRunner.step("type:@id/et_phone_num=1390000");
        AppRunner.step("tap:下一步");
        assertTrue(Waits.toast("手机号码长度错误"));
        AppRunner.step("type:@id/et_phone_num=13900007654");
        AppRunner.step("tap:重发验证码");
        // The code is sent asynchronously, so the test polls the server's record for up to 15000
        // ms before typing it.
        assertTrue(AppRunner.waitFor(() -> "1357".equals(BackendServer.state().smsCodeOf("13900007654")), 15000));
        AppRunner.step("type:@id/et_code=1357");
        AppRunner.step("type:@id/et_reg_pwd=secret123");
        AppRunner.step("tap:下一步");
        // User_reg_add_Activity comes from this test's own package, so it needs no import.
        assertTrue(Waits.front(User_reg_add_Activity.class));
        AppRunner.step("type:@id/et_jjb_user_reg_add_nikeName=老周");
        AppRunner.step("tap:男");
        AppRunner.step("tap:确定");
        AppRunner.step("tap:完成");
        assertTrue(Waits.front(MainFragmentActivity.class));
        assertEquals("老周", BackendServer.state().userByMobile("13900007654").nickname);
    }
}
