/*
 * Presses the capture button on the custom camera screen and checks that exactly one file lands
 * under customCamera in the app's external pictures dir, with a toast naming that file.
 */
package com.dalvario.dgq.customCamera;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;

import com.dalvario.app.R;
import com.dalvario.start.AppRunner;
import com.dalvario.start.TestLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The custom camera screen takes a shot with the host's camera and saves it. */
@RunWith(RobolectricTestRunner.class)
public class CCMainActivityTest {

    @Test
    public void aShotIsSaved() {
        Activity camera = AppRunner.launch(CCMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CCMainActivity.class)).get();
        camera.findViewById(R.id.capture).performClick();
        // Lets the capture and the save run on the looper before the folder is read.
        AppRunner.run(200);
        File dir = new File(camera.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "customCamera");
        // listFiles returns null if the folder was never created, which would fail the test with
        // an exception rather than an assertion.
        File[] shots = dir.listFiles();
        assertEquals(1, shots.length);
        assertTrue(TestLogin.lastToast().equals("照片已保存：" + shots[0].getName()));
    }
}
