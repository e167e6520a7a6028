/*
 * Walks the job and referral screens against BackendServer. It covers a recommender publishing a
 * position over four screens, a seeker saving job data, applying and cancelling, and a recommender
 * accepting an application, plus two display checks. Screens are reached through launch with
 * extras or through next, which follows the next recorded started intent. Tests that follow
 * intents therefore drain those left by the login with clearStarted first. Server-side setup goes
 * through send, which blocks until RequestSender's callback fires, and dialogs are answered with
 * clickDialog.
 */
package com.dalvario.dgq;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.dalvario.app.R;
import com.dalvario.dgq.http.ApiParams;
import com.dalvario.dgq.http.RequestSender;
import com.dalvario.dgq.httpclient.HttpCallback;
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
import static org.junit.Assert.assertTrue;

/** The native job and referral screens against the stand-in's Jobs. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {

    @BeforeClass
    public static void startServer() {
        BackendServer.start();
    }

    @AfterClass
    public static void stopServer() {
        BackendServer.stop();
    }

    /**
     * Flattens every text in the window into one string for contains checks.
     */
    private static String texts(Activity a) {
        return AppRunner.texts(a.getWindow().getDecorView()).toString();
    }

    /**
     * extras is only a carrier: its extras are copied onto a fresh explicit intent for cls, and
     * null means none.
     */
    private static Activity launch(Class<? extends Activity> cls, Intent extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        if (extras != null) intent.putExtras(extras);
        return AppRunner.launch(cls, intent).get();
    }

    /**
     * Turns the next recorded started intent into the live activity it names.
     */
    private static Activity next() throws ClassNotFoundException {
        Intent started = AppRunner.nextStarted();
        return AppRunner.follow(started);
    }

    private static String text(Activity a, int id) {
        return ((android.widget.TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Loops until nextStarted returns null, discarding every started intent still recorded.
     */
    private static void clearStarted() {
        while (AppRunner.nextStarted() != null) {
            // screens the login started
        }
    }

    /** An approved recommender publishes a position in four steps (an empty job name refused); it lists first. */
    @Test
    public void publishAPositionInFourSteps() throws Exception {
        TestLogin.loginAs("阿强", "13800000001");
        clearStarted();
        Intent extras = new Intent().putExtra("company", "东莞长安精密五金厂").putExtra("department", "注塑车间").putExtra("recom_id", 3);
        Activity manage = launch(JobManageActivity.class, extras);
        assertTrue(AppRunner.waitFor(() -> texts(manage).contains("发布职位"), 10000));
        manage.findViewById(R.id.tv_job_manage_push).performClick();
        Activity one = next();
        // The empty-name refusal is a toast on step one; the name is then typed, and the same
        // button starts step two.
        one.findViewById(R.id.btn_job_push_next).performClick();
        assertEquals("资料请填写完整", TestLogin.lastToast());
        type(one, R.id.et_job_push_name, "注塑操作工");
        one.findViewById(R.id.btn_job_push_next).performClick();
        Activity two = next();
        type(two, R.id.et_job_push_two_salary, "5000-6000元/月");
        type(two, R.id.et_job_push_two_phy_free, "0");
        type(two, R.id.et_job_push_two_take_welfare_day, "每月10号");
        two.findViewById(R.id.btn_job_push_two_next).performClick();
        Activity three = next();
        // The first tap picks the men-only sex requirement, which the server stores as "限男生"
        // below.
        three.findViewById(R.id.tv_job_push_three_sex_man_req).performClick();
        three.findViewById(R.id.tv_job_push_three_time_req).performClick();
        type(three, R.id.et_job_push_three_min_age_req, "18");
        type(three, R.id.et_job_push_three_max_age_req, "45");
        three.findViewById(R.id.btn_job_push_three_next).performClick();
        Activity four = next();
        type(four, R.id.et_job_push_four_message, "两班倒，夜班有补贴");
        four.findViewById(R.id.btn_job_push_four_success).performClick();
        assertTrue(AppRunner.waitFor(four::isFinishing, 10000));
        // Finishing step four also finishes the three earlier step screens.
        assertTrue(one.isFinishing() && two.isFinishing() && three.isFinishing());
        // Index 0 of the server's positions is the newest, which is why the position just
        // published must be first.
        assertEquals("注塑操作工", BackendServer.jobs().positions().get(0).get("position").getAsString());
        assertEquals("限男生", BackendServer.jobs().positions().get(0).get("sexControl").getAsString());

        Activity found = launch(FoundJobActivity.class, null);
        assertTrue(AppRunner.waitFor(() -> texts(found).contains("注塑操作工"), 10000));
    }

    /** 面试进度 of an application whose seeker's job data is missing shows the position's company address. */
    @Test
    public void progressWithoutTheSeekersJobData() throws Exception {
        TestLogin.loginAs("阿强", "13800000001");
        com.dalvario.dgq.entity.InterViewEntity entity = new com.dalvario.dgq.entity.InterViewEntity();
        entity.jobPosition = new com.dalvario.dgq.entity.JobPosition();
        entity.jobPosition.companyInfo = new com.dalvario.dgq.entity.JobCompanyInfo();
        entity.jobPosition.companyInfo.address = "长安镇乌沙路";
        // The entity has only a company address and no seeker job data. Placing it in the app's
        // data table under "interViewEntity" is how this launch with no extras gets its content.
        com.dalvario.base.BaseApp.getInstance().setDataTable("interViewEntity", entity);
        Activity progress = launch(RecomProgressActivity.class, null);
        assertEquals("长安镇乌沙路", text(progress, R.id.tv_recom_pro_company_adress));
    }

    /** My job data: a wrong id number refused; the saved data shows again when the screen is reopened. */
    @Test
    public void myJobDataIsSavedAndShownAgain() throws Exception {
        TestLogin.loginAs("阿华", "13800000041");
        Activity data = launch(MyJobDataActivity.class, null);
        type(data, R.id.et_name, "刘华");
        // The app's check refuses this first number and accepts the one typed next; only the
        // second is saved.
        type(data, R.id.et_id_number, "440190199001011230");
        type(data, R.id.et_phone_number, "13800000041");
        data.findViewById(R.id.btn_save).performClick();
        assertEquals("身份证格式不正确！", TestLogin.lastToast());
        type(data, R.id.et_id_number, "11010519491231002X");
        data.findViewById(R.id.btn_save).performClick();
        assertTrue(AppRunner.waitFor(() -> "保存成功".equals(TestLogin.lastToast()), 10000));
        Activity again = launch(MyJobDataActivity.class, null);
        // The reopened screen shows the saved data in text views (tv_ ids), not in the edit fields
        // typed into above.
        assertTrue(AppRunner.waitFor(() -> text(again, R.id.tv_id_number).equals("11010519491231002X"), 10000));
        assertEquals("刘华", text(again, R.id.tv_name));
    }

    /** Saved again unchanged through 编辑, a woman's job data keeps her sex. */
    @Test
    public void myJobDataSavedUnchangedKeepsTheSex() throws Exception {
        TestLogin.loginAs("阿芬", "13800000044");
        clearStarted();
        // Saves data with sex argument 0 through the API before the screen opens; the check below
        // expects "女" for it.
        send(ApiParams.saveMyJobData("李芬", 0, "11010519491231002X", "13800000044", "30", "", "", ""));
        Activity data = launch(MyJobDataActivity.class, null);
        assertTrue(AppRunner.waitFor(() -> text(data, R.id.tv_name).equals("李芬"), 10000));
        // tv_topic opens editing, and saving with nothing changed must send the stored sex back.
        // The wait for tv_topic to be visible again marks the end of the save.
        data.findViewById(R.id.tv_topic).performClick();
        data.findViewById(R.id.btn_save).performClick();
        assertTrue(AppRunner.waitFor(() -> data.findViewById(R.id.tv_topic).getVisibility() == android.view.View.VISIBLE, 10000));
        Activity again = launch(MyJobDataActivity.class, null);
        assertTrue(AppRunner.waitFor(() -> text(again, R.id.tv_name).equals("李芬"), 10000));
        assertEquals("女", text(again, R.id.tv_sex));
    }

    /** A referral: apply through the company page, see it in my applications, cancel it with a reason. */
    @Test
    public void applyForAPositionAndCancelIt() throws Exception {
        TestLogin.loginAs("阿明", "13800000042");
        clearStarted();
        send(ApiParams.saveMyJobData("周明", 1, "11010519491231002X", "13800000042", "30", "", "", ""));
        // The company page takes its position id, company name and salary as extras; id 1 is a
        // position the server already holds.
        Intent company = new Intent().putExtra("id", 1).putExtra("company", "长安五金").putExtra("salary", "4500-5500元/月");
        Activity page = launch(JobCompanyActivity.class, company);
        assertTrue(AppRunner.waitFor(() -> texts(page).contains("申请内荐"), 10000));
        page.getWindow().getDecorView().findViewById(R.id.tv_job_recommender_apply).performClick();
        Activity commit = next();
        // The commit form's name field is filled from the job data saved above.
        boolean filled = AppRunner.waitFor(() -> "周明".equals(text(commit, R.id.et_name)), 10000);
        assertTrue(filled);
        commit.findViewById(R.id.btn_save).performClick();
        // Saving first asks for confirmation in a dialog, which clickDialog answers with "确定".
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        clickDialog("确定");
        assertTrue(AppRunner.waitFor(commit::isFinishing, 10000));

        Activity mine = launch(JobMyApplicationActivity.class, null);
        assertTrue(AppRunner.waitFor(() -> mine.findViewById(R.id.tv_job_item_salary) != null
                && text(mine, R.id.tv_job_item_salary).equals("等待内荐人确定"), 10000));
        ((android.view.View) mine.findViewById(R.id.tv_job_item_title).getParent().getParent()).performClick();
        Activity progress = next();
        assertEquals("等待对方确定", text(progress, R.id.tv_recom_pro_push_recom));
        progress.findViewById(R.id.tv_recom_pro_cancle).performClick();
        Activity cancel = next();
        cancel.findViewById(R.id.tv_cancle_recom_sure_reason).performClick();
        assertEquals("原因不能为空", TestLogin.lastToast());
        // The reason list loads asynchronously; all four reasons must be present before the picker
        // is opened.
        assertTrue(AppRunner.waitFor(() -> ((CancleRecomProActivity) cancel).reasonNames.size() == 4, 10000));
        cancel.findViewById(R.id.tv_cancle_recom_reason).performClick();
        ((CancleRecomProActivity) cancel).popupWindow.getContentView().findViewById(R.id.tv_cancle_recom_pop_sure).performClick();
        cancel.findViewById(R.id.tv_cancle_recom_sure_reason).performClick();
        assertTrue(AppRunner.waitFor(cancel::isFinishing, 10000));
        // The application id is taken from the progress screen's entity, so the cancel is checked
        // on the server for that same application.
        int id = ((ApplRecomProgressActivity) progress).interViewEntity.id;
        assertEquals(Integer.valueOf(-2), BackendServer.jobs().applicationStatus(id));
    }

    /** The recommender's side: an application to his position is listed in 面试管理 and accepted (确定内荐). */
    @Test
    public void recommenderAcceptsAnApplication() throws Exception {
        TestLogin.loginAs("阿强", "13800000001");
        send(ApiParams.getPushJobParams(0, "注塑车间", "包装工", "", "4200元/月", "", "0", "10号", "有宿舍", "", "能长期做",
                "18岁-40岁", "", "长白班", 1, 3, 1));
        // The position just published is read back at index 0, the newest, to get its id.
        int positionId = BackendServer.jobs().positions().get(0).get("id").getAsInt();
        // Switching the login makes the next two requests come from a seeker, who saves job data
        // and then applies to that position under recommender 3.
        TestLogin.loginAs("阿杰", "13800000043");
        send(ApiParams.saveMyJobData("刘杰", 1, "11010519491231002X", "13800000043", "30", "", "", ""));
        send(ApiParams.confirmCommit(positionId, 3));
        TestLogin.loginAs("阿强", "13800000001");
        clearStarted();
        Activity manage = launch(InterviewManageActivity.class, new Intent().putExtra("rid", 3));
        assertTrue(AppRunner.waitFor(() -> manage.findViewById(R.id.tv_job_item_title) != null
                && text(manage, R.id.tv_job_item_title).equals("刘杰"), 10000));
        ((android.view.View) manage.findViewById(R.id.tv_job_item_title).getParent().getParent()).performClick();
        Activity progress = next();
        // The progress screen prefixes the applicant's name with "姓名：".
        assertEquals("姓名：刘杰", text(progress, R.id.tv_recom_pro_job_user_name));
        progress.findViewById(R.id.tv_recom_pro_sure_recom).performClick();
        clickDialog("确定");
        assertTrue(AppRunner.waitFor(progress::isFinishing, 10000));
        assertEquals("操作成功", TestLogin.lastToast());
        Activity again = launch(InterviewManageActivity.class, new Intent().putExtra("rid", 3));
        assertTrue(AppRunner.waitFor(() -> again.findViewById(R.id.tv_job_item_salary) != null
                && text(again, R.id.tv_job_item_salary).equals("内荐人已同意，等待面试"), 10000));
    }

    /**
     * Presses the view in the latest dialog whose text equals text exactly, then runs the app for
     * 100 ms so the click's effects are processed. If no view matches, performClick throws a
     * NullPointerException.
     */
    private static void clickDialog(String text) {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.view.View v = findText(d.getWindow().getDecorView(), text);
        v.performClick();
        AppRunner.run(100);
    }

    /**
     * Depth-first search over children in order. It returns the first TextView, buttons included
     * since they extend it, whose whole text equals text, or null if none does.
     */
    private static android.view.View findText(android.view.View v, String text) {
        if (v instanceof android.widget.TextView && text.equals(((android.widget.TextView) v).getText().toString())) return v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                android.view.View f = findText(g.getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /**
     * Sends a raw parameter string and blocks up to ten seconds for the callback, whatever its
     * status, so only the arrival of a response is checked.
     */
    private static void send(String params) {
        final boolean[] done = new boolean[1];
        RequestSender.send(params, new HttpCallback() {
            @Override
            public void onResponse(int status, String msg, Object data) {
                done[0] = true;
            }
        });
        assertTrue(AppRunner.waitFor(() -> done[0], 10000));
    }

    /** The job page's banner shows a dot for each of the stand-in's two pictures. */
    @Test
    public void theBannerShowsADotForEachPicture() throws Exception {
        FoundJobActivity found = (FoundJobActivity) launch(FoundJobActivity.class, null);
        // Waits for the dot container to exist; its child count is then compared with the server's
        // two pictures.
        assertTrue(AppRunner.waitFor(() -> found.findViewById(R.id.ll_slideshow_dot) != null, 10000));
        assertEquals(2, ((android.view.ViewGroup) found.findViewById(R.id.ll_slideshow_dot)).getChildCount());
    }
}
