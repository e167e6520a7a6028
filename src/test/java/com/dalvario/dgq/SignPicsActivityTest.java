/*
 * Drives the sign-pictures screen and the appeals screen end to end against the local backend,
 * reading what each screen shows through AppRunner. The backend runs once for the whole class, so
 * members, events and error overrides added by one test stay visible to later ones; for that
 * reason the error override in the second test is cleared in a finally block. Each test waits with
 * AppRunner.waitFor, which polls a condition for up to the given milliseconds, instead of assuming
 * a load has already finished.
 */
package com.dalvario.dgq;

import android.app.Activity;
import android.content.Intent;

import com.dalvario.start.AppRunner;
import com.dalvario.start.TestLogin;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubs.server.BackendServer;
import stubs.server.ServerState;

import static org.junit.Assert.assertTrue;

/** The older message screens open with their content: 打工圈小助手's entries and pictures; TA希望得到你的回复 lists who replied. */
@RunWith(RobolectricTestRunner.class)
public class SignPicsActivityTest {

    /**
     * The server starts once before any test and stops once after all of them, so every test in
     * the class shares one server.
     */
    @BeforeClass
    public static void startServer() {
        BackendServer.start();
    }

    @AfterClass
    public static void stopServer() {
        BackendServer.stop();
    }

    @Test
    public void theHelpersEntriesAndPicturesShowAndAnEntryOpensItsPage() throws Exception {
        Activity pics = AppRunner.open(new Intent(RuntimeEnvironment.getApplication(), SignPicsActivity.class), false);
        // The first page loads asynchronously, so the test waits on the title text rather than
        // reading the list before it arrives.
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(pics.getWindow().getDecorView()).contains("今日签到图：早起的工友有工钱"), 10000));
        assertTrue(AppRunner.texts(pics.getWindow().getDecorView()).contains("工币怎么用"));
        // The rules link opens a web page, checked through the front activity's description
        // containing the help page path; "back" returns to the list before the next tap.
        AppRunner.step("tap:签到规则");
        assertTrue(AppRunner.describe(AppRunner.front()).contains("web/help/1.html"));
        AppRunner.step("back");
        AppRunner.step("tap:@id/tv_sign_pics_item4");
        assertTrue(AppRunner.describe(AppRunner.front()).contains("https://api.service.example/index.php?m=Dgq&c=Order&data="));
    }

    /** An answer that holds no header entries (status 0, no results): the page stays open with its entries empty. */
    @Test
    public void anAnswerWithoutEntriesLeavesThePageOpen() throws Exception {
        // Makes getSignPics answer status 0 with message "ok" and no results, which is the case
        // where the header entries are absent.
        BackendServer.setError("getSignPics", 0, "ok");
        try {
            SignPicsActivity pics = AppRunner.launch(SignPicsActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), SignPicsActivity.class)).get();
            // The test waits for the refresh to end rather than for content, since there is no
            // content to wait for.
            assertTrue(AppRunner.waitFor(() -> !pics.listView.isRefreshing(), 10000));
            assertTrue(!pics.isFinishing());
            // With no header entries, the rules text is never rendered.
            assertTrue(!AppRunner.texts(pics.getWindow().getDecorView()).contains("签到规则"));
        } finally {
            BackendServer.clearError("getSignPics");
        }
    }

    /** Load-more at the bottom asks for the next page: the 12 pictures show once each, and no more pages are asked for. */
    @Test
    public void loadMoreAddsTheNextPageOfPictures() throws Exception {
        SignPicsActivity pics = AppRunner.launch(SignPicsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SignPicsActivity.class)).get();
        // The first page holds 10 pictures, and load-more is tried only once they are in.
        assertTrue(AppRunner.waitFor(() -> pics.adapter.getCount() == 10, 10000));
        pics.listView.onLoad();
        assertTrue(AppRunner.waitFor(() -> !pics.listView.isLoading(), 10000));
        java.util.Set<String> titles = new java.util.HashSet<>();
        for (int i = 0; i < pics.adapter.getCount(); i++) {
            titles.add(((com.dalvario.dgq.entity.SystemMessage) pics.adapter.getItem(i)).title);
        }
        // 12 items with 12 distinct titles proves that the second page added 2 new pictures and
        // repeated none from the first.
        assertTrue(pics.adapter.getCount() == 12 && titles.size() == 12);
        assertTrue(titles.contains("签到图：给家里打个电话吧"));
        // With no pages left, a further load must return at once, which is why isLoading is read
        // without a wait.
        pics.listView.onLoad();
        assertTrue(!pics.listView.isLoading());
    }

    @Test
    public void theAppealsListTheMembersWhoRepliedToMe() throws Exception {
        ServerState.User me = TestLogin.loginAs("阿坤", "13800002941");
        ServerState.User other = BackendServer.state().createMember("小赵", 0);
        BackendServer.state().addEvent(me, "reply", other, "回复了你的帖子：明天还加班吗");
        while (AppRunner.nextStarted() != null) ;
        // The loop above drains the intents the login started, so only the appeals screen is in
        // play.
        Activity appeals = AppRunner.open(new Intent(RuntimeEnvironment.getApplication(), AppealMineActivity.class), false);
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(appeals.getWindow().getDecorView()).contains("回复了你的帖子：明天还加班吗"), 10000));
        List<String> texts = AppRunner.texts(appeals.getWindow().getDecorView());
        assertTrue(texts.contains("小赵"));
        // Once a reply exists, the empty-list text must be absent.
        assertTrue(!texts.contains("还没有人希望得到你的回复"));
    }
}
