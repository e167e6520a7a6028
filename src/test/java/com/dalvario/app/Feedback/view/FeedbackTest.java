/*
 * Runs the feedback screens against a BackendServer started once for the class, reaching the form
 * from the settings through the customer-service page. One case submits text and a phone number,
 * waits for the form to close, then finds the entry in the history list with its pending-reply
 * label. The other submits with no text and expects a toast while the form stays open.
 */
package com.dalvario.app.Feedback.view;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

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
import static org.junit.Assert.assertTrue;

/** Feedback from the settings' customer-service page: a sent feedback shows in the history with its reply state. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    /**
     * One server serves every case in the class and is stopped after the last one.
     */
    @BeforeClass
    public static void startServer() {
        BackendServer.start();
    }

    @AfterClass
    public static void stopServer() {
        BackendServer.stop();
    }

    /**
     * Follows the real taps, from settings to the customer-service page to its feedback entry,
     * each time following the intent AccountTest.next() hands back.
     */
    private static User_Feedback_Activity openFeedback() throws Exception {
        SetupActivity setup = AccountTest.open(SetupActivity.class, null);
        setup.findViewById(R.id.RL_User_feedback).performClick();
        Activity kefu = AppRunner.follow(AccountTest.next());
        kefu.findViewById(R.id.ll_to_fankui).performClick();
        return (User_Feedback_Activity) AppRunner.follow(AccountTest.next());
    }

    @Test
    public void aSentFeedbackShowsInTheHistory() throws Exception {
        AccountTest.register("13800005555", "secret5");
        User_Feedback_Activity feedback = openFeedback();
        AccountTest.type(feedback, R.id.et_user_feedback, "加班费算错了");
        AccountTest.type(feedback, R.id.et_feedback_info, "13800005555");
        feedback.findViewById(R.id.btn_submit).performClick();
        // Finishing is the sign that the submit went through.
        assertTrue(AppRunner.waitFor(feedback::isFinishing, 10000));

        Intent history = new Intent(feedback, User_Feedback_HistoryActivity.class);
        Activity list = AccountTest.open(User_Feedback_HistoryActivity.class, history);
        ListView lv = (ListView) list.findViewById(R.id.lv_history);
        // The history loads asynchronously; exactly one row is expected because the account was
        // registered just before.
        assertTrue(AppRunner.waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1, 10000));
        android.view.View row = lv.getAdapter().getView(0, null, lv);
        assertEquals("加班费算错了", ((TextView) row.findViewById(R.id.feedback_tv_my_qu)).getText().toString());
        assertEquals("等待客服回复", ((TextView) row.findViewById(R.id.kefu_repay_message)).getText().toString());
    }

    @Test
    public void anEmptyFeedbackIsRefused() throws Exception {
        // Only the contact number is typed, so the feedback text is the missing field.
        User_Feedback_Activity feedback = openFeedback();
        AccountTest.type(feedback, R.id.et_feedback_info, "13800005555");
        feedback.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入您的意见反馈", AccountTest.toast());
        assertFalse(feedback.isFinishing());
    }
}
