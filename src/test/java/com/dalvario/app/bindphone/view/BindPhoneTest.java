/*
 * Robolectric test of changing the bound phone from the settings screen. A fresh account is
 * registered through AccountTest helpers. A wrong login password on the verification page shows a
 * toast and starts nothing; the correct one opens the bind page. On that page the new number
 * requests a code, which is read back from BackendServer state and submitted with the password.
 * The test expects the page to finish with a success toast, and the server to know the account by
 * the new number only.
 */
package com.dalvario.app.bindphone.view;

import android.app.Activity;

import com.dalvario.app.R;
import com.dalvario.app.loginManage.view.AccountTest;
import com.dalvario.app.setting.view.SetupActivity;
import com.dalvario.start.AppRunner;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Changing the bound phone from the settings: the login password first, then the new number's SMS code. */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneTest {

    @BeforeClass
    public static void startServer() {
        BackendServer.start();
    }

    @AfterClass
    public static void stopServer() {
        BackendServer.stop();
    }

    @Test
    public void theBoundPhoneChangesAfterThePasswordAndTheCode() throws Exception {
        AccountTest.register("13800006666", "secret6");
        SetupActivity setup = AccountTest.open(SetupActivity.class, null);
        setup.findViewById(R.id.rl_seteditoria_banding).performClick();
        Activity verify = AppRunner.follow(AccountTest.next());
        // Wrong password first, so the refusal path is checked before the real one.
        AccountTest.type(verify, R.id.et_verification_pwd, "wrong66");
        verify.findViewById(R.id.btn_verification_next).performClick();
        assertTrue(AppRunner.waitFor(() -> "登录密码错误".equals(AccountTest.toast()), 10000));
        // nextStarted() returns null here: the refused password must not open the bind page.
        assertNull(AppRunner.nextStarted());
        AccountTest.type(verify, R.id.et_verification_pwd, "secret6");
        verify.findViewById(R.id.btn_verification_next).performClick();

        Activity bind = AppRunner.follow(AccountTest.next());
        AccountTest.type(bind, R.id.et_bund_phone, "13800007777");
        bind.findViewById(R.id.btn_bund_code).performClick();
        // The code is generated by the server, so the test waits for it and reads it from the
        // server's state instead of using a fixed value.
        assertTrue(AppRunner.waitFor(() -> BackendServer.state().smsCodeOf("13800007777") != null, 10000));
        AccountTest.type(bind, R.id.et_bund_code, BackendServer.state().smsCodeOf("13800007777"));
        AccountTest.type(bind, R.id.et_bund_password, "secret6");
        bind.findViewById(R.id.btn_bund_next).performClick();
        assertTrue(AppRunner.waitFor(bind::isFinishing, 10000));
        assertEquals("绑定成功", AccountTest.toast());
        assertEquals("13800007777", BackendServer.state().userByMobile("13800007777").mobile);
        // A brief 100 ms poll checks that the old number no longer finds a user, so the number was
        // moved rather than added.
        assertFalse(AppRunner.waitFor(() -> BackendServer.state().userByMobile("13800006666") != null, 100));
    }
}
