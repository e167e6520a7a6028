/*
 * Robolectric tests for the "回复我的" screen, opened through the message center. The first test
 * checks that the empty picture shows until a reply event exists, and that a refresh then lists
 * the reply and hides the picture. The second makes the stub refuse the request and checks that
 * the refresh stops and the server's message is shown. Errors injected into the stub are cleared
 * after each test.
 */
package com.dalvario.dgq.replyme;

import android.app.Activity;
import android.view.View;

import com.dalvario.app.R;
import com.dalvario.dgq.message.view.MessageCenter;
import com.dalvario.dgq.view.AutoListView;
import com.dalvario.start.AppRunner;
import com.dalvario.start.TestLogin;

import java.util.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.BackendServer;
import stubs.server.ServerState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 回复我的: the message center's 回复我的 entry opens the replies others wrote to the member, or the empty picture. */
@RunWith(RobolectricTestRunner.class)
public class CommentMineActivityTest {

    @BeforeClass
    public static void startServer() {
        BackendServer.start();
    }

    @AfterClass
    public static void stopServer() {
        BackendServer.stop();
    }

    /**
     * Clearing after each test stops an error injected by one test from refusing requests in a
     * later test.
     */
    @After
    public void clearErrors() {
        BackendServer.clearErrors();
    }

    @Test
    public void theEmptyPictureShowsUntilAReplyToTheMemberComesThenTheReplyShows() throws Exception {
        ServerState.User me = TestLogin.loginAs("我", "13800001701");

        // The newly logged-in member has no replies yet, so the empty picture is expected.
        Activity list = openRepliesToMe();
        assertEquals(CommentMineActivity.class, list.getClass());
        assertEquals(View.VISIBLE, list.findViewById(R.id.ll_commentmine_img).getVisibility());
        // With no data, the list view itself is hidden, not just left empty.
        assertEquals(View.GONE, list.findViewById(R.id.lv_commentmine_list).getVisibility());

        ServerState.User other = BackendServer.state().createMember("小赵", 0);
        // This creates a reply event addressed to this member from another member, which the next
        // refresh should load.
        BackendServer.state().addEvent(me, "reply", other, "回复了你的帖子：加班费要算清楚");
        ((AutoListView) list.findViewById(R.id.lv_commentmine_list)).autoRefresh();
        // The text must match a whole text view, since contains is checked on the list and not on
        // a joined string.
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(list.getWindow().getDecorView()).contains("回复了你的帖子：加班费要算清楚"), 10000));

        List<String> texts = AppRunner.texts(list.getWindow().getDecorView());
        assertTrue(texts.contains("小赵"));
        // The refresh header's "正在刷新..." must be gone, which shows the refresh ended once the page
        // arrived.
        assertFalse("the refresh ends with the page", texts.contains("正在刷新..."));
        assertEquals(View.GONE, list.findViewById(R.id.ll_commentmine_img).getVisibility());
    }

    /** A refresh that the server refuses ends and shows the server's reason. */
    @Test
    public void aRefusedRefreshEndsAndSaysWhy() throws Exception {
        TestLogin.loginAs("我", "13800001702");
        AutoListView list = (AutoListView) openRepliesToMe().findViewById(R.id.lv_commentmine_list);
        // The stub refuses getReplyMine with code -1 and its own message.
        BackendServer.setError("getReplyMine", -1, "服务器繁忙");
        list.autoRefresh();
        assertTrue(AppRunner.waitFor(() -> "服务器繁忙".equals(TestLogin.lastToast()), 10000));
        // The refresh state must be reset after a failure, or the list would stay stuck
        // refreshing.
        assertFalse(list.isRefreshing());
    }

    /**
     * Opens the screen through the message center's entry instead of launching it directly. The
     * result of the wait is not checked, so callers assert what they need.
     */
    private static Activity openRepliesToMe() throws Exception {
        Activity list = MessageCenter.openEntry(-200);
        AppRunner.waitFor(() -> list.findViewById(R.id.ll_commentmine_img).getVisibility() == View.VISIBLE, 10000);
        return list;
    }
}
