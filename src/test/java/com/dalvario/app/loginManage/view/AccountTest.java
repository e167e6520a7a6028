/*
 * Provides shared helpers, which other test classes also use, and tests for registering, logging
 * in and resetting a password through the app's screens against accounts held by BackendServer.
 * Screens are opened with open and text is entered with type. Each following screen is taken from
 * next and made live with AppRunner.follow. SMS codes are read from the server state once the app
 * has asked for them, then typed in, so each flow runs end to end. Outcomes are judged by toasts,
 * by whether a screen finishes, and by the user id and token in SharedPrefs.
 */
package com.dalvario.app.loginManage.view;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvario.app.R;
import com.dalvario.dgq.util.SharedPrefs;
import com.dalvario.start.AppRunner;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Log in, register and recover a password against the backend stand-in's accounts. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @BeforeClass
    public static void startServer() {
        BackendServer.start();
    }

    @AfterClass
    public static void stopServer() {
        BackendServer.stop();
    }

    /**
     * Drains earlier starts so a later next() cannot return one of them. A null intent becomes a
     * plain intent for cls, and 300 ms of looper time lets the screen settle before use.
     */
    public static <T extends Activity> T open(Class<T> cls, Intent intent) {
        while (AppRunner.nextStarted() != null) {
            // screens that earlier steps started and that this test does not follow
        }
        if (intent == null) {
            intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        }
        T a = AppRunner.launch(cls, intent).get();
        AppRunner.run(300);
        return a;
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The text of the last toast (the app's toasts show their text in a view of their own). */
    public static String toast() {
        Toast t = ShadowToast.getLatestToast();
        // null when no toast has been shown yet.
        if (t == null) return null;
        // A toast whose view is a TextView is read from that view; any other is read from
        // ShadowToast's recorded text.
        return t.getView() instanceof TextView ? ((TextView) t.getView()).getText().toString()
                : ShadowToast.getTextOfLatestToast();
    }

    /** Waits for the app to start a screen and returns the first one it started since (the host hands them out newest first). */
    public static Intent next() {
        Intent[] found = new Intent[1];
        // A one-element array lets the lambda keep what it polled. The wait ends on the first
        // non-null intent or after 10000 ms.
        AppRunner.waitFor(() -> (found[0] = AppRunner.nextStarted()) != null, 10000);
        assertNotNull("no screen was started", found[0]);
        // The last non-null intent taken here is the earliest screen started, which is the one
        // callers follow.
        for (Intent older = AppRunner.nextStarted(); older != null; older = AppRunner.nextStarted()) {
            found[0] = older;
        }
        return found[0];
    }

    public static void register(String phone, String pwd) throws Exception {
        // Registration starts from the login screen's register button, and step one takes the
        // phone and the password.
        Loging_Activity login = open(Loging_Activity.class, null);
        login.findViewById(R.id.btn_reg).performClick();
        Activity one = AppRunner.follow(next());
        type(one, R.id.et_login_account, phone);
        type(one, R.id.et_pwd, pwd);
        one.findViewById(R.id.btn_next).performClick();
        Activity two = AppRunner.follow(next());
        // Step two must be the code screen.
        assertTrue(two instanceof UserRegisterTwoActivity);
        // The code exists on the server only after the app has asked for it, so it is waited for,
        // then read again to be typed.
        assertTrue(AppRunner.waitFor(() -> BackendServer.state().smsCodeOf(phone) != null, 10000));
        type(two, R.id.et_code, BackendServer.state().smsCodeOf(phone));
        two.findViewById(R.id.btn_next).performClick();
        // Step two finishing marks the registration as done.
        assertTrue(AppRunner.waitFor(two::isFinishing, 10000));
    }

    public static Loging_Activity logIn(String phone, String pwd) {
        Loging_Activity login = open(Loging_Activity.class, null);
        type(login, R.id.et_login_account, phone);
        type(login, R.id.et_pwd, pwd);
        // Returns without waiting. Callers judge the outcome with toast() or isFinishing.
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    @Test
    public void registerThenLogIn() throws Exception {
        register("13800001111", "secret1");
        String registered = SharedPrefs.getInstance().getString("jjbuserid", "");
        assertFalse(registered.isEmpty());
        assertEquals("13800001111", BackendServer.state().userByMobile("13800001111").mobile);

        // Blanks the stored id and token, so the values seen after logging in must come from the
        // login itself.
        SharedPrefs.getInstance().putString("jjbuserid", "");
        SharedPrefs.getInstance().putString("jjb_token", "");
        Loging_Activity login = logIn("13800001111", "secret1");
        assertTrue(AppRunner.waitFor(login::isFinishing, 10000));
        assertEquals("登录成功", toast());
        assertEquals(registered, SharedPrefs.getInstance().getString("jjbuserid", ""));
        // The stored token must equal the server's token for this user.
        assertEquals(BackendServer.state().userByMobile("13800001111").token, SharedPrefs.getInstance().getString("jjb_token", ""));
    }

    @Test
    public void aWrongPasswordAndAnEmptyPhoneAreRefused() throws Exception {
        register("13800002222", "secret2");
        Loging_Activity login = logIn("13800002222", "wrong22");
        assertTrue(AppRunner.waitFor(() -> "手机号或密码错误".equals(toast()), 10000));
        assertFalse(login.isFinishing());

        // An empty phone is refused with its own toast, which is checked at once without waiting.
        login = logIn("", "secret2");
        assertEquals("手机号码长度不对", toast());
        assertFalse(login.isFinishing());
    }

    @Test
    public void anEmptyCodeIsAskedForAndNotSent() throws Exception {
        Loging_Activity login = open(Loging_Activity.class, null);
        login.findViewById(R.id.btn_reg).performClick();
        Activity one = AppRunner.follow(next());
        type(one, R.id.et_login_account, "13800004444");
        type(one, R.id.et_pwd, "secret4");
        one.findViewById(R.id.btn_next).performClick();
        Activity two = AppRunner.follow(next());
        two.findViewById(R.id.btn_next).performClick();
        assertEquals("请输入验证码", toast());
        // A second of looper time gives any request a chance to run. The screen must stay open and
        // the server must hold no user for the phone.
        AppRunner.run(1000);
        assertFalse(two.isFinishing());
        assertEquals(null, BackendServer.state().userByMobile("13800004444"));
    }

    @Test
    public void aForgottenPasswordIsReset() throws Exception {
        register("13800003333", "secret3");
        Loging_Activity login = open(Loging_Activity.class, null);
        // The forgotten-password flow takes the phone on step one, then the code and the new
        // password, typed twice, on step two.
        login.findViewById(R.id.tv_forgot_pwd).performClick();
        Activity one = AppRunner.follow(next());
        type(one, R.id.et_phone_num, "13800003333");
        one.findViewById(R.id.btn_next_page).performClick();
        Activity two = AppRunner.follow(next());
        assertTrue(AppRunner.waitFor(() -> BackendServer.state().smsCodeOf("13800003333") != null, 10000));
        type(two, R.id.et_code, BackendServer.state().smsCodeOf("13800003333"));
        type(two, R.id.et_reg_pwd, "newpass3");
        type(two, R.id.et_reg_pwd2, "newpass3");
        two.findViewById(R.id.btn_submit).performClick();
        assertTrue(AppRunner.waitFor(two::isFinishing, 10000));

        // After the reset, the old password must fail and the new one must succeed.
        login = logIn("13800003333", "secret3");
        assertTrue(AppRunner.waitFor(() -> "手机号或密码错误".equals(toast()), 10000));
        login = logIn("13800003333", "newpass3");
        assertTrue(AppRunner.waitFor(login::isFinishing, 10000));
    }
}
