/*
 * Holds the helpers that the other loan tests import (openFromMain, next and toast) and one test
 * of the path with no order. openFromMain launches the splash, waits for its guest login to store
 * a check code, opens the main screen with type 5, and waits until the backend knows the user.
 * next drains the queue of started activities until the wanted class appears and follows that
 * intent. The test fills the profile on the backend, reopens the entrance to reach the loan
 * screen, and applies first without and then with an amount.
 */
package com.dalvario.modules.finance.dagongloan.loanEntrance;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.dalvario.app.R;
import com.dalvario.app.frontCover.frontCoverActivity;
import com.dalvario.base.BaseApp;
import com.dalvario.dgq.util.SharedPrefs;
import com.dalvario.dgq.main.view.MainFragmentActivity;
import com.dalvario.modules.finance.dagongloan.loanmain.view.LoanActivity;
import com.dalvario.modules.finance.dagongloan.loanuserinfo.UserInfoActivity;
import com.dalvario.start.AppRunner;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.BackendServer;
import stubs.server.ServerState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The loan entrance as the main screen opens it (type 5): it logs in to the loan service, reads the order and goes where the
 * server's next step says.
 */
@RunWith(RobolectricTestRunner.class)
public class DgdEntranceActivityTest {

    @BeforeClass
    public static void startServer() {
        BackendServer.start();
    }

    @AfterClass
    public static void stopServer() {
        BackendServer.stop();
    }

    /** The splash's guest login, then the main screen with type 5 opens the entrance; returns the user the stand-in knows. */
    public static ServerState.User openFromMain() {
        AppRunner.launch(frontCoverActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        // The splash login counts as done once "jjbcheckcode" in the shared prefs is non-empty;
        // the main screen launched next depends on that login.
        assertTrue(AppRunner.waitFor(() -> SharedPrefs.getInstance().getString("jjbcheckcode", "").length() > 0, 10000));
        // Pops the activity the splash started, so later reads of the queue begin after it.
        AppRunner.nextStarted();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainFragmentActivity.class).putExtra("type", 5);
        AppRunner.launch(MainFragmentActivity.class, intent);
        // Runs the looper for a second so the type-5 handling starts, then waits until the backend
        // can find the user by jjbUid.
        AppRunner.run(1000);
        assertTrue(AppRunner.waitFor(() -> BackendServer.state().userByJjbUid(BaseApp.jJbUserUtil.user.jjbUid) != null, 10000));
        return BackendServer.state().userByJjbUid(BaseApp.jJbUserUtil.user.jjbUid);
    }

    /**
     * Pops started intents, discarding any for other classes, until one names the expected class,
     * retrying for up to 10000 ms, then follows it to a live activity. Discarded intents are gone,
     * so callers must ask for activities in the order they start. For example, with the splash and
     * then the entrance queued, next(DgdEntranceActivity.class) drops the splash. The one-element
     * array carries the match out of the lambda, which can only capture effectively final locals.
     */
    public static Activity next(Class<?> expected) throws Exception {
        Intent[] next = new Intent[1];
        assertTrue("no " + expected.getSimpleName(), AppRunner.waitFor(() -> {
            Intent i = AppRunner.nextStarted();
            while (i != null && !i.getComponent().getClassName().equals(expected.getName())) {
                i = AppRunner.nextStarted();
            }
            next[0] = i;
            return i != null;
        }, 10000));
        return AppRunner.follow(next[0]);
    }

    /** The text of the latest toast (the app's toasts show a text view of their own). */
    public static String toast() {
        android.widget.Toast t = ShadowToast.getLatestToast();
        // With no toast, or a toast whose view is not a TextView, falls back to the text the
        // shadow recorded.
        if (t == null || !(t.getView() instanceof android.widget.TextView)) {
            return ShadowToast.getTextOfLatestToast();
        }
        return String.valueOf(((android.widget.TextView) t.getView()).getText());
    }

    @Test
    public void withNoOrderTheUserFillsTheProfileAndAppliesForALoan() throws Exception {
        ServerState.User user = openFromMain();
        next(DgdEntranceActivity.class);
        next(UserInfoActivity.class);

        // Fills the profile directly on the backend under its lock, instead of through the form.
        synchronized (BackendServer.state()) {
            user.loanProfile.addProperty("userName", "张三");
            user.loanProfile.addProperty("idCard", "11010519491231002X");
            user.loanProfile.addProperty("companyName", "东莞一厂");
            user.loanProfile.addProperty("fqphone", "13800000000");
        }
        // Reopening the entrance makes it read the now-complete profile, and this time it goes to
        // the loan screen.
        AppRunner.launch(DgdEntranceActivity.class, new Intent(RuntimeEnvironment.getApplication(), DgdEntranceActivity.class));
        Activity loan = next(LoanActivity.class);
        AppRunner.run(500);

        loan.findViewById(R.id.btn_loan_apply).performClick();
        // An empty amount is refused with a toast and creates no order.
        assertEquals("请输入借款金额", toast());
        assertNull(user.loanOrder);

        ((EditText) loan.findViewById(R.id.et_loan_money)).setText("1000");
        loan.findViewById(R.id.btn_loan_apply).performClick();
        assertTrue(AppRunner.waitFor(() -> "申请已提交".equals(toast()), 10000));
        assertNotNull(user.loanOrder);
        assertEquals("1000", user.loanOrder.get("money").getAsString());
        // Orders applied for here carry pid 1, whereas orderUnderReview builds its order with pid
        // 2.
        assertEquals(1, user.loanOrder.get("pid").getAsInt());
    }
}
