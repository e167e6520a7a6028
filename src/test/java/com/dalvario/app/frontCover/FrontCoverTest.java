/*
 * Tests the splash launched as from the home screen. It checks the buttons the splash shows, the
 * guest login it makes against BackendServer, and what happens when that login is refused. It also
 * checks how FrontCoverNavigator.handleUri routes links to screens. Each started screen is taken
 * from AppRunner.nextStarted rather than followed, so only the intent's target class is checked.
 * The server is shared by the whole class, and errors set with setError are cleared after each
 * test.
 */
package com.dalvario.app.frontCover;

import android.content.Intent;
import android.net.Uri;

import com.dalvario.app.R;
import com.dalvario.app.WageStrip.view.WageStripHomeActivity;
import com.dalvario.dgq.main.view.MainFragmentActivity;
import com.dalvario.dgq.message.view.DgqMessageActivity;
import com.dalvario.dgq.util.SharedPrefs;
import com.dalvario.start.AppRunner;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubs.server.BackendServer;
import stubs.server.ServerState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The splash. Its anti-piracy check ends the process 3 s after it opens in this (unofficial) build, so each test stays
 * within that time; the hand-over is what the user reaches by tapping before then.
 */
@RunWith(RobolectricTestRunner.class)
public class FrontCoverTest {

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

    private static frontCoverActivity launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return AppRunner.launch(frontCoverActivity.class, intent).get();
    }

    @Test
    public void firstLaunchShowsTwoButtonsAndEnterHandsOverToTheMainScreen() {
        frontCoverActivity splash = launch();
        // Half a second of looper time lets the splash lay out its buttons.
        AppRunner.run(500);
        // Gathers every text under the root view. The list goes into the failure message, to show
        // what was there instead.
        List<String> texts = AppRunner.texts(splash.findViewById(R.id.RL_BG).getRootView());
        assertTrue(texts.toString(), texts.contains("快速登陆"));
        assertTrue(texts.toString(), texts.contains("直接进入"));

        // Tapping tv_new must start the main screen and finish the splash.
        splash.findViewById(R.id.tv_new).performClick();
        Intent next = AppRunner.nextStarted();
        assertEquals(MainFragmentActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void guestLoginStoresTheCredentialsTheStandInGives() {
        launch();
        // The result of this wait is not asserted. If the login never finished, the checks below
        // fail instead.
        AppRunner.waitFor(() -> SharedPrefs.getInstance().getString("jjbcheckcode", "").length() > 0, 10000);
        String userid = SharedPrefs.getInstance().getString("jjbuserid", "");
        ServerState.User user = null;
        // Finds the server's user whose jjbUid matches the stored id. If none matches, user stays
        // null and the assert below names the id.
        for (ServerState.User u : BackendServer.state().users()) {
            if (u.jjbUid.equals(userid)) {
                user = u;
            }
        }
        assertNotNull("no guest user " + userid, user);
        // The login time and check code stored on the device must equal the server's.
        assertEquals(user.loginTime, SharedPrefs.getInstance().getString("jjblogintime", ""));
        assertEquals(user.checkcode, SharedPrefs.getInstance().getString("jjbcheckcode", ""));
    }

    @Test
    public void guestLoginRefusedStoresNothingAndTheSplashStillHandsOver() throws InterruptedException {
        BackendServer.setError("getGuest", 500, "服务器繁忙");
        frontCoverActivity splash = launch();
        Thread.sleep(1500); // the refused guest login is answered in real time
        // Looper time then lets the refused answer be handled before checking that nothing was
        // stored.
        AppRunner.run(1000);
        assertEquals("", SharedPrefs.getInstance().getString("jjbuserid", ""));

        splash.findViewById(R.id.tv_new).performClick();
        assertEquals(MainFragmentActivity.class.getName(), AppRunner.nextStarted().getComponent().getClassName());
    }

    @Test
    public void deepLinksAreRoutedToTheirScreens() {
        frontCoverActivity splash = launch();
        // Each link must start one screen, read in turn from nextStarted.
        FrontCoverNavigator.handleUri(splash, Uri.parse("dgqapp://add_payroll"), 0);
        assertEquals(WageStripHomeActivity.class.getName(), AppRunner.nextStarted().getComponent().getClassName());

        FrontCoverNavigator.handleUri(splash, Uri.parse("dgqapp://message"), 0);
        assertEquals(DgqMessageActivity.class.getName(), AppRunner.nextStarted().getComponent().getClassName());

        // A bebo link with action_key 2 and value 1 goes to the main screen.
        FrontCoverNavigator.handleUri(splash, Uri.parse("bebo://?action_key=2&value=1"), 0);
        Intent main = AppRunner.nextStarted();
        assertEquals(MainFragmentActivity.class.getName(), main.getComponent().getClassName());
    }

    @Test
    public void theRegistrationActionOpensOneScreen() {
        frontCoverActivity splash = launch();
        // Drains the starts left by the splash, so the checks below see only what handleUri
        // starts.
        while (AppRunner.nextStarted() != null) {
            // screens that the splash itself started
        }
        FrontCoverNavigator.handleUri(splash, Uri.parse("bebo://?action_key=4"), 0);
        // Exactly one screen is started: one non-null start, then null.
        assertNotNull(AppRunner.nextStarted());
        assertNull(AppRunner.nextStarted());
    }
}
