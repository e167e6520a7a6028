/*
 * Opens the forum web page on a bundled asset page, then feeds its web view's download listener
 * two package downloads and counts the requests handed to the DownloadManager.
 */
package com.dalvario.app;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.DownloadListener;

import com.dalvario.start.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The forum page fetches the client only from the app's own host. */
@RunWith(RobolectricTestRunner.class)
public class BBSWebviewTest {
    /**
     * Host the app talks to, read from the server_host system property, with a local address as
     * the default.
     */
    private static final String HOST = System.getProperty("server_host", "http://127.0.0.1:8765/");

    @Test
    public void aDownloadFromAnotherHostIsNotFetched() {
        Context app = RuntimeEnvironment.getApplication();
        BBSWebview page = AppRunner.launch(BBSWebview.class, new Intent(app, BBSWebview.class)
                .putExtra("loadurl", "file:///android_asset/promote/promote_charts_reward_rules.html")).get();
        // shadowOf returns the listener the page registered on its web view, so downloads can be
        // started without tapping a link.
        DownloadListener downloads = shadowOf(page.webView).getDownloadListener();
        DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);

        // A file on a different host must leave the request count at 0.
        downloads.onDownloadStart("http://files.example.net/client.apk", "", "", "application/vnd.android.package-archive", 1000);
        assertEquals(0, shadowOf(manager).getRequestCount());
        // The same kind of file under HOST is queued, raising the count to 1.
        downloads.onDownloadStart(HOST + "web/client.apk", "", "", "application/vnd.android.package-archive", 1000);
        assertEquals(1, shadowOf(manager).getRequestCount());
    }
}
