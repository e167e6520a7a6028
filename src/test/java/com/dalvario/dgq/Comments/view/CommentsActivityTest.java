package com.dalvario.dgq.Comments.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.dalvario.app.R;
import com.dalvario.app.frontCover.FrontCoverNavigator;
import com.dalvario.dgq.Comments.model.CommentItem;
import com.dalvario.dgq.ShareNewActivity;
import com.dalvario.dgq.main.view.MainFragmentActivity;
import com.dalvario.start.AppRunner;
import com.dalvario.start.TestLogin;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonObject;

import stubs.server.BackendServer;
import stubs.server.ServerState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CommentsActivityTest {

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

    /** J26: a thread link opens the post with its author and replies; a reply shows and the reply count grows. */
    @Test
    public void readAndReply() throws Exception {
        TestLogin.loginAs("阿强", "13800000026");
        Activity main = AppRunner.launch(MainFragmentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainFragmentActivity.class)).get();
        while (AppRunner.nextStarted() != null) ;
        FrontCoverNavigator.handleUri(main, Uri.parse("dgqapp://thread?query={\"thread_id\":\"1\"}"), 0);
        Activity post = AppRunner.follow(AppRunner.nextStarted());
        assertTrue(AppRunner.waitFor(() -> shows(post, "用了一个月才发现") && shows(post, "记下来心里才有数"), 10000));
        assertTrue(shows(post, "小王") && shows(post, "回复 2"));

        ((EditText) post.findViewById(R.id.et_comments_reply)).setText("加班费要算清楚");
        post.findViewById(R.id.tv_comments_send).performClick();
        assertTrue(AppRunner.waitFor(() -> shows(post, "回复 3"), 10000));
        ListView replies = (ListView) post.findViewById(R.id.alv_comments);
        Object last = replies.getItemAtPosition(replies.getCount() - 1 - replies.getFooterViewsCount());
        assertEquals("加班费要算清楚", ((CommentItem) last).message);

        // A post is liked once: the second tap sends nothing and the count stays.
        post.findViewById(R.id.tv_comments_like).performClick();
        assertTrue(AppRunner.waitFor(() -> shows(post, "赞 1"), 10000));
        post.findViewById(R.id.tv_comments_like).performClick();
        AppRunner.waitFor(() -> false, 500);
        assertTrue(shows(post, "赞 1"));
        assertEquals(1, BackendServer.state().likesOf(1));
    }

    private static Activity openPost(int thid) throws Exception {
        Activity post = AppRunner.launch(CommentsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CommentsActivity.class).putExtra("thid", thid)).get();
        assertTrue(AppRunner.waitFor(() -> shows(post, "回复 "), 10000));
        return post;
    }

    /** J26: the post's sheet offers 删除 on one's own post only; deleting it takes it off the stand-in. */
    @Test
    public void deleteOwnPostOnly() throws Exception {
        ServerState.User me = TestLogin.loginAs("阿强", "13800000026");
        JsonObject mine = BackendServer.state().thread(1).deepCopy();
        mine.addProperty("uid", me.intId());
        mine.addProperty("message", "这条发错了，要删掉");
        int thid = BackendServer.state().newThread(mine).get("thid").getAsInt();

        Activity other = openPost(1);
        other.findViewById(R.id.ib_include_item_head_user_arrow).performClick();
        Activity sheet = AppRunner.follow(AppRunner.nextStarted());
        assertTrue(sheet instanceof ShareNewActivity);
        assertFalse(shows(sheet, "删除"));

        Activity post = openPost(thid);
        post.findViewById(R.id.ib_include_item_head_user_arrow).performClick();
        Activity own = AppRunner.follow(AppRunner.nextStarted());
        assertTrue(shows(own, "删除"));
        ((GridView) own.findViewById(R.id.gv_share_2)).performItemClick(null, 0, 0);
        assertTrue(AppRunner.waitFor(() -> own.isFinishing(), 10000));
        assertEquals("删除成功", TestLogin.lastToast());
        assertNull(BackendServer.state().thread(thid));
        assertTrue(BackendServer.state().thread(1) != null);
    }
}
