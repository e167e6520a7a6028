/*
 * Robolectric test that reaches the 精选 screen from the main activity's btn_bbs and checks it
 * against the BackendServer's threads. It skips started intents until one targets
 * CarefullyChosenActivity and follows that one. It then polls until the screen's items reach the
 * server's count, compares the thid values in order, and taps a row to check which thid the
 * CommentsActivity intent carries.
 */
package com.dalvario.app.alone;

import android.content.Intent;
import android.widget.ListView;

import com.dalvario.app.R;
import com.dalvario.dgq.Comments.view.CommentsActivity;
import com.dalvario.dgq.main.view.MainFragmentActivity;
import com.dalvario.start.AppRunner;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubs.server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * 精选: a guest's 打工圈 tile on the 记加班 tab opens it, and it lists the stand-in's posts, newest first.
 */
@RunWith(RobolectricTestRunner.class)
public class CarefullyChosenActivityTest {

    @BeforeClass
    public static void startServer() {
        BackendServer.start();
    }

    @AfterClass
    public static void stopServer() {
        BackendServer.stop();
    }

    @Test
    public void theTabsTileListsTheServersPosts() throws Exception {
        MainFragmentActivity main = AppRunner.launch(MainFragmentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainFragmentActivity.class)).get();
        AppRunner.run(500);
        main.findViewById(R.id.btn_bbs).performClick();
        Intent started = AppRunner.nextStarted();
        // The tap, or the main launch, can start other screens first, so intents are taken in
        // order until the wanted class appears.
        while (!CarefullyChosenActivity.class.getName().equals(started.getComponent().getClassName())) {
            started = AppRunner.nextStarted();
        }
        final CarefullyChosenActivity chosen = (CarefullyChosenActivity) AppRunner.follow(started);
        final List<Integer> expected = new ArrayList<>();
        for (JsonObject t : BackendServer.state().threadsNewestFirst()) {
            expected.add(t.get("thid").getAsInt());
        }
        // Each poll runs the looper for 50 ms so the asynchronous load can deliver, giving up
        // after 10000 ms. Only the count is waited for here; the order is checked afterwards.
        assertTrue(AppRunner.waitFor(() -> {
            AppRunner.run(50);
            return chosen.items.size() == expected.size();
        }, 10000));
        for (int i = 0; i < expected.size(); i++) {
            assertEquals((int) expected.get(i), chosen.items.get(i).thid);
        }

        ListView list = (ListView) chosen.findViewById(R.id.pull_refresh_list);
        // Adapter positions count the header views, so headers + 1 is the second data row, which
        // is items index 1.
        list.performItemClick(null, list.getHeaderViewsCount() + 1, 0);
        Intent detail = AppRunner.nextStarted();
        assertEquals(CommentsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(chosen.items.get(1).thid, detail.getIntExtra("thid", 0));
    }
}
