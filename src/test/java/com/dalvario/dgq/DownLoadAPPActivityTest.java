/*
 * Launches DownLoadAPPActivity against BackendServer, taps the first download button once the list
 * shows one, then waits for the installer intent. The file's size is read only after that intent
 * appears, so the size check relies on the download having finished before the install screen was
 * started.
 */
package com.dalvario.dgq;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.dalvario.app.R;
import com.dalvario.start.AppRunner;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import stubs.server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The app recommendations list the stand-in's apps; 下载 stores the package and hands it to the installer. */
@RunWith(RobolectricTestRunner.class)
public class DownLoadAPPActivityTest {

    @BeforeClass
    public static void startServer() {
        BackendServer.start();
    }

    @AfterClass
    public static void stopServer() {
        BackendServer.stop();
    }

    @Test
    public void downloadsAnAppToTheEnd() {
        Activity apps = AppRunner.launch(DownLoadAPPActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DownLoadAPPActivity.class)).get();
        // findViewById returns the button of the first row found, so it stays null until the
        // adapter has laid out at least one item.
        assertTrue(AppRunner.waitFor(() -> apps.findViewById(R.id.tv_down_load_button) != null, 10000));
        View button = apps.findViewById(R.id.tv_down_load_button);
        button.performClick();
        File file = new File(Environment.getExternalStorageDirectory(), "otherapp/zhgs.apk");
        Intent[] install = new Intent[1];
        // The assignment inside the lambda keeps the polled intent, because nextStarted does not
        // return the same intent twice.
        assertTrue(AppRunner.waitFor(() -> (install[0] = AppRunner.nextStarted()) != null, 10000));
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // 96 * 1024 = 98304 bytes is the package size expected from the server.
        assertEquals(96 * 1024, file.length());
    }
}
