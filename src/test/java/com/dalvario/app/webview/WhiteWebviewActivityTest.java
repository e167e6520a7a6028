/*
 * Checks the in-app browser's JavaScript bridges against the stub server. The page the web view
 * client is told has started decides whether the bridges answer with the logged-in user's data: a
 * page on another host gets an empty token and user id, while the app's own job page gets the real
 * ones. The page's share calls are made from a separate thread, as the web view's bridge thread
 * would make them, and must open the share dialog without throwing. A package download the page
 * offers must end in an install intent that carries a readable content uri.
 */
package com.dalvario.app.webview;

import android.content.Intent;
import android.webkit.WebView;

import com.dalvario.app.R;
import com.dalvario.base.BaseApp;
import com.dalvario.start.AppRunner;
import com.dalvario.start.TestLogin;
import com.dalvario.widget.dsbridge.BaseWebView;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The in-app browser's JS bridges answer the user's login data to the app's own pages only. */
@RunWith(RobolectricTestRunner.class)
public class WhiteWebviewActivityTest {
    /**
     * This is the base address of the app's own pages, taken from the server_host property or else
     * the local stub address. Pages under it are the ones the bridges answer with user data.
     */
    private static final String HOST = System.getProperty("server_host", "http://127.0.0.1:8765/");

    @BeforeClass
    public static void startServer() {
        BackendServer.start();
    }

    @AfterClass
    public static void stopServer() {
        BackendServer.stop();
    }

    /** The browser with the app's job page; returns its system web view. */
    private static WebView openBrowser() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WhiteWebviewActivity.class)
                .putExtra("loadurl", HOST + "web/job/index.html");
        WhiteWebviewActivity page = AppRunner.launch(WhiteWebviewActivity.class, intent).get();
        // The layout's bridge web view wraps the platform WebView, whose shadow exposes the
        // bridges and clients the tests call.
        return (WebView) ((BaseWebView) page.findViewById(R.id.wv_webview)).getView();
    }

    /** What the web view does as it starts showing a page (e.g. one a link led to). */
    private static void show(WebView view, String url) {
        // Calls the client's onPageStarted directly with no favicon, so the browser treats url as
        // the page now showing without loading anything.
        shadowOf(view).getWebViewClient().onPageStarted(view, url, null);
    }

    private static String callDsBridge(WebView view, String method) throws Exception {
        // Calls the dsbridge "call" entry by reflection, as page script would, and names cb as the
        // callback stub. The reply comes back as script evaluated in the view, and that script is
        // returned.
        Object bridge = shadowOf(view).getJavascriptInterface("_dsbridge");
        java.lang.reflect.Method call = bridge.getClass().getMethod("call", String.class, String.class);
        // This lets the reflective call go through even if the bridge class itself is not public.
        call.setAccessible(true);
        call.invoke(bridge, method, new JSONObject().put("_dscbstub", "cb").toString());
        return shadowOf(view).getLastEvaluatedJavascript();
    }

    @Test
    public void theTokenGoesToTheAppsOwnPageOnly() throws Exception {
        TestLogin.loginAs("小丽", "13800003101");
        String token = BaseApp.getInstance().getToken();
        assertFalse(token.isEmpty());
        WebView view = openBrowser();

        show(view, "http://pages.example.net/offer.html");
        // A foreign page gets code 0 with empty data passed to cb as .data, so it receives no
        // token.
        assertTrue(callDsBridge(view, "getTokenToH5").contains("cb(" + new JSONObject().put("code", 0).put("data", "") + ".data)"));
        show(view, HOST + "web/job/index.html");
        assertTrue(callDsBridge(view, "getTokenToH5").contains(token));
    }

    @Test
    public void theLoginDataGoesToTheAppsOwnPageOnly() throws Exception {
        WebView view = openBrowser();
        // The "client" bridge's user-id method is looked up once and called after each page
        // switch.
        Object client = shadowOf(view).getJavascriptInterface("client");
        java.lang.reflect.Method getJjbUserId = client.getClass().getMethod("getJjbUserId");

        show(view, "http://pages.example.net/offer.html");
        assertEquals("", getJjbUserId.invoke(client));
        show(view, HOST + "web/job/index.html");
        assertFalse(((String) getJjbUserId.invoke(client)).isEmpty());
    }

    /** Calls a method of the page's "client" bridge on a thread of its own, as the web view's JavaBridge thread does. */
    private static Throwable callOnBridgeThread(WebView view, String method) throws Exception {
        // Each share method takes four strings; the call passes two texts, the job page's address
        // and an empty string.
        Object client = shadowOf(view).getJavascriptInterface("client");
        java.lang.reflect.Method share = client.getClass().getMethod(method, String.class, String.class, String.class, String.class);
        Throwable[] failed = new Throwable[1];
        Thread bridge = new Thread(() -> {
            try {
                share.invoke(client, "招工啦", "龙华电子招质检员", HOST + "web/job/index.html", "");
            } catch (java.lang.reflect.InvocationTargetException e) {
                // An exception thrown inside the bridge method arrives wrapped, so its cause is
                // kept. A null result means the call returned normally.
                failed[0] = e.getCause();
            } catch (Exception e) {
                failed[0] = e;
            }
        }, "JavaBridge");
        bridge.start();
        // Joining before returning makes the captured failure visible to the caller.
        bridge.join();
        return failed[0];
    }

    @Test
    public void thePagesShareOpensTheShareSheet() throws Exception {
        WebView view = openBrowser();
        // Null means shareUrl did not throw off the main thread. The dialog must then appear once
        // queued work has run.
        assertNull(callOnBridgeThread(view, "shareUrl"));
        assertTrue(AppRunner.waitFor(() -> ShadowDialog.getLatestDialog() instanceof com.dalvario.widget.ShareDialog
                && ShadowDialog.getLatestDialog().isShowing(), 5000));
    }

    @Test
    public void thePagesNewShareOpensTheShareSheet() throws Exception {
        WebView view = openBrowser();
        assertNull(callOnBridgeThread(view, "shareUrlNew"));
        assertTrue(AppRunner.waitFor(() -> ShadowDialog.getLatestDialog() instanceof com.dalvario.widget.ShareDialog
                && ShadowDialog.getLatestDialog().isShowing(), 5000));
    }

    /** A package that the app's own page offers is fetched and handed to the installer as a content uri it may read. */
    @Test
    public void aPackageThePageOffersReachesTheInstallerAsAContentUri() throws Exception {
        WebView view = openBrowser();
        // Feeds the download listener a package under the app's own host, with the package mime
        // type and a length of zero.
        shadowOf(view).getDownloadListener().onDownloadStart(HOST + "web/apps/zhgs.apk", "", "", "application/vnd.android.package-archive", 0);
        Intent[] install = new Intent[1];
        // The assignment inside the wait keeps the first started intent, which must be the one
        // sent to the installer.
        assertTrue(AppRunner.waitFor(() -> (install[0] = AppRunner.nextStarted()) != null, 10000));
        assertEquals("content", install[0].getData().getScheme());
        // The read grant lets the installer open the content uri.
        assertTrue((install[0].getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }
}
