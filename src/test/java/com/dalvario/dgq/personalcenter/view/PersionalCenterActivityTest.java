/*
 * Robolectric tests for the personal home page and the screens reached from it: nickname editing,
 * the profile editor, following, liking and paging through likes. BackendServer is started once
 * before the class and stopped after it, and tests seed it through BackendServer.state(). Each
 * test logs in with TestLogin, launches activities through AppRunner and clicks real views. It
 * then polls with AppRunner.waitFor for up to 20 seconds until the visible text or the server's
 * records match, since the screens load their data asynchronously.
 */
package com.dalvario.dgq.personalcenter.view;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import com.dalvario.app.R;
import com.dalvario.base.BaseApp;
import com.dalvario.dgq.information.GetNickNameActivity;
import com.dalvario.dgq.like.WhoLikeMeActivity;
import com.dalvario.dgq.main.view.MainFragmentActivity;
import com.dalvario.dgq.newfans.NewFansActivity;
import com.dalvario.dgq.view.AutoListView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dalvario.start.AppRunner;
import com.dalvario.start.TestLogin;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.server.BackendServer;
import stubs.server.ServerState;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PersionalCenterActivityTest {

    @BeforeClass
    public static void startServer() {
        // The stub has to be running before any activity is launched, because every screen under
        // test fetches its data from it.
        BackendServer.start();
    }

    @AfterClass
    public static void stopServer() {
        BackendServer.stop();
    }

    /**
     * AppRunner.texts gathers the texts under the window's decor view, and the check runs on the
     * collection's toString, so a match may span two neighbouring texts joined by ", ".
     */
    private static boolean shows(Activity a, String text) {
        return AppRunner.texts(a.getWindow().getDecorView()).toString().contains(text);
    }

    /**
     * Returns the controller rather than the activity, so a test can later pause and resume the
     * page to make it reload.
     */
    private static ActivityController<PersionalCenterActivity> home(int uid) {
        return AppRunner.launch(PersionalCenterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PersionalCenterActivity.class).putExtra("uid", uid));
    }

    /** 编辑 -> 昵称 -> 保存; back on my home page the new nickname shows. */
    @Test
    public void editMyNickname() throws Exception {
        TestLogin.loginAs("阿明", "13800000029");
        // The uid is read from BaseApp after login, so this opens the logged-in member's own page
        // rather than someone else's.
        ActivityController<PersionalCenterActivity> mine = home(BaseApp.userBaseInfos.uid);
        // Seeing the current nickname shows that the profile request has completed before the test
        // starts clicking.
        assertTrue(AppRunner.waitFor(() -> shows(mine.get(), "阿明"), 20000));
        while (AppRunner.nextStarted() != null) ;
        // The loop just above drains the intents started so far, so the next nextStarted returns
        // the one this click starts.
        mine.get().findViewById(R.id.edit_data).performClick();
        // AppRunner.follow creates the activity named by the intent, so the test can work inside
        // the editor screen.
        Activity edit = AppRunner.follow(AppRunner.nextStarted());
        assertTrue(edit instanceof SetIEditorialTwoActivity);
        edit.findViewById(R.id.rl_seteditoria_nicknametit).performClick();
        Activity nick = AppRunner.follow(AppRunner.nextStarted());
        assertTrue(nick instanceof GetNickNameActivity);
        ((EditText) nick.findViewById(R.id.tv_getnick_name)).setText("明哥");
        nick.findViewById(R.id.btn_getnick_name).performClick();
        // The nickname screen finishes only after the save completes, which is what this wait
        // checks.
        assertTrue(AppRunner.waitFor(nick::isFinishing, 20000));

        // The test relies on the home page loading its data again on resume, so pausing and
        // resuming stands in for coming back from the editor.
        mine.pause().resume();
        // It checks both that the new name is present and that the old one is gone, so a page that
        // only appended the new name would fail.
        assertTrue(AppRunner.waitFor(() -> shows(mine.get(), "明哥") && !shows(mine.get(), "阿明"), 20000));
    }

    /** A profile whose hometown and residence came back null: leaving the editor by its back button closes it. */
    @Test
    public void leaveTheEditorOfAProfileWithNoHometown() throws Exception {
        TestLogin.loginAs("阿明", "13800000032");
        // The profile is built by hand with every hometown and residence field set to null.
        com.dalvario.dgq.entity.EditorialEntity profile = new com.dalvario.dgq.entity.EditorialEntity();
        profile.userInfo.birthprovince = null;
        profile.userInfo.birthcity = null;
        profile.userInfo.resideprovince = null;
        profile.userInfo.residecity = null;
        // The editor is launched without extras, so this profile stored under "MyInfo" is the data
        // it has to display.
        BaseApp.getInstance().setDataTable("MyInfo", profile);
        Activity edit = AppRunner.launch(SetIEditorialTwoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SetIEditorialTwoActivity.class)).get();
        edit.findViewById(R.id.btn_back).performClick();
        // No wait is used, so the back click must finish the editor synchronously.
        assertTrue(edit.isFinishing());
    }

    /** Following a user shows on their home page (粉丝), in my 关注 list and in their new-fans list. */
    @Test
    public void followAUser() throws Exception {
        ServerState.User star = BackendServer.state().createMember("大刘", 0);
        star.mobile = "13800000031";
        // A mobile number and an encrypted password are set so that the later loginAs call with
        // this number can log in as this member.
        star.password = com.dalvario.app.crypto.CryptoUtil2.encrypt("123456");
        // These fields describe a thread by this member; once they follow, it is the content the
        // 关注 feed should show.
        JsonObject post = new JsonObject();
        post.addProperty("tid", 1);
        post.addProperty("topic_id", 0);
        post.addProperty("uid", star.intId());
        post.addProperty("anonymity", 0);
        post.addProperty("title", "");
        post.addProperty("message", "新厂包吃住，欢迎来玩");
        post.add("images", new JsonArray());
        post.addProperty("hot_time", "1700000000");
        post.addProperty("time", 1700000000L);
        BackendServer.state().newThread(post);
        TestLogin.loginAs("阿明", "13800000030");
        ActivityController<PersionalCenterActivity> theirs = home(star.intId());
        // The name shows that the page has loaded, and "关注" shows that the follow control is
        // present.
        assertTrue(AppRunner.waitFor(() -> shows(theirs.get(), "大刘") && shows(theirs.get(), "关注"), 20000));
        theirs.get().findViewById(R.id.ll_add_attention).performClick();
        // Exactly one entry in fansOf(star) means the click created one follow relation on the
        // server.
        assertTrue(AppRunner.waitFor(() -> BackendServer.state().fansOf(star).size() == 1, 20000));
        theirs.pause().resume();
        // This relies on the joined text list: the label "粉丝" followed by the count "1" renders as
        // "粉丝, 1".
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(theirs.get().getWindow().getDecorView())
                .toString().contains("粉丝, 1"), 20000));
        // My follow list: the 关注 tab of 打工圈 lists what the people I follow post.
        MainFragmentActivity main = AppRunner.launch(MainFragmentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainFragmentActivity.class)).get();
        // This opens the 打工圈 tab, and the pause that follows lets its fragments attach before the
        // ViewPager is looked up.
        main.findViewById(R.id.rl_dgq_main_topic).performClick();
        AppRunner.run(1500);
        ((ViewPager) main.findViewById(R.id.new_topic_vp)).setCurrentItem(2);
        // Both the author's name and the post's text must appear, which shows that the feed is
        // built from followed members' posts.
        assertTrue(AppRunner.waitFor(() -> shows(main, "大刘") && shows(main, "新厂包吃住，欢迎来玩"), 20000));

        // The test switches to the followed member, whose new-fans list should name the follower.
        TestLogin.loginAs("大刘", "13800000031");
        Activity fans = AppRunner.launch(NewFansActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewFansActivity.class)).get();
        // The follower's nickname in the new-fans list confirms the relation from the other side.
        assertTrue(AppRunner.waitFor(() -> shows(fans, "阿明"), 20000));
    }

    /** A like on someone's home page shows in their 谁赞了我 and in my 我赞过的. */
    @Test
    public void likeAUser() throws Exception {
        ServerState.User star = BackendServer.state().createMember("小美", 1);
        star.mobile = "13800000033";
        star.password = com.dalvario.app.crypto.CryptoUtil2.encrypt("123456");
        TestLogin.loginAs("阿明", "13800000032");
        ActivityController<PersionalCenterActivity> theirs = home(star.intId());
        assertTrue(AppRunner.waitFor(() -> shows(theirs.get(), "小美"), 20000));
        theirs.get().findViewById(R.id.ll_like_ta).performClick();
        // goodFrom is the followed member's record of who liked them; one entry means the click
        // was recorded once.
        assertTrue(AppRunner.waitFor(() -> star.goodFrom.size() == 1, 20000));

        Activity mine = AppRunner.launch(WhoLikeMeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WhoLikeMeActivity.class)).get();
        // The first tab is the "我赞过的" list, which holds the likes the current member has given.
        mine.findViewById(R.id.tv_like_tab1).performClick();
        assertTrue(AppRunner.waitFor(() -> shows(mine, "小美") && shows(mine, "你赞了TA"), 20000));

        // The test logs in as the liked member to check the same like from their side.
        TestLogin.loginAs("小美", "13800000033");
        Activity hers = AppRunner.launch(WhoLikeMeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WhoLikeMeActivity.class)).get();
        assertTrue(AppRunner.waitFor(() -> shows(hers, "阿明") && shows(hers, "赞了你"), 20000));
    }

    /** 21 likes: loading more on 谁赞了我 brings the 21st, not the first page again. */
    @Test
    public void loadMoreLikes() throws Exception {
        ServerState.User me = TestLogin.loginAs("阿明", "13800000036");
        // The test seeds 21 like events from 21 new members, one more than a first page holds.
        for (int i = 0; i < 21; i++) BackendServer.state().addEvent(me, "good", BackendServer.state().createMember("工友" + i, 0), "赞了你的主页");
        Activity likes = AppRunner.launch(WhoLikeMeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WhoLikeMeActivity.class)).get();
        AutoListView list = (AutoListView) likes.findViewById(R.id.alv_like_me_list);
        // The count excludes header and footer views, so it counts only data rows; the first page
        // should stop at 20.
        assertTrue(AppRunner.waitFor(() -> list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 20, 20000));
        // The load-more callback is called directly instead of scrolling the list.
        list.onLoad();
        // 20 rows plus the one remaining like gives 21; if the first page were fetched again the
        // count would reach 40.
        assertTrue(AppRunner.waitFor(() -> list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 21, 20000));
    }
}
