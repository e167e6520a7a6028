/*
 * Tests the main screen's job tab: on a fresh install it has no offline package and shows an error
 * text, and a tap on that error retries and, through the config sync, starts a DownloadService.
 * The first test collects the started services to find that download intent, runs the service by
 * hand until it stops itself, then retries and expects the web view to load the package's index
 * page. The helpers open the tab through the main screen's tab button, find its JobFragment, and
 * walk the view tree to tap the error.
 */
package com.dalvario.dgq.main.fragment;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.dgq.main.view.MainFragmentActivity;
import com.dalvario.start.AppRunner;
import com.dalvario.util.DownloadService;
import com.dalvario.widget.dsbridge.BaseWebView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.BackendServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Find a job: the job tab's offline page, missing on a new install, loads on the retry tap once the package has arrived. */
@RunWith(RobolectricTestRunner.class)
public class JobFragmentTest {

    @BeforeClass
    public static void startServer() {
        BackendServer.start();
    }

    @AfterClass
    public static void stopServer() {
        BackendServer.stop();
    }

    @Test
    public void theJobTabFailsFirstAndShowsTheOfflinePageOnceThePackageHasArrived() {
        Application app = RuntimeEnvironment.getApplication();
        View tab = openJobTab();
        WebView page = (WebView) ((BaseWebView) tab.findViewById(R.id.wv_webview)).getView();
        assertTrue(AppRunner.texts(tab).contains("加载失败，点击重试"));
        // Before any retry the web view must not have loaded any URL.
        assertNull(shadowOf(page).getLastLoadedUrl());

        // the retry tap finds no package yet: the config sync starts its download
        retry(tab);
        // A one-element array lets the lambda keep the intent, since a local captured by a lambda
        // must be effectively final.
        Intent[] download = new Intent[1];
        AppRunner.waitFor(() -> {
            // Each poll takes every service start recorded so far and keeps the last
            // DownloadService intent; starts of other services are dropped.
            for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService()) {
                if (DownloadService.class.getName().equals(i.getComponent().getClassName())) download[0] = i;
            }
            return download[0] != null;
        }, 10000);
        assertNotNull("no package download", download[0]);
        // Robolectric records started services without running them, so the service is built from
        // the captured intent and given one start command; stopping itself is the sign that the
        // download finished.
        DownloadService service = Robolectric.buildService(DownloadService.class, download[0]).create().startCommand(0, 1).get();
        assertTrue(AppRunner.waitFor(() -> shadowOf(service).isStoppedBySelf(), 20000));

        retry(tab);
        assertTrue(AppRunner.waitFor(() -> shadowOf(page).getLastLoadedUrl() != null, 10000));
        // The loaded URL is also the failure message, so a wrong page shows what was loaded.
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().contains("zgz/index.html"));
    }

    /** A retry tap that finds no package shows the error with its retry again, not the loading view. */
    @Test
    public void aRetryWithNoPackageShowsTheErrorAgain() {
        View tab = openJobTab();
        retry(tab);
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(tab).contains("加载失败，点击重试"), 10000));
    }

    /** Opens the main screen and its 找工作 tab; returns the tab's view. */
    private static View openJobTab() {
        Application app = RuntimeEnvironment.getApplication();
        // Launches the whole main screen, lets it run, taps the 找工作 tab button and returns the
        // view of the JobFragment that the tap shows.
        MainFragmentActivity main = AppRunner.launch(MainFragmentActivity.class, new Intent(app, MainFragmentActivity.class)).get();
        AppRunner.run(500);
        main.findViewById(R.id.rl_dgq_main_job).performClick();
        AppRunner.run(300);
        return jobTab(main).getView();
    }

    private static JobFragment jobTab(MainFragmentActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof JobFragment) return (JobFragment) f;
        }
        // Fails the test here instead of returning null when no JobFragment was added by the tab
        // tap.
        throw new AssertionError("no job tab");
    }

    /** Taps the error view (the parent of its 加载失败，点击重试 text). */
    private static void retry(View v) {
        // Depth-first walk over the tree: each TextView with exactly the error text gets its
        // parent clicked, so more than one match means more than one tap, and no match means no
        // tap and no error.
        if (v instanceof TextView && "加载失败，点击重试".equals(((TextView) v).getText().toString())) {
            ((View) v.getParent()).performClick();
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) retry(((ViewGroup) v).getChildAt(i));
        }
    }
}
