/*
 * Robolectric test of the daily sign-in draw reached from the 记加班 tab. The test logs in, opens the
 * sign-in screen and waits until it reports one available draw. After the draw it expects a result
 * screen paying 10 coins and no further draw. It then checks that 我的工币 shows the coins and the
 * sign-in entry.
 */
package com.dalvario.dgq.sign.view;

import android.app.Activity;
import android.content.Intent;

import com.dalvario.app.R;
import com.dalvario.dgq.MineMyCircleActivity;
import com.dalvario.dgq.RegistrationResultActivity;
import com.dalvario.dgq.main.view.MainFragmentActivity;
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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RegistrationActivityTest {

    @BeforeClass
    public static void startServer() {
        BackendServer.start();
    }

    @AfterClass
    public static void stopServer() {
        BackendServer.stop();
    }

    /**
     * The collection's toString joins texts with ", ", which lets the check at the end match a
     * label followed by its value.
     */
    private static boolean shows(Activity a, String text) {
        return AppRunner.texts(a.getWindow().getDecorView()).toString().contains(text);
    }

    /** 赚工钱 on the 记加班 tab opens the sign-in; one draw a day pays coins; the second is not sent; 我的工币 shows them. */
    @Test
    public void signInOnceADay() throws Exception {
        TestLogin.loginAs("阿明", "13800000034");
        Activity main = AppRunner.launch(MainFragmentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainFragmentActivity.class)).get();
        while (AppRunner.nextStarted() != null) ;
        // The drain loop before this click ensures that the next intent read is the one the click
        // starts.
        main.findViewById(R.id.iv_earn_money).performClick();
        Activity sign = AppRunner.follow(AppRunner.nextStarted());
        assertTrue(sign instanceof RegistrationActivity);
        // chanceCount is read from the activity's loaded data, and 1 means one draw is available
        // before any click.
        assertTrue(AppRunner.waitFor(() -> ((RegistrationActivity) sign).registrationInfo.chanceCount == 1, 20000));

        sign.findViewById(R.id.btn_regesition_start).performClick();
        // The count drops to 0 once the draw is accepted.
        assertTrue(AppRunner.waitFor(() -> ((RegistrationActivity) sign).registrationInfo.chanceCount == 0, 20000));
        Intent result = AppRunner.nextStarted();
        assertEquals(RegistrationResultActivity.class.getName(), result.getComponent().getClassName());
        // The result screen receives the amount paid as the "money" extra.
        assertEquals(10, result.getIntExtra("money", 0));
        assertTrue(shows(sign, "明天再来"));

        sign.findViewById(R.id.btn_regesition_start).performClick();
        AppRunner.run(500);
        // After the half-second run, no result screen has started, so a second draw on the same
        // day is not sent.
        assertNull(AppRunner.nextStarted());

        sign.findViewById(R.id.tv_topic).performClick();
        Activity coins = AppRunner.follow(AppRunner.nextStarted());
        assertTrue(coins instanceof MineMyCircleActivity);
        // "工币：, 10" is the label "工币：" followed by the text "10" in the joined list.
        assertTrue(AppRunner.waitFor(() -> shows(coins, "工币：, 10") && shows(coins, "每日签到"), 20000));
    }
}
