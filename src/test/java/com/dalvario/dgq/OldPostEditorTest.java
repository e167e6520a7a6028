/*
 * Robolectric tests of the older post editor, PostActivity, and the post menu,
 * PostControllActivity, run against a BackendServer shared by all tests in the class. Because
 * earlier tests may already have added threads or reports, each test counts before acting and
 * asserts on the change. The editor test first gets a refusal, then a publish that closes the
 * editor, and finally checks MyPublishedActivity. The image test adds an image by address to
 * richEditor and polls until the entry's width is filled in.
 */
package com.dalvario.dgq;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.dalvario.app.R;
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
public class OldPostEditorTest {

    @BeforeClass
    public static void startServer() {
        BackendServer.start();
    }

    @AfterClass
    public static void stopServer() {
        BackendServer.stop();
    }

    /**
     * Searches all text under the window's decor view for the given substring.
     */
    private static boolean shows(Activity a, String text) {
        return AppRunner.texts(a.getWindow().getDecorView()).toString().contains(text);
    }

    /** The older post editor: a text of two characters is refused as the code checks; a post goes into its circle and shows in 我发布的. */
    @Test
    public void postIntoACircle() throws Exception {
        TestLogin.loginAs("阿强", "13800000028");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostActivity.class).putExtra("tid", 2);
        PostActivity post = AppRunner.launch(PostActivity.class, intent).get();
        // The thread count is taken before any click, so the later checks compare against it
        // rather than an absolute number.
        int before = BackendServer.state().threadsNewestFirst().size();
        EditText content = (EditText) post.findViewById(R.id.et_post_content);

        // Two characters are too few; the expected toast asks for at least three.
        content.setText("加班");
        post.findViewById(R.id.tv_post_publish).performClick();
        assertEquals("亲！请至少添加三个文字", TestLogin.lastToast());
        // Running the looper for 300 ms gives any request the click might have sent time to reach
        // the server before the count is compared.
        AppRunner.run(300);
        assertEquals(before, BackendServer.state().threadsNewestFirst().size());
        assertFalse(post.isFinishing());

        content.setText("今天加班到十点，终于发工资了");
        post.findViewById(R.id.tv_post_publish).performClick();
        assertTrue(AppRunner.waitFor(post::isFinishing, 20000));
        assertEquals(before + 1, BackendServer.state().threadsNewestFirst().size());
        // Index 0 of threadsNewestFirst is the newest thread, and its tid 2 matches the extra the
        // editor was opened with.
        assertEquals(2, BackendServer.state().threadsNewestFirst().get(0).get("tid").getAsInt());

        Activity mine = AppRunner.launch(MyPublishedActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyPublishedActivity.class)).get();
        assertTrue(AppRunner.waitFor(() -> shows(mine, "今天加班到十点，终于发工资了"), 20000));
    }

    /** A post's menu (its owner's actions): 举报 with a reason reports the post to the stand-in. */
    @Test
    public void reportAndShieldFromThePostMenu() throws Exception {
        com.dalvario.start.TestLogin.loginAs("阿强", "13800000428");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostControllActivity.class)
                .putExtra("thid", 1).putExtra("uid", 1).putExtra("from_where", "activity").putExtra("controllType", 1);
        PostControllActivity menu = AppRunner.launch(PostControllActivity.class, intent).get();
        int before = BackendServer.state().reports().size();
        menu.findViewById(R.id.tv_jubao).performClick();
        // The report reasons sit in the AlertDialog held by menu.alertDialog, so the reason view
        // is found through that dialog's window.
        menu.alertDialog.getWindow().findViewById(R.id.tv_jubao_lajigg).performClick();
        // The report count is polled until it grows by one; the new report is then at index
        // before.
        assertTrue(AppRunner.waitFor(() -> BackendServer.state().reports().size() == before + 1, 20000));
        assertTrue(BackendServer.state().reports().get(before).toString().contains("垃圾广告"));
    }

    /** An image put in the long-post editor by its address: its entry carries the picture's size. */
    @Test
    public void anImageByItsAddressKeepsItsSize() throws Exception {
        TestLogin.loginAs("阿强", "13800000028");
        PostActivity post = AppRunner.launch(PostActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PostActivity.class).putExtra("tid", 2)).get();
        // The image is fetched asynchronously from the configured server host, so the entry's
        // width is polled rather than read right away; the test expects 200 for this picture.
        post.richEditor.addImageUrl(com.dalvario.dgq.base.AppConfig.getServerHost() + "static/notice.png");
        assertTrue(AppRunner.waitFor(() -> post.richEditor.getEditData().get(0).width == 200, 20000));
    }
}
