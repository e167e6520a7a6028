/*
 * Exercises older account screens against the stub backend, whose SMS codes follow the sms_code
 * system property set for the class. The QQ bind screen must refuse a wrong code and then bind the
 * QQ id to the phone's account. The register screen must send the typed nickname. A PIN set by
 * tapping digits must keep the unlock screen up for a wrong PIN and let it go for the right one.
 * Login feedback needs a chosen problem. A factory created from the search screen must show in the
 * editor but not in the user centre behind it.
 */
package com.dalvario.app.user_info;

import android.content.Intent;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.app.ResumeSafeActivity;
import com.dalvario.app.SetupPasswordActivity;
import com.dalvario.app.loginManage.view.AccountTest;
import com.dalvario.app.loginManage.view.QqBindPhoneActivityCodeActivity;
import com.dalvario.app.loginManage.view.User_Help_Activity;
import com.dalvario.app.bill.SearchFactoryActivity;
import com.dalvario.dgq.login.Waits;
import com.dalvario.start.AppRunner;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** QQ sign-in bound to a phone, the PIN set and asked for, the login-problem feedback, the older user centre. */
@RunWith(RobolectricTestRunner.class)
public class OldAccountScreensTest {

    @BeforeClass
    public static void startServer() {
        // The property gives the code the stub server issues, so it is set before the server
        // starts and cleared only after it stops.
        System.setProperty("sms_code", "246810");
        BackendServer.start();
    }

    @AfterClass
    public static void stopServer() {
        BackendServer.stop();
        System.clearProperty("sms_code");
    }

    @Test
    public void aQqLoginIsBoundToThePhoneWithItsCodeAWrongCodeIsRefused() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QqBindPhoneActivityCodeActivity.class)
                .putExtra("mobile", "13900004321").putExtra("pwd", "secret1").putExtra("qq_openid", "QQ-OPENID-1")
                .putExtra("uid", "");
        AppRunner.open(intent, false);
        // Waiting until the server holds a code for this number makes sure the codes typed below
        // are checked against an issued one.
        assertTrue(AppRunner.waitFor(() -> BackendServer.state().smsCodeOf("13900004321") != null, 10000));
        AppRunner.step("type:@id/confim_phone_code=111111");
        AppRunner.step("tap:@id/btn_submit");
        assertTrue(Waits.toast("验证码错误或已过期"));
        AppRunner.step("type:@id/confim_phone_code=246810");
        AppRunner.step("tap:@id/btn_submit");
        // The binding is complete once the server has a user for the number whose settings carry
        // the QQ openid from the intent.
        assertTrue(AppRunner.waitFor(() -> BackendServer.state().userByMobile("13900004321") != null
                && "QQ-OPENID-1".equals(BackendServer.state().userByMobile("13900004321").settings.get("qq_openid")), 15000));
    }

    @Test
    public void theRegisterScreenSendsTheChosenNickname() throws Exception {
        System.setProperty("sms_code", "1357");   // this screen takes a 4-digit code
        // The code is issued on the server directly while the property holds the four-digit value,
        // and then the property is set back to the six-digit one.
        BackendServer.state().sendSmsCode("13900005678", "0");
        System.setProperty("sms_code", "246810");
        AppRunner.open(new Intent(RuntimeEnvironment.getApplication(), User_reg_Activity.class)
                .putExtra("phone_num", "13900005678"), false);
        AppRunner.step("type:@id/et_code=1357");
        AppRunner.step("type:@id/et_reg_pwd=secret1");
        AppRunner.step("type:@id/et_nikeName=小工友");
        AppRunner.step("tap:@id/btn_submit");
        assertTrue(AppRunner.waitFor(() -> BackendServer.state().userByMobile("13900005678") != null, 15000));
        assertEquals("小工友", BackendServer.state().userByMobile("13900005678").nickname);
    }

    @Test
    public void aPinIsSetAndAWrongOneDoesNotUnlock() throws Exception {
        AppRunner.open(new Intent(RuntimeEnvironment.getApplication(), SetupPasswordActivity.class), false);
        // The eight taps enter 1234 twice, as the PIN and its confirmation.
        for (String d : "12341234".split("")) {
            AppRunner.step("tap:" + d);
        }
        AppRunner.open(new Intent(RuntimeEnvironment.getApplication(), ResumeSafeActivity.class), false);
        for (String d : "9999".split("")) {
            AppRunner.step("tap:" + d);
        }
        // A wrong PIN must leave the unlock screen in front and not finishing.
        assertTrue(Waits.front(ResumeSafeActivity.class));
        assertFalse(AppRunner.front().isFinishing());
        for (String d : "1234".split("")) {
            AppRunner.step("tap:" + d);
        }
        // The right PIN lets the unlock screen give way to another one in front.
        assertFalse(AppRunner.front() instanceof ResumeSafeActivity);
    }

    @Test
    public void loginFeedbackNeedsAReason() throws Exception {
        AppRunner.open(new Intent(RuntimeEnvironment.getApplication(), User_Help_Activity.class), false);
        // Only the contact field is filled and no problem is picked, which must be refused with a
        // toast.
        AppRunner.step("type:@id/et_feedback_info=13800000000");
        AppRunner.step("tap:@id/btn_submit");
        assertTrue(Waits.toast("您还未选择遇到的问题"));
    }

    @Test
    public void theUserCentreShowsTheFactoryChosenInItsEditor() throws Exception {
        AppRunner.open(new Intent(RuntimeEnvironment.getApplication(), User_Center_Activity.class), false);
        AppRunner.step("tap:个人资料");
        AppRunner.step("tap:我的工厂");
        // Dismisses the notice shown before the factory search opens.
        AppRunner.step("tap:知道了");
        assertTrue(Waits.front(SearchFactoryActivity.class));
        AppRunner.step("type:@id/et_search_factory_edit=富士康科技");
        AppRunner.step("tap:新建工厂");
        assertTrue(Waits.front(User_Center_Modify_Activity.class));
        assertEquals("富士康科技", ((TextView) AppRunner.front().findViewById(R.id.tv_company)).getText().toString());
        // Back leaves the editor. The screen now in front still shows 北京, so the new factory
        // reaches only the editor.
        AppRunner.step("back");
        assertEquals("北京", ((TextView) AppRunner.front().findViewById(R.id.tv_company)).getText().toString());
    }
}
