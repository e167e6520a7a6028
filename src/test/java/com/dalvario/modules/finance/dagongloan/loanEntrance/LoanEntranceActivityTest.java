/*
 * Tests LoanEntranceActivity, which picks a screen from the order's state, and the version gate on
 * the path with no order. The required version is set through the system property
 * "loan_min_version" inside the test. noMinimum clears it after every test, so one test's setting
 * cannot leak into the next. Below the minimum, the entrance finishes with result code 500 and a
 * DownLoadModel extra. The test then feeds that model to DgdUpdateActivity and checks that the
 * prompt shows its message.
 */
package com.dalvario.modules.finance.dagongloan.loanEntrance;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.dgq.jjbHome.model.DownLoadModel;
import com.dalvario.modules.finance.dagongloan.examine.view.ExamineActivity_new;
import com.dalvario.modules.finance.dagongloan.update.DgdUpdateActivity;
import com.dalvario.start.AppRunner;

import org.junit.After;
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
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The loan's other entrance: the order's state picks the screen; with no order it asks the next step, but only once the
 * app is at least the version the loan service requires, else it hands the update back (and the update prompt shows it).
 */
@RunWith(RobolectricTestRunner.class)
public class LoanEntranceActivityTest {

    @BeforeClass
    public static void startServer() {
        BackendServer.start();
    }

    @AfterClass
    public static void stopServer() {
        BackendServer.stop();
    }

    @After
    public void noMinimum() {
        // Clearing in an @After method also covers a test that fails between setting and its end.
        System.clearProperty("loan_min_version");
    }

    /**
     * Launches with an explicit intent and returns the created activity.
     */
    private static Activity entrance() {
        return AppRunner.launch(LoanEntranceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoanEntranceActivity.class)).get();
    }

    @Test
    public void anOrderUnderReviewOpensTheReview() throws Exception {
        orderUnderReview(openFromMain());
        Activity entrance = entrance();
        next(ExamineActivity_new.class);
        assertTrue(entrance.isFinishing());
    }

    @Test
    public void anAppBelowTheMinimumVersionIsSentToUpdate() throws Exception {
        openFromMain();
        // Set after openFromMain, so the main-screen path runs with no minimum; the value 99.0
        // reappears in the expected message below.
        System.setProperty("loan_min_version", "99.0");
        Activity entrance = entrance();
        // The entrance finishes on its own after its backend call, so the test polls isFinishing
        // for up to 10000 ms.
        assertTrue(AppRunner.waitFor(entrance::isFinishing, 10000));
        assertEquals(500, shadowOf(entrance).getResultCode());
        DownLoadModel model = (DownLoadModel) shadowOf(entrance).getResultIntent().getSerializableExtra("downLoadModel");
        assertNotNull(model);
        assertEquals("借款服务需要 99.0 及以上版本，请先更新", model.msg);

        // The prompt is launched here with the returned model, rather than through a caller's
        // result handling.
        Activity prompt = AppRunner.launch(DgdUpdateActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DgdUpdateActivity.class).putExtra("downLoadModel", model)).get();
        assertEquals(model.msg, ((TextView) prompt.findViewById(R.id.tv_new_desc)).getText().toString());
        prompt.findViewById(R.id.btn_download).performClick();
        // Pressing download sets RESULT_OK on the prompt.
        assertEquals(Activity.RESULT_OK, shadowOf(prompt).getResultCode());
    }
}
