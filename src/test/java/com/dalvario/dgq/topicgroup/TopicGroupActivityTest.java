package com.dalvario.dgq.topicgroup;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.dalvario.app.R;
import com.dalvario.dgq.Topic.TopicActivity;
import com.dalvario.dgq.postList.view.PostListActivity;
import com.dalvario.start.AppRunner;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.BackendServer;

import static org.junit.Assert.assertEquals;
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

    /** J28: the circle groups list each circle; a circle opens its post list; a 话题 page lists the posts that joined it. */
    @Test
    public void groupsCirclesAndTopics() throws Exception {
        Activity groups = AppRunner.launch(TopicGroupActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TopicGroupActivity.class)).get();
        assertTrue(AppRunner.waitFor(() -> shows(groups, "工作") && shows(groups, "加班那些事"), 20000));
        ListView list = (ListView) groups.findViewById(R.id.lv_topic_group);
        list.performItemClick(null, 1, 1);
        Intent next = AppRunner.nextStarted();
        assertEquals(PostListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("tid", 0));
        Activity circle = AppRunner.follow(next);
        assertTrue(AppRunner.waitFor(() -> shows(circle, "第一次记加班，原来每个月多干了这么多"), 20000));

        Activity topic = AppRunner.launch(TopicActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TopicActivity.class).putExtra("tpid", 1)).get();
        assertTrue(AppRunner.waitFor(() -> shows(topic, "#晒晒我的工资条#") && shows(topic, "这个月到手五千二"), 20000));
    }
}
