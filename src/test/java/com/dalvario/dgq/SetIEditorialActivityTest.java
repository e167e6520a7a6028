/*
 * Robolectric tests of the older profile page, SetIEditorialActivity, run against a shared
 * BackendServer and driven through AppRunner steps and direct clicks. page() returns the
 * controller so a test can drive the lifecycle. myPage() opens the member's own page in front and
 * waits for myInfo. pickAPicture() answers TakeImageActivity's pending gallery request with a
 * small PNG file. The tests check results both in ServerState fields and on the page.
 */
package com.dalvario.dgq;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;

import com.dalvario.app.R;
import com.dalvario.base.BaseApp;
import com.dalvario.dgq.information.GetNickNameActivity;
import com.dalvario.dgq.personalcenter.view.SetIEditorialTwoActivity;
import com.dalvario.start.AppRunner;
import com.dalvario.start.TestLogin;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;

import stubs.server.BackendServer;
import stubs.server.ServerState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older profile page: opened with the uid its starters pass. */
@RunWith(RobolectricTestRunner.class)
public class SetIEditorialActivityTest {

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

    /**
     * Returns the ActivityController rather than the activity, so a test can pause and resume the
     * page later.
     */
    private static ActivityController<SetIEditorialActivity> page(int uid) {
        return AppRunner.launch(SetIEditorialActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SetIEditorialActivity.class).putExtra("uid", uid));
    }

    /** My page in front, with its profile read. */
    private static SetIEditorialActivity myPage() throws Exception {
        while (AppRunner.nextStarted() != null) ;
        // Opening through AppRunner.open puts the page in front, which the tap steps that follow
        // act on; the loop above clears earlier started intents first.
        SetIEditorialActivity mine = (SetIEditorialActivity) AppRunner.open(new Intent(RuntimeEnvironment.getApplication(),
                SetIEditorialActivity.class).putExtra("uid", BaseApp.userBaseInfos.uid), false);
        // myInfo becomes non-null once the profile has been read, so the caller's taps come after
        // the load.
        assertTrue(AppRunner.waitFor(() -> mine.myInfo != null, 20000));
        return mine;
    }

    /** The take-image page in front gets a picture back from the gallery and closes. */
    private static void pickAPicture() throws Exception {
        // The picture answers a request made by TakeImageActivity, so that screen must be in
        // front.
        assertTrue(AppRunner.front() instanceof TakeImageActivity);
        // An 8x8 ARGB PNG is written into the cache directory so the returned URI points to a
        // real, decodable file.
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        FileOutputStream out = new FileOutputStream(picked);
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // Takes the intent that TakeImageActivity started for a result and answers it with
        // RESULT_OK and the file's URI as data.
        Intent pick = shadowOf(AppRunner.front()).peekNextStartedActivityForResult().intent;
        shadowOf(AppRunner.front()).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The short wait lets the result handling and the screen's close run.
        AppRunner.step("wait:100");
    }

    /** 换头像 -> 相册: the picked picture is uploaded as the avatar when the page is back in front. */
    @Test
    public void aPickedPictureBecomesTheAvatar() throws Exception {
        ServerState.User me = TestLogin.loginAs("阿秀", "13800000230");
        SetIEditorialActivity mine = myPage();
        // The first step taps the avatar view; the second taps the option whose text is "相册".
        AppRunner.step("tap:@id/iv_seteditorial_user_avater");
        AppRunner.step("tap:相册");
        pickAPicture();
        // After TakeImageActivity closes, the profile page must be the front activity again.
        assertTrue(AppRunner.front() == mine);
        // The upload is checked on the server side: the member's avatar becomes non-empty.
        assertTrue(AppRunner.waitFor(() -> !me.avatar.isEmpty(), 20000));
    }

    /** 换背景 -> 相册: once the upload is done the page reads the profile again and shows the new background. */
    @Test
    public void anUploadedBackgroundShowsOnThePage() throws Exception {
        ServerState.User me = TestLogin.loginAs("阿兰", "13800000231");
        SetIEditorialActivity mine = myPage();
        AppRunner.step("tap:@id/ll_editoer_bg");
        AppRunner.step("tap:相册");
        pickAPicture();
        // First waits until the server has stored a backgroundImage setting. Then it waits until
        // the page's backgroundUrl equals that value, which shows the page read the profile again.
        assertTrue(AppRunner.waitFor(() -> me.settings.containsKey("backgroundImage"), 20000));
        assertTrue(AppRunner.waitFor(() -> me.settings.get("backgroundImage").equals(mine.backgroundUrl), 20000));
    }

    /** 编辑 -> 昵称 -> 保存: the stand-in keeps the new nickname and the page shows it when it comes back. */
    @Test
    public void aChangedNicknameShowsOnMyPage() throws Exception {
        ServerState.User me = TestLogin.loginAs("阿芳", "13800000228");
        // The page is opened with the member's own uid, so the same button is the edit button
        // here.
        ActivityController<SetIEditorialActivity> mine = page(BaseApp.userBaseInfos.uid);
        assertTrue(AppRunner.waitFor(() -> mine.get().myInfo != null && shows(mine.get(), "阿芳"), 20000));
        while (AppRunner.nextStarted() != null) ;
        // The drain loop above leaves the queue empty, so nextStarted returns the intent this
        // click started.
        mine.get().findViewById(R.id.tv_editorial_user_compile).performClick();
        // follow turns the started intent into the running activity it opens, here the edit screen
        // and then the nickname screen.
        Activity edit = AppRunner.follow(AppRunner.nextStarted());
        assertTrue(edit instanceof SetIEditorialTwoActivity);
        edit.findViewById(R.id.rl_seteditoria_nicknametit).performClick();
        Activity nick = AppRunner.follow(AppRunner.nextStarted());
        assertTrue(nick instanceof GetNickNameActivity);
        ((EditText) nick.findViewById(R.id.tv_getnick_name)).setText("芳姐");
        nick.findViewById(R.id.btn_getnick_name).performClick();
        assertTrue(AppRunner.waitFor(nick::isFinishing, 20000));
        // The nickname is checked on the server before the page comes back, separating the save
        // from the page's reload.
        assertEquals("芳姐", me.nickname);

        // Pausing and resuming stands for returning to the page; the page is then expected to show
        // the new nickname in both its field and its views.
        mine.pause().resume();
        assertTrue(AppRunner.waitFor(() -> "芳姐".equals(mine.get().nickname) && shows(mine.get(), "芳姐"), 20000));
    }

    /** Another member's page: 关注 is kept by the stand-in (已关注); 私聊 is refused below level 2. */
    @Test
    public void followAnotherMemberAndNoChatBelowLevelTwo() throws Exception {
        ServerState.User me = TestLogin.loginAs("阿杰", "13800000229");
        ServerState.User other = BackendServer.state().createMember("小丽", 0);
        ActivityController<SetIEditorialActivity> theirs = page(other.intId());
        // Waiting for myInfo and the text "关注" makes sure the other member's page has loaded
        // before the click; "已关注" also contains "关注", so the later check is what shows the change.
        assertTrue(AppRunner.waitFor(() -> theirs.get().myInfo != null && shows(theirs.get(), "关注"), 20000));
        // On another member's page, the view used as the edit button on one's own page does the
        // follow.
        theirs.get().findViewById(R.id.tv_editorial_user_compile).performClick();
        assertTrue(AppRunner.waitFor(() -> shows(theirs.get(), "已关注"), 20000));
        assertTrue(me.following.contains(other.intId()));

        // Setting the level to 1 in appConfig puts the member below level 2 for the private-chat
        // check.
        BaseApp.appConfig.level = 1;
        theirs.get().findViewById(R.id.ll_editorial_user_private).performClick();
        // The refusal shows as a dialog, so the most recent dialog is checked for being visible
        // and for its text.
        android.app.Dialog shown = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        assertTrue(AppRunner.texts(shown.getWindow().getDecorView()).contains("您还没有2级，不能进行私聊"));
    }
}
