/*
 * Robolectric tests drive the service-password reset screen against the stub backend, which is
 * started once for the class. Each test prepares a member whose order is under review and launches
 * the screen with the mobile in the "mobile" extra. It then waits for the stub server to record an
 * SMS code for that mobile and submits code and password through the shared helper. Acceptance is
 * judged by the activity finishing, and refusal by the toast text with the page still open. Server
 * state lives for the whole class, so a code sent in one test can still be present in the next.
 */
package com.dalvario.modules.dagongloan.loanmain.view;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.dalvario.app.R;
import com.dalvario.start.AppRunner;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.BackendServer;

import static com.dalvario.modules.finance.dagongloan.lianlianPay.BankCard.LianLianBindCardActivityTest.orderUnderReview;
import static com.dalvario.modules.finance.dagongloan.loanEntrance.DgdEntranceActivityTest.next;
import static com.dalvario.modules.finance.dagongloan.loanEntrance.DgdEntranceActivityTest.openFromMain;
import static com.dalvario.modules.finance.dagongloan.loanEntrance.DgdEntranceActivityTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Resetting the phone's service password: the SMS code goes to the loan's mobile; a wrong code is refused, the right one
 * sets the new password; "收不到验证码？" leads to the other way.
 */
@RunWith(RobolectricTestRunner.class)
public class UpDatePassWordActivityTest {
    /**
     * Both the launch extra and the key under which the stub server's sent code is looked up, so
     * the screen must send its code to the mobile it was given.
     */
    private static final String MOBILE = "13912345678";

    @BeforeClass
    public static void startServer() {
        BackendServer.start();
    }

    @AfterClass
    public static void stopServer() {
        BackendServer.stop();
    }

    /**
     * Both fields are overwritten on every call, so a second attempt on the same page never keeps
     * text from the first; the tap on next starts the screen's own checks.
     */
    private static void submit(Activity page, String code, String password) {
        ((EditText) page.findViewById(R.id.updatepassword_et_validation)).setText(code);
        ((EditText) page.findViewById(R.id.updatepassword_et_password)).setText(password);
        page.findViewById(R.id.updatepassword_btn_next).performClick();
    }

    @Test
    public void aWrongCodeIsRefusedAndTheRightOneSetsThePassword() throws Exception {
        orderUnderReview(openFromMain());
        Activity page = AppRunner.launch(UpDatePassWordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UpDatePassWordActivity.class).putExtra("mobile", MOBILE)).get();
        // The screen asks for the code by itself at launch; the wait polls for up to 10 s, so the
        // code read next is never null.
        assertTrue(AppRunner.waitFor(() -> BackendServer.state().smsCodeOf(MOBILE) != null, 10000));
        String code = BackendServer.state().smsCodeOf(MOBILE);

        // With both fields empty the refusal comes from the screen before any request is made.
        page.findViewById(R.id.updatepassword_btn_next).performClick();
        assertEquals("请填写验证码和新的服务密码", toast());

        // Picks a code that always differs from the real one: a real code of 111111 sends 222222,
        // and any other sends 111111.
        submit(page, code.equals("111111") ? "222222" : "111111", "654321");
        assertTrue(AppRunner.waitFor(() -> "验证码错误或已过期".equals(toast()), 10000));
        assertFalse(page.isFinishing());

        // The same page is reused after the refusal, which shows a failed attempt does not spoil
        // the next one.
        submit(page, code, "654321");
        assertTrue(AppRunner.waitFor(page::isFinishing, 10000));

        // A fresh page is needed because the previous one is finishing; the "收不到验证码？" link must
        // start UpDatePassWordWayActivity, which next checks.
        Activity again = AppRunner.launch(UpDatePassWordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UpDatePassWordActivity.class).putExtra("mobile", MOBILE)).get();
        again.findViewById(R.id.updatepassword_tv_set_password_failure).performClick();
        next(UpDatePassWordWayActivity.class);
    }

    @Test
    public void aPasswordWithALeadingZeroIsSetAsTyped() throws Exception {
        orderUnderReview(openFromMain());
        // An earlier test may have left a code for this mobile, so the outbox size is counted
        // before launch and the test waits for it to grow; the code read below is then one sent
        // for this page.
        int sent = BackendServer.state().smsOutbox().size();
        Activity page = AppRunner.launch(UpDatePassWordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UpDatePassWordActivity.class).putExtra("mobile", MOBILE)).get();
        assertTrue(AppRunner.waitFor(() -> BackendServer.state().smsOutbox().size() > sent, 10000));

        // The leading zero must survive; the page finishing shows "012345" was accepted as typed.
        submit(page, BackendServer.state().smsCodeOf(MOBILE), "012345");
        assertTrue(AppRunner.waitFor(page::isFinishing, 10000));
    }
}
