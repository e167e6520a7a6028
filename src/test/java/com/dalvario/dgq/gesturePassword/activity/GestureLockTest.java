/*
 * Drives the two lock screens: the gesture pattern set in the settings, and the older four-digit
 * PIN. The draw helper feeds patterns as real touch sequences, and the start helper launches
 * screens from the intents the app fires, so each result is handed back by hand where a caller
 * needs it. The gesture test sets a pattern, sends a screen-off broadcast, pauses and resumes the
 * main screen, and checks that the verify screen accepts only the right pattern. The PIN test
 * stores a hash, opens the main screen and types digits.
 */
package com.dalvario.dgq.gesturePassword.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.app.ResumeSafeActivity;
import com.dalvario.app.loginManage.view.AccountTest;
import com.dalvario.app.setting.view.SetupActivity;
import com.dalvario.app.util.CacheManager;
import com.dalvario.dgq.main.view.MainFragmentActivity;
import com.dalvario.dgq.util.SharedPrefs;
import com.dalvario.start.AppRunner;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.math.BigInteger;
import java.security.MessageDigest;

import stubs.server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The gesture lock: switched on in the settings, it asks for the pattern when the app comes back after the screen went off. */
@RunWith(RobolectricTestRunner.class)
public class GestureLockTest {

    @BeforeClass
    public static void startServer() {
        BackendServer.start();
    }

    @AfterClass
    public static void stopServer() {
        BackendServer.stop();
    }

    /** Draws a pattern through the dots (0..8, row by row) of the screen's pattern view. */
    private static void draw(Activity a, int viewId, int... dots) {
        View v = a.findViewById(viewId);
        // Laying the view out as 900x900 makes each of the 3x3 cells 300 px wide, so dot centres
        // sit at 150, 450 and 750 on each axis.
        v.layout(0, 0, 900, 900);
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < dots.length; i++) {
            // Dot d is in column d%3 and row d/3; for example, dot 5 gives x = 150+300*2 = 750 and
            // y = 150+300*1 = 450.
            float x = 150 + 300 * (dots[i] % 3), y = 150 + 300 * (dots[i] / 3);
            // The first dot presses and the others move, all with the same timestamp; the up event
            // then ends the gesture.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 750, 750, 0));
    }

    @Test
    public void theLockAppearsAfterTheScreenWentOffAndTheRightPatternLetsTheUserIn() throws Exception {
        AccountTest.register("13800004444", "secret4");
        SetupActivity setup = AccountTest.open(SetupActivity.class, null);
        setup.findViewById(R.id.RL_password).performClick();
        Intent editIntent = AccountTest.next();
        ActivityController<GestureEditActivity> edit = start(editIntent);
        // The pattern is drawn twice, once to enter it and once to confirm it, and the screen
        // finishes only after both match.
        draw(edit.get(), R.id.lpv_gesture_edit, 0, 1, 2, 5);
        draw(edit.get(), R.id.lpv_gesture_edit, 0, 1, 2, 5);
        assertTrue(edit.get().isFinishing());
        // Robolectric does not deliver results between activities itself, so the editor's result
        // is handed to the settings screen by hand.
        shadowOf(setup).receiveResult(editIntent, shadowOf(edit.get()).getResultCode(), shadowOf(edit.get()).getResultIntent());

        ActivityController<MainFragmentActivity> main = AppRunner.launch(MainFragmentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainFragmentActivity.class));
        AppRunner.run(500);
        AccountTest.open(SetupActivity.class, null); // drains what the main screen started
        // The screen-off broadcast, followed by a pause and resume, is what makes the main screen
        // fire the lock.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        AppRunner.run(100);
        main.pause().resume();
        Intent lock = AccountTest.next();
        assertEquals(GestureVerifyActivity.class.getName(), lock.getComponent().getClassName());
        // The verify screen is started in lockout mode.
        assertTrue(lock.getBooleanExtra("lockout", false));

        GestureVerifyActivity verify = (GestureVerifyActivity) start(lock).get();
        // The path 0,3,6,7 runs down the left column and then to the bottom middle, which is not
        // the stored pattern.
        draw(verify, R.id.lpv_gesture_verify, 0, 3, 6, 7);
        assertEquals("手势密码错误，请重新绘制", ((TextView) verify.findViewById(R.id.tv_gesture_verify_tip)).getText().toString());
        assertFalse(verify.isFinishing());
        draw(verify, R.id.lpv_gesture_verify, 0, 1, 2, 5);
        assertTrue(verify.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(verify).getResultCode());
    }

    @Test
    public void theOlderPinLockOpensOnTheOvertimeTabAndOnlyTheRightPinClosesIt() throws Exception {
        SharedPrefs.getInstance().putValue("default_close", false);
        // The stored PIN is the MD5 of "1234" as unsigned hex, without leading zeros, through
        // BigInteger.
        byte[] md5 = MessageDigest.getInstance("MD5").digest("1234".getBytes());
        new CacheManager(RuntimeEnvironment.getApplication()).putCacheInfo("pwd", new BigInteger(1, md5).toString(16));
        AppRunner.launch(MainFragmentActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainFragmentActivity.class));
        Intent started = AppRunner.nextStarted();
        // Skips every other started screen until the PIN screen; if none was started, started ends
        // as null and the next line throws.
        while (started != null && !started.getComponent().getClassName().equals(ResumeSafeActivity.class.getName())) {
            started = AppRunner.nextStarted();
        }
        ResumeSafeActivity pin = (ResumeSafeActivity) start(started).get();
        // Taps 1, 2, 3, 5, a wrong PIN that must leave the screen open.
        int[] keys = {R.id.iv_pwd_one, R.id.iv_pwd_two, R.id.iv_pwd_three, R.id.iv_pwd_five};
        for (int k : keys) pin.findViewById(k).performClick();
        assertFalse(pin.isFinishing());
        // Swapping the last key to 4 gives the stored 1234.
        keys[3] = R.id.iv_pwd_four;
        for (int k : keys) pin.findViewById(k).performClick();
        assertTrue(pin.isFinishing());
        assertEquals(320, shadowOf(pin).getResultCode());
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> ActivityController<T> start(Intent intent) throws ClassNotFoundException {
        return AppRunner.launch((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
    }
}
