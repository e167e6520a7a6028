/*
 * Robolectric tests of the older circle screens, run against a BackendServer started once for the
 * class and shared by all its tests. Each test logs in through TestLogin, except the QQ test, and
 * launches activities directly with intents. Circles are named by extras such as tid, mark and
 * towntalk. Screen loads and server replies arrive asynchronously, so after each click the tests
 * poll with AppRunner.waitFor for up to 20 s. shows() checks whether a string appears anywhere in
 * a window's text.
 */
package com.dalvario.dgq;

import android.app.Activity;
import android.content.Intent;
import android.database.DataSetObserver;
import android.widget.HeaderViewListAdapter;

import com.dalvario.app.R;
import com.dalvario.dgq.login.LoginQQInterActivity;
import com.dalvario.start.AppRunner;
import com.dalvario.start.TestLogin;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.BackendServer;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OldCirclesTest {

    @BeforeClass
    public static void startServer() {
        BackendServer.start();
    }

    @AfterClass
    public static void stopServer() {
        BackendServer.stop();
    }

    /**
     * Collects the text of every view under the decor view and looks for the given string as a
     * substring of the whole.
     */
    private static boolean shows(Activity a, String text) {
        return AppRunner.texts(a.getWindow().getDecorView()).toString().contains(text);
    }

    /** Following a circle from its dialog puts it in 我关注的; a channel waiting to open takes one vote per member. */
    @Test
    public void followACircleAndVoteForAChannel() throws Exception {
        TestLogin.loginAs("阿强", "13800000328");
        // The circle is given by tid 3 with the towntalk name "工厂美食", which is the same text the
        // later check on MineAttentionActivity looks for.
        Intent follow = new Intent(RuntimeEnvironment.getApplication(), AttentionDiaLogAcivity.class)
                .putExtra("tid", 3).putExtra("mark", 0).putExtra("towntalk", "工厂美食");
        Activity dialog = AppRunner.launch(AttentionDiaLogAcivity.class, follow).get();
        dialog.findViewById(R.id.dgq_attention_dialog_tv_attention).performClick();
        // The dialog finishes once the follow is answered. Waiting for that makes sure the follow
        // is recorded before MineAttentionActivity loads its list; otherwise the list could load
        // too early.
        assertTrue(AppRunner.waitFor(dialog::isFinishing, 20000));
        Activity mine = AppRunner.launch(MineAttentionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MineAttentionActivity.class)).get();
        assertTrue(AppRunner.waitFor(() -> shows(mine, "工厂美食"), 20000));

        Activity waiting = AppRunner.launch(UnOpenChannelListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UnOpenChannelListActivity.class)).get();
        // Seeing "0/5票" before voting shows the channel starts with no votes, so the later success
        // toast comes from this member's vote.
        assertTrue(AppRunner.waitFor(() -> shows(waiting, "东莞老乡会") && shows(waiting, "0/5票"), 20000));
        // The same intent is reused for both launches, so both votes target channel tid 101.
        Intent details = new Intent(RuntimeEnvironment.getApplication(), ChannelDetailsNoDredgeActivity.class)
                .putExtra("tid", 101).putExtra("mark", 0).putExtra("towntalk", "东莞老乡会").putExtra("uid", 3);
        Activity channel = AppRunner.launch(ChannelDetailsNoDredgeActivity.class, details).get();
        channel.findViewById(R.id.no_dredge_tv_channel_invite).performClick();
        assertTrue(AppRunner.waitFor(() -> TestLogin.lastToast().contains("投票成功"), 20000));
        // A second instance with the same extras is clicked again; the expected toast shows that a
        // repeat vote by the same member is refused.
        Activity again = AppRunner.launch(ChannelDetailsNoDredgeActivity.class, details).get();
        again.findViewById(R.id.no_dredge_tv_channel_invite).performClick();
        assertTrue(AppRunner.waitFor(() -> TestLogin.lastToast().contains("你已经投过票了"), 20000));
    }

    /** 最新频道: the first tab lists the circles with new posts, and a refresh of it reaches its list. */
    @Test
    public void newestChannelsListTheCirclesWithNewPosts() throws Exception {
        TestLogin.loginAs("阿强", "13800000328");
        NewsTopicActivity newest = AppRunner.launch(NewsTopicActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewsTopicActivity.class)).get();
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(newest.newPostList).contains("工厂美食"), 20000));
        // A one-element array lets the anonymous observer set a flag that the lambda below can
        // read, since both may capture only effectively final locals.
        boolean[] changed = new boolean[1];
        ((HeaderViewListAdapter) newest.newPostList.getAdapter()).getWrappedAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                changed[0] = true;
            }
        });
        // Calls the list's refresh callback directly, as a pull-down gesture would.
        newest.newPostList.onRefresh();
        assertTrue(AppRunner.waitFor(() -> changed[0], 20000));
    }

    /** The QQ sign-in screen answers as the QQ stand-in does: not available, and it closes. */
    @Test
    public void qqSignInIsNotAvailable() {
        Activity qq = AppRunner.launch(LoginQQInterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginQQInterActivity.class)).get();
        // There is no waitFor here: the toast and finish are expected to have happened during
        // launch.
        assertTrue(TestLogin.lastToast().contains("QQ登录失败"));
        assertTrue(qq.isFinishing());
    }
}
