/*
 * Robolectric tests for a channel's post list, run against the in-process stub server. The first
 * test checks what the recommend-channel and follow buttons do for a guest and for a logged-in
 * member below level 4. The second delivers a channel choice as if it came back from the recommend
 * screen. The open helper waits for a known post text before returning, so each test begins with a
 * loaded list.
 */
package com.dalvario.dgq.postList.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dalvario.app.R;
import com.dalvario.app.loginManage.view.Loging_Activity;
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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PostListActivityTest {

    @BeforeClass
    public static void startServer() {
        BackendServer.start();
    }

    @AfterClass
    public static void stopServer() {
        BackendServer.stop();
    }

    /**
     * Launches the list for the given channel and waits until a post text seeded in the stub
     * appears, which shows that the first page has loaded.
     */
    private static Activity open(int tid) {
        Activity list = AppRunner.launch(PostListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PostListActivity.class).putExtra("tid", tid)).get();
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(list.getWindow().getDecorView()).toString()
                .contains("第一次记加班，原来每个月多干了这么多"), 20000));
        return list;
    }

    /**
     * Channel 2 is for recommending channels: its button asks a guest to log in and refuses a member below level 4;
     * 关注 asks a guest to log in, and a member's follow is kept by the stand-in (the button stays hidden on reopening).
     */
    @Test
    public void recommendNeedsLevelFourAndFollowNeedsLogin() throws Exception {
        // Nothing has logged in yet, so the screen runs as a guest.
        Activity guest = open(2);
        View follow = guest.findViewById(R.id.tv_topic);
        assertEquals(View.VISIBLE, follow.getVisibility());
        follow.performClick();
        // A guest's follow click starts the login screen rather than sending a request.
        assertEquals(Loging_Activity.class.getName(), AppRunner.nextStarted().getComponent().getClassName());
        guest.findViewById(R.id.tv_post_list_enter).performClick();
        assertEquals(Loging_Activity.class.getName(), AppRunner.nextStarted().getComponent().getClassName());

        TestLogin.loginAs("阿诚", "13800000035");
        Activity member = open(2);
        // The drain empties the queue, so the assertNull below sees only what the recommend click
        // starts, which should be nothing.
        while (AppRunner.nextStarted() != null) {
            // screens the login started
        }
        member.findViewById(R.id.tv_post_list_enter).performClick();
        // A member below level 4 gets a toast, and no screen is started.
        assertEquals("亲！至少四级才能推荐频道哦！", TestLogin.lastToast());
        assertNull(AppRunner.nextStarted());

        View button = member.findViewById(R.id.tv_topic);
        button.performClick();
        // The progress bar going back to GONE shows that the follow request has finished.
        assertTrue(AppRunner.waitFor(() -> member.findViewById(R.id.pb_topic).getVisibility() == View.GONE, 20000));
        assertEquals(View.GONE, button.getVisibility());
        Activity again = open(2);
        // A newly opened list also hides the button, so the follow was stored on the server and
        // not only in the first activity.
        assertEquals(View.GONE, again.findViewById(R.id.tv_topic).getVisibility());
    }

    /** A channel picked on the recommend screen replaces this one before the featured tab was ever opened. */
    @Test
    public void switchingChannelBeforeTheFeaturedTab() {
        Activity list = open(2);
        Intent recommend = new Intent(list, com.dalvario.dgq.RecommendTopicActivity.class);
        // The activity starts the recommend screen for a result, so the result can be delivered to
        // this same request.
        list.startActivityForResult(recommend, 102);
        // Robolectric delivers a result holding channel 1 and its name, as if the recommend screen
        // had returned them.
        org.robolectric.Shadows.shadowOf(list).receiveResult(recommend,
                300, new Intent().putExtra("tid", 1).putExtra("towntalk", "打工日常"));
        // Here the check is contains on the list itself, so one text view must hold exactly this
        // post text; a post from channel 1 shows that the switch reloaded the list.
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(list.getWindow().getDecorView()).contains("夜班和白班哪个更划算？"), 20000));
        // The condition is never true, so this only lets the app run for about a second more, and
        // work queued after the switch runs before the test ends.
        AppRunner.waitFor(() -> false, 1000);
    }
}
