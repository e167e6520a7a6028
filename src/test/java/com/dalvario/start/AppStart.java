package com.dalvario.start;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.dalvario.app.frontCover.FrontCoverNavigator;
import com.dalvario.app.frontCover.frontCoverActivity;
import com.dalvario.dgq.util.SharedPrefs;
import com.dalvario.dgq.main.view.MainFragmentActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import stubs.server.BackendServer;

/**
 * The start command (README): {@code mvn -B test -Dtest=AppStart [-Dlink=dgqapp://...]}. It starts the backend stand-in,
 * lets Robolectric create BaseApp from the manifest, launches the launcher the way Android does (with the link as an
 * ACTION_VIEW intent when given), and prints each screen that the app reaches.
 * <p>
 * The splash runs the app's anti-piracy check (AppBaseInfo.isPirated), which stays in force: this build is not the official
 * signed build, so the splash shows its notice and ends the process 3 s later. The run therefore shows the splash up to that
 * point, and then starts again behind the check, at the screen the splash hands over to, where the user's steps
 * ({@code -Dsteps}) act on what is in front.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AppStart {

    /** The account the splash saves (Robolectric clears the app's preferences between the two parts of the run). */
    private static final String[] ACCOUNT_KEYS = {"jjbuserid", "jjblogintime", "jjbcheckcode", "jjbuser", "jjb_token"};
    private static final java.util.Map<String, String> ACCOUNT = new java.util.HashMap<>();
    private static final String LINK = System.getProperty("link", "");
    /** The user's steps, run in order behind the check: tap:TEXT, tap:@id/NAME, type:@id/NAME=TEXT, back, wait:MS, link:URI,
     *  draw:@id/NAME=CELLS, screen_off, start:CLASS (';' between). */
    private static final String STEPS = System.getProperty("steps", "");

    @BeforeClass
    public static void startServer() {
        BackendServer.start();
    }

    @AfterClass
    public static void stopServer() {
        BackendServer.stop();
    }

    @Test
    public void a_splash() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), frontCoverActivity.class);
        if (LINK.length() > 0) {
            intent.setAction(Intent.ACTION_VIEW).setData(Uri.parse(LINK));
        } else {
            intent.setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        }
        System.out.println("[start] application " + RuntimeEnvironment.getApplication().getClass().getName());
        frontCoverActivity splash = AppRunner.launch(frontCoverActivity.class, intent).get();
        AppRunner.run(2500);
        // the guest account the splash fetched (answered in real time) stays with the app behind the check
        AppRunner.waitFor(() -> SharedPrefs.getInstance().getString("jjbcheckcode", "").length() > 0, 10000);
        for (String key : ACCOUNT_KEYS) {
            ACCOUNT.put(key, SharedPrefs.getInstance().getString(key, ""));
        }
        System.out.println(AppRunner.describe(splash));
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("  [toast] " + ShadowToast.getTextOfLatestToast().replace("\n", " "));
        }
        System.out.println("[licence] the anti-piracy check holds: the splash ends the app at 3 s; the run goes on behind it");
    }

    @Test
    public void b_behindTheCheck() throws Exception {
        for (String key : ACCOUNT_KEYS) {
            SharedPrefs.getInstance().putString(key, ACCOUNT.get(key));
        }
        // the app reads its saved user at start: here the account came back after BaseApp started, so it is read again
        com.dalvario.app.userManage.manager.UserManager.getInstance().reload();
        // the device's media player plays what a stream holds: its length from the stream's WAV header
        ShadowMediaPlayer.setMediaInfoProvider(AppStart::streamInfo);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainFragmentActivity.class);
        Activity main = AppRunner.open(intent, false);
        AppRunner.run(3000);
        System.out.println(AppRunner.describe(main));
        AppRunner.printDialog();
        AppRunner.followStarted();
        if (LINK.length() > 0) {
            System.out.println("[link] " + LINK);
            FrontCoverNavigator.handleUri(main, Uri.parse(LINK), 0);
            AppRunner.run(500);
            System.out.println(AppRunner.describe(main));
            AppRunner.followStarted();
        }
        for (String step : STEPS.split(";")) {
            if (step.trim().length() > 0) {
                AppRunner.step(step.trim());
            }
        }
    }

    private static ShadowMediaPlayer.MediaInfo streamInfo(DataSource source) {
        try {
            java.net.URLConnection connection = new java.net.URL(org.robolectric.util.ReflectionHelpers.<String>getField(source, "dataSource")).openConnection();
            byte[] header = new byte[44];
            try (java.io.DataInputStream in = new java.io.DataInputStream(connection.getInputStream())) {
                in.readFully(header);
            }
            java.nio.ByteBuffer wav = java.nio.ByteBuffer.wrap(header).order(java.nio.ByteOrder.LITTLE_ENDIAN);
            return new ShadowMediaPlayer.MediaInfo((int) (wav.getInt(40) * 1000L / wav.getInt(28)), 0);
        } catch (java.io.IOException e) {
            return null; // the player reports the stream as unplayable
        }
    }
}
