/*
 * Drives CommentsActivity end to end against BackendServer. The tests cover opening a post from a
 * link or from extras, and replying with empty, accepted and refused text. They also cover liking
 * once, reporting, shielding and deleting posts and replies, the likers list, and receiver cleanup
 * on destroy. The server starts once per class, and its injected errors are cleared after each
 * test, so a setError in one test cannot leak into the next. The shows and openPost helpers wait
 * on the window's collected text rather than on callbacks, and most tests log in through TestLogin
 * before opening a screen.
 */
package com.dalvario.dgq.Comments.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.dalvario.app.R;
import com.dalvario.app.frontCover.FrontCoverNavigator;
import com.dalvario.dgq.ShareNewActivity;
import com.dalvario.dgq.entity.CommentItem;
import com.dalvario.dgq.main.view.MainFragmentActivity;
import com.dalvario.start.AppRunner;
import com.dalvario.start.TestLogin;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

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

    @After
    public void clearErrors() {
        BackendServer.clearErrors();
    }

    /**
     * Searches all the decor view's texts as one string; a standard list's toString joins entries
     * with ", ", so a check such as "已有, 2, 回复" matches three neighbouring text views in order.
     */
    private static boolean shows(Activity a, String text) {
        return AppRunner.texts(a.getWindow().getDecorView()).toString().contains(text);
    }

    /**
     * Launches the post with its thread id as the "thid" extra and blocks up to ten seconds until
     * "回复" shows, which the tests take as the sign that the post has loaded.
     */
    private static Activity openPost(int thid) throws Exception {
        Activity post = AppRunner.launch(CommentsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CommentsActivity.class).putExtra("thid", thid)).get();
        assertTrue(AppRunner.waitFor(() -> shows(post, "回复"), 10000));
        return post;
    }

    /**
     * Fills the reply box and taps send. Callers that expect a server round trip wait afterwards,
     * while the empty-text refusal is checked at once.
     */
    private static void send(Activity post, String text) {
        ((EditText) post.findViewById(R.id.et_comment)).setText(text);
        post.findViewById(R.id.btn_send).performClick();
    }

    /**
     * A thread link opens the post with its text, author and replies; an empty reply is refused; a reply shows and
     * the reply count grows; a post is liked once (a second tap sends nothing).
     */
    @Test
    public void readReplyAndLikeOnce() throws Exception {
        TestLogin.loginAs("阿强", "13800000026");
        Activity main = AppRunner.launch(MainFragmentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainFragmentActivity.class)).get();
        while (AppRunner.nextStarted() != null) ;
        // The query parameter carries JSON naming thread 1. The handler starts a screen, and
        // follow turns that intent into the live activity.
        FrontCoverNavigator.handleUri(main, Uri.parse("dgqapp://thread?query={\"thread_id\":\"1\"}"), 0);
        Activity post = AppRunner.follow(AppRunner.nextStarted());
        assertTrue(post instanceof CommentsActivity);
        assertTrue(AppRunner.waitFor(() -> shows(post, "用了一个月才发现") && shows(post, "记下来心里才有数"), 10000));
        // Thread 1 is seeded with two replies, so the count reads "已有, 2, 回复"; the size check
        // below confirms the same number on the server.
        assertTrue(shows(post, "小王") && shows(post, "已有, 2, 回复"));

        // This text is only spaces. The app refuses it as empty, and the server's reply list
        // staying at two shows that no reply was added.
        send(post, "   ");
        assertEquals("回复不能为空,请输入内容！", TestLogin.lastToast());
        assertEquals(2, BackendServer.state().repliesOf(1).size());

        send(post, "加班费要算清楚");
        assertTrue(AppRunner.waitFor(() -> shows(post, "已有, 3, 回复"), 10000));
        ListView replies = (ListView) post.findViewById(R.id.pull_refresh_list_comments);
        // The last adapter position belongs to the footer when there is one, so subtracting the
        // footer count lands on the newest reply.
        Object last = replies.getItemAtPosition(replies.getCount() - 1 - replies.getFooterViewsCount());
        assertEquals("加班费要算清楚", ((CommentItem) last).message);
        // The box is cleared only after an accepted reply; refusedReplyStays checks the opposite
        // case.
        assertEquals("", ((EditText) post.findViewById(R.id.et_comment)).getText().toString());

        post.findViewById(R.id.btn_include_item_bottom_good_comment).performClick();
        assertTrue(AppRunner.waitFor(() -> BackendServer.state().likesOf(1) == 1 && shows(post, "赞, 1"), 10000));
        post.findViewById(R.id.btn_include_item_bottom_good_comment).performClick();
        // Waiting on a condition that is never true just runs the app for 500 ms, which gives any
        // second like request time to reach the server before the counts are checked.
        AppRunner.waitFor(() -> false, 500);
        assertTrue(shows(post, "赞, 1"));
        assertEquals(1, BackendServer.state().likesOf(1));
    }

    /** The stand-in refusing a reply leaves the text in the box and the replies as they were. */
    @Test
    public void refusedReplyStays() throws Exception {
        TestLogin.loginAs("阿强", "13800000026");
        Activity post = openPost(1);
        int before = BackendServer.state().repliesOf(1).size();
        // Makes addReply answer with status -1 and this message; the @After hook clears the error
        // again.
        BackendServer.setError("addReply", -1, "回复太快了");
        send(post, "先记下来");
        assertTrue(AppRunner.waitFor(() -> "回复太快了".equals(TestLogin.lastToast()), 10000));
        assertEquals("先记下来", ((EditText) post.findViewById(R.id.et_comment)).getText().toString());
        assertEquals(before, BackendServer.state().repliesOf(1).size());
    }

    /** Another's post is reported from the post's own menu (举报, then a reason), then shielded (屏蔽). */
    @Test
    public void reportAndShieldAnothersPost() throws Exception {
        ServerState.User me = TestLogin.loginAs("阿强", "13800000026");
        Activity post = openPost(1);
        // The arrow opens the post's action dialog; on another member's post its delete row is not
        // visible.
        post.findViewById(R.id.ib_comments_arrow_btn).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.findViewById(R.id.tv_delete_th).getVisibility() != android.view.View.VISIBLE);
        menu.findViewById(R.id.tv_jubao_th).performClick();
        // The reason dialog replaces the menu as the latest dialog, and this row is the reason the
        // server records as "广告欺诈".
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_jubao_lajigg).performClick();
        assertTrue(AppRunner.waitFor(() -> "举报成功".equals(TestLogin.lastToast()), 10000));
        // Reads only the most recent report, so reports left by earlier tests in the same server
        // run do not affect the checks.
        JsonObject report = BackendServer.state().reports().get(BackendServer.state().reports().size() - 1);
        assertEquals("reportPost", report.get("kind").getAsString());
        assertEquals(1, report.get("target").getAsInt());
        assertEquals("广告欺诈", report.get("reason").getAsString());

        // 屏蔽: the post leaves this member's lists and the screen closes.
        post.findViewById(R.id.ib_comments_arrow_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_pinbi_th).performClick();
        // Shielding closes the post screen itself, so isFinishing shows that the request has
        // returned.
        assertTrue(AppRunner.waitFor(() -> post.isFinishing(), 10000));
        assertEquals("屏蔽成功", TestLogin.lastToast());
        assertTrue(BackendServer.state().shieldedFrom(me, BackendServer.state().thread(1)));
    }

    /** The post's sheet offers 删除 on one's own post only; deleting it takes it off the stand-in. */
    @Test
    public void deleteOwnPostOnly() throws Exception {
        ServerState.User me = TestLogin.loginAs("阿强", "13800000026");
        // Clones thread 1 and sets its uid to the logged-in member, so the new thread counts as
        // their own post. newThread returns the stored thread with its new "thid".
        JsonObject mine = BackendServer.state().thread(1).deepCopy();
        mine.addProperty("uid", me.intId());
        mine.addProperty("message", "这条发错了，要删掉");
        int thid = BackendServer.state().newThread(mine).get("thid").getAsInt();

        Activity other = openPost(1);
        // The head arrow starts ShareNewActivity as a separate screen rather than a dialog; for a
        // post that is not one's own, it lacks "删除".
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
        // Only the copy is gone; the thread it was cloned from remains.
        assertTrue(BackendServer.state().thread(1) != null);
    }

    /** From 7 likes the post shows the entry to who liked it; it opens the list of them (CommentsListActivity). */
    @Test
    public void likersListFromSevenLikes() throws Exception {
        TestLogin.loginAs("阿强", "13800000026");
        ServerState state = BackendServer.state();
        JsonObject t = state.thread(2).deepCopy();
        int thid = state.newThread(t).get("thid").getAsInt();
        for (int i = 1; i <= 7; i++) {
            // Each of the seven newly created members likes the copied thread once, which brings
            // its count to the "赞, 7" asserted below.
            state.likeThread(thid, state.createMember("工友" + i, 1).jjbUid);
        }
        Activity post = openPost(thid);
        assertTrue(AppRunner.waitFor(() -> shows(post, "赞, 7"), 10000));
        post.findViewById(R.id.iv_include_item_like_entry).performClick();
        Activity likers = AppRunner.follow(AppRunner.nextStarted());
        assertTrue(likers instanceof com.dalvario.dgq.CommentsListActivity);
        assertTrue(AppRunner.waitFor(() -> shows(likers, "有7人在乎") && shows(likers, "工友1") && shows(likers, "工友7"), 10000));
    }

    /** A long press on one's own reply offers 删除 (another's: 举报 only); confirming takes the reply off. */
    @Test
    public void deleteOwnReplyOnly() throws Exception {
        ServerState.User me = TestLogin.loginAs("阿强", "13800000026");
        ServerState state = BackendServer.state();
        // The copy gets two replies 100 seconds apart: the thread author's first, then the
        // logged-in member's. The list is therefore expected to show the other member's reply at
        // the first data position.
        int thid = state.newThread(state.thread(1).deepCopy()).get("thid").getAsInt();
        state.addReply(thid, state.thread(1).get("uid").getAsInt(), "别人的回复", 1700000000L);
        state.addReply(thid, me.intId(), "我的回复", 1700000100L);
        Activity post = openPost(thid);
        ListView list = (ListView) post.findViewById(R.id.pull_refresh_list_comments);
        // Counts data rows only, by subtracting header and footer views from the adapter total.
        assertTrue(AppRunner.waitFor(() -> list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2, 10000));
        int first = list.getHeaderViewsCount();

        // Calls the long-click listener directly. first is the adapter position just past the
        // headers, which holds the other member's reply.
        list.getOnItemLongClickListener().onItemLongClick(list, null, first, 0);
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.findViewById(R.id.tv_delete_th).getVisibility() != android.view.View.VISIBLE);
        assertEquals(android.view.View.VISIBLE, menu.findViewById(R.id.tv_jubao_th).getVisibility());
        // Dismissed so that the next long press builds a fresh dialog for getLatestDialog to
        // return.
        menu.dismiss();

        list.getOnItemLongClickListener().onItemLongClick(list, null, first + 1, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete_th).performClick();
        // Deleting asks for confirmation in a second dialog, and its positive button sends the
        // request.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_alter_positive).performClick();
        assertTrue(AppRunner.waitFor(() -> state.repliesOf(thid).size() == 1, 10000));
        assertEquals("别人的回复", state.repliesOf(thid).get(0).get("message").getAsString());
        assertTrue(AppRunner.waitFor(() -> list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1, 10000));
    }

    /** A pushed thread bundle of a man's post with no signature opens the post. */
    @Test
    public void threadBundleWithoutSignatureOpens() throws Exception {
        android.os.Bundle thread = new android.os.Bundle();
        thread.putInt("thid", 1);
        thread.putInt("sex", 1);
        Activity post = AppRunner.launch(CommentsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CommentsActivity.class).putExtra("thread", thread)).get();
        assertTrue(AppRunner.waitFor(() -> shows(post, "用了一个月才发现"), 10000));
    }

    /** Leaving the post takes its chat-room receiver off the app. */
    @Test
    public void leavingThePostUnregistersItsReceiver() {
        // Runs the whole pause, stop and destroy lifecycle without waiting for the post to load.
        // Afterwards, no receiver for the "chatroomaction" intent may remain registered.
        AppRunner.launch(CommentsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CommentsActivity.class).putExtra("thid", 1)).pause().stop().destroy();
        assertTrue(org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .getReceiversForIntent(new Intent("chatroomaction")).isEmpty());
    }
}
