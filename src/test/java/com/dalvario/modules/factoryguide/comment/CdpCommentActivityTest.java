/*
 * Each test logs in and creates a fresh factory over HTTP on the stub server. It then opens the
 * review screen the way a web page would, by invoking the dsbridge interface's call method with
 * "toComment". One test submits a draft stored beforehand and checks the started activities, the
 * server's review list for the factory and that the draft is gone. The other taps next on an empty
 * form and checks the toast and that nothing reached the server. Because the factory id is set
 * before each test, reviews from one test never count in the other.
 */
package com.dalvario.modules.factoryguide.comment;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.dalvario.app.R;
import com.dalvario.app.webview.WhiteWebviewActivity;
import com.dalvario.model.CdpCommentJson;
import com.dalvario.modules.factoryguide.sharesalary.SubmitSuccessActivity;
import com.dalvario.start.AppRunner;
import com.dalvario.start.TestLogin;
import com.dalvario.widget.dsbridge.BaseWebView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.Scanner;

import stubs.server.BackendServer;
import stubs.server.ServerState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reviewing a factory, opened from a page through the JS bridge. */
@RunWith(RobolectricTestRunner.class)
public class CdpCommentActivityTest {
    /**
     * Paths are appended directly, so a value given through server_host must end with a slash.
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

    /**
     * Filled before each test from the create response, and used both in the bridge call and in
     * the review query.
     */
    private String factoryId;

    @Before
    public void logInAndCreateAFactory() throws Exception {
        ServerState.User me = TestLogin.loginAs("小王", "13800001401");
        // Writing the form body makes this a POST; the bearer token ties the factory to the
        // logged-in user, and results.secret_id from the reply becomes factoryId.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new URL(HOST + "jjb/jcbd/create_company").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Authorization", "Bearer " + me.token);
        // System.nanoTime makes each created name distinct across tests and runs.
        c.getOutputStream().write(("name=" + java.net.URLEncoder.encode("宏达电子厂" + System.nanoTime(), "UTF-8")).getBytes("UTF-8"));
        factoryId = new JSONObject(read(c.getInputStream())).getJSONObject("results").getString("secret_id");
    }

    /**
     * The "\\A" delimiter makes the Scanner return the whole stream as one token; an empty stream
     * gives "". Closing the Scanner also closes the stream.
     */
    private static String read(InputStream in) {
        try (Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return s.hasNext() ? s.next() : "";
        }
    }

    /** What a page does: calls the bridge's toComment with the factory. */
    private CdpCommentActivity openFromPage(String factoryName) throws Exception {
        // The page is opened first because the bridge object is registered on its web view.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WhiteWebviewActivity.class)
                .putExtra("loadurl", HOST + "web/job/index.html");
        WhiteWebviewActivity page = AppRunner.launch(WhiteWebviewActivity.class, intent).get();
        BaseWebView webView = (BaseWebView) page.findViewById(R.id.wv_webview);
        // The object registered under "_dsbridge" is reached only through reflection here;
        // setAccessible lets invoke work even if its class or method is not public.
        Object bridge = shadowOf((WebView) webView.getView()).getJavascriptInterface("_dsbridge");
        Method call = bridge.getClass().getMethod("call", String.class, String.class);
        call.setAccessible(true);
        JSONObject factory = new JSONObject().put("secret_id", factoryId).put("name", factoryName);
        // The argument is JSON whose "data" holds the factory as a string, so the factory is
        // encoded twice.
        call.invoke(bridge, "toComment", new JSONObject().put("data", factory.toString()).toString());
        // 200 ms lets the bridge start the review screen; after following that intent, 300 ms lets
        // the new screen settle.
        AppRunner.run(200);
        Activity next = AppRunner.follow(AppRunner.nextStarted());
        AppRunner.run(300);
        return (CdpCommentActivity) next;
    }

    /**
     * A plain GET with no token: the list is read by secret_id alone.
     */
    private JSONArray reviewsOfTheFactory() throws Exception {
        return new JSONObject(read(new URL(HOST + "jjb/jcbd/company_comments?secret_id=" + factoryId).openStream()))
                .getJSONArray("results");
    }

    @Test
    public void aReviewSubmittedFromTheBridgesScreenIsListedForThatFactory() throws Exception {
        // The draft is saved before the screen opens so the screen loads it; its company name
        // matches the name passed through the bridge, which is also the key the final check loads.
        CdpCommentJson draft = new CdpCommentJson();
        draft.compamyName = "顺达五金";
        draft.working_years = "1-3年";
        draft.satisfactory = "工资每个月按时发放，从来不拖欠，加班都有加班费，节假日三倍工资";
        draft.unsatisfactory = "夏天车间里太热了，风扇不够用，每天休息时间比较少，上厕所要排队";
        draft.department = "装配车间";
        draft.welfare = 4;
        draft.welfare_text = "五险一金都有";
        draft.food = 3;
        draft.food_text = "伙食一般般吧";
        draft.accommodation = 4;
        draft.accommodation_text = "四人间有空调";
        draft.environment = 3;
        draft.environment_text = "车间比较吵闹";
        draft.management = 4;
        draft.management_text = "组长人还不错";
        CdpCommentStorage.save(draft);

        CdpCommentActivity screen = openFromPage("顺达五金");
        screen.findViewById(R.id.cbp_comment_tv_next).performClick();
        AppRunner.run(1000); // the submit button ignores taps within 1 s of the last (the clock starts near 0 here)
        screen.findViewById(R.id.cbp_comment_tv_right_next).performClick();
        // Waits until some activity start is queued; on timeout the last toast becomes the failure
        // message.
        assertTrue(TestLogin.lastToast(), AppRunner.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 10000));

        AppRunner.run(300);
        java.util.List<String> started = new java.util.ArrayList<>();
        // Every queued intent is drained, because the success page need not be the first one
        // started.
        for (Intent i = AppRunner.nextStarted(); i != null; i = AppRunner.nextStarted()) {
            started.add(i.getComponent().getClassName());
        }
        assertTrue(started.toString(), started.contains(SubmitSuccessActivity.class.getName()));
        JSONArray reviews = reviewsOfTheFactory();
        // Exactly one review, since the factory was created fresh for this test.
        assertEquals(1, reviews.length());
        assertEquals("工资每个月按时发放，从来不拖欠，加班都有加班费，节假日三倍工资", reviews.getJSONObject(0).getString("satisfactory"));
        assertEquals("draft removed", null, CdpCommentStorage.load("顺达五金"));
    }

    @Test
    public void anEmptyReviewIsRefused() throws Exception {
        // No draft is stored under "空白厂", so the form opens empty and the first tap on next is
        // refused for the missing years.
        CdpCommentActivity screen = openFromPage("空白厂");
        screen.findViewById(R.id.cbp_comment_tv_next).performClick();
        AppRunner.run(300);

        assertEquals("请选择年限", TestLogin.lastToast());
        // The factory is fresh, so an empty list shows the refused form sent nothing to the
        // server.
        assertEquals(0, reviewsOfTheFactory().length());
    }
}
