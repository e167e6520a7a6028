/*
 * Robolectric test that walks through the circle groups. It opens a circle from the group list,
 * searches circles first as a guest and then as a member, and opens a 话题 page. Each step waits for
 * text seeded in the stub server. The search part logs in between two clicks, so the same search
 * screen shows both the login redirect and the results.
 */
package com.dalvario.dgq.topicgroup;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.dalvario.app.R;
import com.dalvario.app.loginManage.view.Loging_Activity;
import com.dalvario.business_dgq.flow.model.FlowData;
import com.dalvario.dgq.Topic.TopicActivity;
import com.dalvario.dgq.TopicSearchActivity;
import com.dalvario.dgq.postList.view.PostListActivity;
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TopicGroupActivityTest {

    @BeforeClass
    public static void startServer() {
        BackendServer.start();
    }

    @AfterClass
    public static void stopServer() {
        BackendServer.stop();
    }

    private static boolean shows(Activity a, String text) {
        return AppRunner.texts(a.getWindow().getDecorView()).toString().contains(text);
    }

    /** The circle groups list each circle; a circle opens its post list; the search finds circles; a 话题 page lists the posts that joined it. */
    @Test
    public void groupsCirclesAndTopics() throws Exception {
        // Nothing has logged in yet in this test, which matters for the guest search below.
        Activity groups = AppRunner.launch(TopicGroupActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TopicGroupActivity.class)).get();
        assertTrue(AppRunner.waitFor(() -> shows(groups, "工作") && shows(groups, "加班那些事"), 20000));
        ListView list = (ListView) groups.findViewById(R.id.alv_topic_group);
        // The scan skips group rows, which are not FlowData.Topic items, and stops at the position
        // of the circle named "加班那些事".
        int row = 0;
        while (!(list.getItemAtPosition(row) instanceof FlowData.Topic
                && ((FlowData.Topic) list.getItemAtPosition(row)).name.equals("加班那些事"))) row++;
        // The click is made on the position alone with no row view, so the handler has to use the
        // position or id.
        list.performItemClick(null, row, row);
        Intent next = AppRunner.nextStarted();
        assertEquals(PostListActivity.class.getName(), next.getComponent().getClassName());
        // This circle's list is opened as channel 2, and the "tid" extra carries that.
        assertEquals(2, next.getIntExtra("tid", 0));
        Activity circle = AppRunner.follow(next);
        assertTrue(AppRunner.waitFor(() -> shows(circle, "第一次记加班，原来每个月多干了这么多"), 20000));

        // the search field over the groups: a guest is sent to log in; a member finds the circles by a word of their name
        groups.findViewById(R.id.dgq_topic_grop_et_search).performClick();
        Activity search = AppRunner.follow(AppRunner.nextStarted());
        assertEquals(TopicSearchActivity.class, search.getClass());
        ((EditText) search.findViewById(R.id.et_search)).setText("加班");
        search.findViewById(R.id.ll_search_start).performClick();
        // As a guest, the search button starts the login screen instead of searching.
        assertEquals(Loging_Activity.class.getName(), AppRunner.nextStarted().getComponent().getClassName());
        TestLogin.loginAs("阿强", "13800000028");
        search.findViewById(R.id.ll_search_start).performClick();
        assertTrue(AppRunner.waitFor(() -> shows(search, "相关圈子") && shows(search, "加班那些事"), 20000));
        // A circle whose name lacks the search word must not appear in the results.
        assertFalse(shows(search, "工厂美食"));

        // The 话题 page is opened directly with a "tpid" extra of 1 and must list the seeded post
        // that joined that topic.
        Activity topic = AppRunner.launch(TopicActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TopicActivity.class).putExtra("tpid", 1)).get();
        assertTrue(AppRunner.waitFor(() -> shows(topic, "#晒晒我的工资条#") && shows(topic, "这个月到手五千二"), 20000));
    }
}
