/*
 * Robolectric test of posting from the 打工圈 feed. The test opens the 好看 tab, opens the post screen
 * from the circle fragment and tries to publish three times. The first try is empty, the second is
 * refused by the stub server and the third succeeds. It then checks that the new post comes first
 * in the refreshed feed and in channel 1's post list.
 */
package com.dalvario.dgq.post;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ListView;

import com.dalvario.app.R;
import com.dalvario.business_dgq.haokan.model.Read;
import com.dalvario.business_dgq.haokan.view.ReadFragment;
import com.dalvario.dgq.main.fragment.NewTopicFragment;
import com.dalvario.dgq.main.view.MainFragmentActivity;
import com.dalvario.dgq.postList.model.ThreadItem;
import com.dalvario.dgq.postList.view.PostListActivity;
import com.dalvario.start.AppRunner;
import com.dalvario.start.TestLogin;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UserPostActivityTest {

    @BeforeClass
    public static void startServer() {
        BackendServer.start();
    }

    @AfterClass
    public static void stopServer() {
        BackendServer.stop();
    }

    /**
     * Depth-first search through the fragment tree that returns the first visible fragment of the
     * given class. A null entry fails isInstance and is skipped, and only added fragments have
     * their child fragments searched.
     */
    private static <T extends Fragment> T find(java.util.List<Fragment> fragments, Class<T> cls) {
        for (Fragment f : fragments) {
            if (cls.isInstance(f) && f.isVisible()) return cls.cast(f);
            if (f != null && f.isAdded()) {
                T inner = find(f.getChildFragmentManager().getFragments(), cls);
                if (inner != null) return inner;
            }
        }
        return null;
    }

    /**
     * Returns the first data row after the headers, or null if the list holds only headers; with
     * one header and a count of 2, it returns the item at position 1.
     */
    private static Object firstRow(ListView list) {
        return list.getCount() > list.getHeaderViewsCount() ? list.getItemAtPosition(list.getHeaderViewsCount()) : null;
    }

    /** The feed's post button writes a post; refused posts keep their text; a post shows first in the feed and its circle. */
    @Test
    public void postFromTheFeed() throws Exception {
        TestLogin.loginAs("阿强", "13800000027");
        MainFragmentActivity main = AppRunner.launch(MainFragmentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainFragmentActivity.class)).get();
        main.findViewById(R.id.rl_dgq_main_topic).performClick();
        // The pause lets the circle fragment and its pager attach; find would miss them while they
        // are not visible.
        AppRunner.run(1500);
        NewTopicFragment circle = find(main.getSupportFragmentManager().getFragments(), NewTopicFragment.class);
        ((ViewPager) circle.getView().findViewById(R.id.new_topic_vp)).setCurrentItem(0); // the 好看 tab
        AppRunner.run(500);
        ReadFragment read = find(main.getSupportFragmentManager().getFragments(), ReadFragment.class);
        ListView feed = (ListView) read.getView().findViewById(R.id.alv_read);
        // Waiting for a first row ensures the feed has loaded before its first row is compared
        // after the refresh.
        assertTrue(AppRunner.waitFor(() -> firstRow(feed) != null, 20000));
        while (AppRunner.nextStarted() != null) ;
        // The drain loop above clears older started intents, so nextStarted returns the post
        // screen opened by this click.
        circle.getView().findViewById(R.id.rl_post).performClick();
        Activity post = AppRunner.follow(AppRunner.nextStarted());
        assertTrue(post instanceof UserPostActivity);
        // The server's thread count is recorded so the test can show that the refused attempt
        // stored nothing and the successful one stored exactly one thread.
        int before = BackendServer.state().threadsNewestFirst().size();

        post.findViewById(R.id.tv_post_publish).performClick();
        // The empty check is asserted right after the click, so it must happen in the app before
        // any request is sent.
        assertEquals("您还没有输入任何内容哦", ShadowToast.getTextOfLatestToast());

        EditText content = (EditText) post.findViewById(R.id.et_post_content);
        content.setText("今天加班到十点，终于发工资了");
        // The stub is made to refuse publishPost with its own message, which the app has to show
        // as a toast.
        BackendServer.setError("publishPost", 1, "发帖太频繁，请稍后再试");
        post.findViewById(R.id.tv_post_publish).performClick();
        assertTrue(AppRunner.waitFor(() -> TestLogin.lastToast().contains("发帖太频繁"), 20000));
        // The error is cleared so that the next attempt reaches the normal publish path.
        BackendServer.clearError("publishPost");
        // After a refusal, the server holds no new thread, the typed text stays in the field and
        // the screen stays open.
        assertEquals(before, BackendServer.state().threadsNewestFirst().size());
        assertEquals("今天加班到十点，终于发工资了", content.getText().toString());
        assertFalse(post.isFinishing());

        post.findViewById(R.id.tv_post_publish).performClick();
        assertTrue(AppRunner.waitFor(post::isFinishing, 20000));
        // A successful publish closes the screen and adds one thread.
        assertEquals(before + 1, BackendServer.state().threadsNewestFirst().size());

        ((com.dalvario.dgq.view.AutoListView) feed).onRefresh();
        // After the refresh, the first data row of the feed must be the new post.
        assertTrue(AppRunner.waitFor(() -> ((Read) firstRow(feed)).title.contains("今天加班到十点"), 20000));

        // Channel 1's post list is opened directly and must show the new post as its first row.
        Intent channel = new Intent(main, PostListActivity.class).putExtra("tid", 1);
        Activity list = AppRunner.launch(PostListActivity.class, channel).get();
        ListView threads = (ListView) list.findViewById(R.id.alv_post_list);
        assertTrue(AppRunner.waitFor(() -> firstRow(threads) != null
                && ((ThreadItem) firstRow(threads)).message.contains("今天加班到十点"), 20000));
    }
}
