/*
 * Robolectric test of the 关注 list on the 打工圈 tab. It seeds one post with one image and two replies
 * by another member, then logs in and adds that member to the logged-in member's follow list
 * directly in the server state. The test finds the post's row by its text, checks the nickname,
 * reply count and image, and then taps the row. The tap has to open CommentsActivity for that
 * thread.
 */
package com.dalvario.dgq.recommend.view;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.dgq.Comments.view.CommentsActivity;
import com.dalvario.dgq.main.view.MainFragmentActivity;
import com.dalvario.start.AppRunner;
import com.dalvario.start.TestLogin;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.BackendServer;
import stubs.server.ServerState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DynamicFragmentTest {

    /**
     * The same text is used to create the post and to find its row, so the two cannot drift apart.
     */
    private static final String MESSAGE = "夜班补贴涨到三十了";

    @BeforeClass
    public static void startServer() {
        BackendServer.start();
    }

    @AfterClass
    public static void stopServer() {
        BackendServer.stop();
    }

    /** The row of 关注's list that shows the given text, or null. */
    private static View rowWith(ListView list, String message) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView content = (TextView) list.getChildAt(i).findViewById(R.id.tv_dynamic_content);
            if (content != null && message.contentEquals(content.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** A followed member's post shows in 关注 (name, text, first image, reply count); a tap opens it. */
    @Test
    public void followedPostShowsAndOpens() throws Exception {
        ServerState state = BackendServer.state();
        ServerState.User star = state.createMember("小燕", 1);
        JsonObject post = new JsonObject();
        post.addProperty("tid", 1);
        post.addProperty("topic_id", 0);
        post.addProperty("uid", star.intId());
        post.addProperty("anonymity", 0);
        post.addProperty("title", "");
        post.addProperty("message", MESSAGE);
        JsonArray images = new JsonArray();
        // The post carries exactly one image, so its row should show the image view.
        images.add("{host}static/thread_1002.png");
        post.add("images", images);
        post.addProperty("hot_time", "1700000000");
        post.addProperty("time", 1700000000L);
        // newThread returns the created thread as JSON, and its "thid" is later compared with the
        // extra of the opened intent.
        int thid = state.newThread(post).get("thid").getAsInt();
        // Two replies are added, so the row's reply count should read "2".
        state.addReply(thid, 1, "真的假的", 1700000100L);
        state.addReply(thid, 2, "我们厂还是二十", 1700000200L);
        ServerState.User me = TestLogin.loginAs("阿明", "13800000041");
        // The follow is added under the state's monitor because the in-process server may read the
        // same state while handling requests.
        synchronized (state) {
            me.following.add(star.intId());
        }

        MainFragmentActivity main = AppRunner.launch(MainFragmentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainFragmentActivity.class)).get();
        main.findViewById(R.id.rl_dgq_main_topic).performClick();
        // The pause lets the tab's pager attach before its page is switched to the 关注 tab.
        AppRunner.run(1500);
        ((ViewPager) main.findViewById(R.id.new_topic_vp)).setCurrentItem(2);
        ListView list = (ListView) main.findViewById(R.id.alv_dynamic);
        assertTrue(AppRunner.waitFor(() -> rowWith(list, MESSAGE) != null, 20000));
        // The row is looked up again because the lambda above returns only a boolean.
        View row = rowWith(list, MESSAGE);
        assertEquals("小燕", ((TextView) row.findViewById(R.id.tv_dynamic_nickname)).getText().toString());
        assertEquals("2", ((TextView) row.findViewById(R.id.tv_dynamic_reply_count)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_dynamic_image).getVisibility());

        while (AppRunner.nextStarted() != null) ;
        // The drain above clears older intents, so nextStarted returns the one this tap starts.
        row.performClick();
        Intent opened = AppRunner.nextStarted();
        assertNotNull(opened);
        assertEquals(CommentsActivity.class.getName(), opened.getComponent().getClassName());
        // The thread id must reach the comments screen as the "thid" extra, and 0 is the default
        // when it is missing.
        assertEquals(thid, opened.getIntExtra("thid", 0));
        assertTrue(AppRunner.follow(opened) instanceof CommentsActivity);
    }
}
