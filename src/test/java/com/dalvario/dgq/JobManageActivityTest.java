/*
 * Publishes eleven positions through RequestSender, each waiting for its callback before the next,
 * so the server holds every position before the screen's first request. It then counts on
 * BackendServer how many positions carry recommender id 3. Finally it opens JobManageActivity for
 * that recommender and checks two things: the first page holds ten rows, and one load-more brings
 * the list to that count.
 */
package com.dalvario.dgq;

import android.app.Activity;
import android.content.Intent;

import com.dalvario.app.R;
import com.dalvario.base.BaseApp;
import com.dalvario.dgq.http.ApiParams;
import com.dalvario.dgq.http.RequestSender;
import com.dalvario.dgq.httpclient.HttpCallback;
import com.dalvario.dgq.view.AutoListView;
import com.dalvario.start.AppRunner;
import com.dalvario.start.TestLogin;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.IntSupplier;

import stubs.server.BackendServer;

import static org.junit.Assert.assertTrue;

/** 职位管理 pages a recommender's positions (its own JVM: the positions published here would show in JobsTest's lists). */
@RunWith(RobolectricTestRunner.class)
public class JobManageActivityTest {

    @BeforeClass
    public static void startServer() {
        BackendServer.start();
    }

    @AfterClass
    public static void stopServer() {
        BackendServer.stop();
    }

    /** The first page shows ten positions; load-more appends the rest, no row twice. */
    @Test
    public void managedPositionsLoadPageByPage() throws Exception {
        TestLogin.loginAs("阿强", "13800000001");
        while (AppRunner.nextStarted() != null) ;
        // Eleven is one more than a page of ten, so exactly one extra row must arrive on
        // load-more.
        for (int i = 1; i <= 11; i++) {
            final boolean[] done = new boolean[1];
            RequestSender.send(ApiParams.getPushJobParams(BaseApp.userInfo.userId, "注塑车间", "注塑工" + i, "0", "5000元/月",
                    "包吃住", "0", "每月10号", "8人间", "包三餐", "", "18岁-45岁", "", "两班倒", 1, 3, 1), new HttpCallback() {
                @Override
                public void onResponse(int status, String msg, Object data) {
                    done[0] = true;
                }
            });
            assertTrue(AppRunner.waitFor(() -> done[0], 10000));
        }
        int mine = 0;
        for (JsonObject p : BackendServer.jobs().positions()) {
            // Counts the positions whose rid is 3, the same id passed as recom_id to the screen
            // below, including any the server already held.
            if (p.get("rid").getAsInt() == 3) mine++;
        }
        final int all = mine;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JobManageActivity.class).putExtra("recom_id", 3);
        Activity manage = AppRunner.launch(JobManageActivity.class, intent).get();
        AutoListView list = (AutoListView) manage.findViewById(R.id.lv_job_manage_list);
        // Counts data rows only, with headers and footers subtracted, and treats a missing adapter
        // as zero rows.
        IntSupplier rows = () -> list.getAdapter() == null ? 0
                : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
        assertTrue(AppRunner.waitFor(() -> rows.getAsInt() == 10, 10000));
        // Triggers load-more directly instead of scrolling to the list's end.
        list.onLoad();
        // all == 11 shows the server held no earlier positions for recommender 3; rows == all then
        // rules out a row being appended twice, which would push the count past 11.
        assertTrue(AppRunner.waitFor(() -> rows.getAsInt() == all && all == 11, 10000));
    }
}
