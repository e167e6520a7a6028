/*
 * Checks the weekly invite chart against the stub backend. One user's invite code is named by two
 * other logged-in users through the app's request layer. The chart is then opened first as the
 * last invitee and then as the inviter. The invitee sees no place of its own but does see the
 * inviter listed, while the inviter sees a count of two beside its name, first place and its own
 * code. A tap on the rules link must then open the web view on a bundled asset page.
 */
package com.dalvario.app.promote;

import android.app.Activity;
import android.content.Intent;

import com.dalvario.app.BBSWebview;
import com.dalvario.app.net.AccountApi;
import com.dalvario.app.net.INetCallback;
import com.dalvario.app.net.JavaCommonBackData;
import com.dalvario.start.AppRunner;
import com.dalvario.start.TestLogin;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Locale;

import stubs.server.BackendServer;
import stubs.server.ServerState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Invite charts: the inviters ranked by the users who named them this week, the member's place; its rules page. */
@RunWith(RobolectricTestRunner.class)
public class PromoteChartsActivityTest {

    @BeforeClass
    public static void startServer() {
        BackendServer.start();
    }

    @AfterClass
    public static void stopServer() {
        BackendServer.stop();
    }

    /** The logged-in user names the inviter by code, through the app's request layer (as 填写邀请码 does). */
    private static void nameInviter(String code) {
        // A one-element array lets the anonymous callback set a flag that the waiting lambda below
        // can read. The flag turns true only on a reply whose ret is "0", so a failed or refused
        // request leaves it false and the wait fails.
        final boolean[] done = {false};
        new AccountApi(RuntimeEnvironment.getApplication()).send(new AccountApi.RequestFactory().inviteCodeRequest(code),
                false, "", new INetCallback() {
                    public void stateChange(int statusCode, int drawableResId, String[] args) {
                    }

                    public void downloadFile(double progress) {
                    }

                    public void succeed(JavaCommonBackData returnValues) {
                        done[0] = "0".equals(returnValues.rsa.get("ret"));
                    }

                    public void failed() {
                    }
                });
        assertTrue(AppRunner.waitFor(() -> done[0], 10000));
    }

    /**
     * Drains any queued started-activity intents so later lookups see only what this screen
     * starts. It then opens the chart and waits until the chart shows either a count with 次 or the
     * no-invites line. The wait's result is not asserted here, so a chart that never loads fails
     * in the caller's checks.
     */
    private static Activity openCharts() throws Exception {
        while (AppRunner.nextStarted() != null) ;
        Activity charts = AppRunner.open(new Intent(RuntimeEnvironment.getApplication(), PromoteChartsActivity.class), false);
        AppRunner.waitFor(() -> AppRunner.texts(charts.getWindow().getDecorView()).toString().contains("次")
                || AppRunner.texts(charts.getWindow().getDecorView()).toString().contains("还没有邀请"), 10000);
        return charts;
    }

    @Test
    public void theInviterWithMostInviteesLeadsThisWeekAndAnInviteeHasNoPlace() throws Exception {
        ServerState.User boss = TestLogin.loginAs("阿强哥", "13800002931");
        // The invite code is JB followed by the user's numeric id padded to four digits; for
        // example, id 12 gives JB0012.
        String code = String.format(Locale.ROOT, "JB%04d", boss.intId());
        TestLogin.loginAs("小冬", "13800002932");
        nameInviter(code);
        TestLogin.loginAs("小春", "13800002933");
        nameInviter(code);

        // The last user logged in, an invitee, opens the chart first.
        Activity mine = openCharts();
        List<String> texts = AppRunner.texts(mine.getWindow().getDecorView());
        assertTrue(texts.contains("本周您还没有邀请到好友"));
        assertTrue(texts.contains("阿强哥"));

        TestLogin.loginAs("阿强哥", "13800002931");
        Activity charts = openCharts();
        texts = AppRunner.texts(charts.getWindow().getDecorView());
        // The count is the text right after the inviter's name in view order, so two invitees give
        // 共2次.
        assertEquals("共2次", texts.get(texts.indexOf("阿强哥") + 1));
        assertTrue(texts.contains("第1名"));
        assertTrue(texts.contains(code));

        // The tap goes through the app runner, so the page it opens is read from the front
        // activity.
        AppRunner.step("tap:奖励规则");
        assertEquals(BBSWebview.class, AppRunner.front().getClass());
        assertTrue(AppRunner.describe(AppRunner.front()).contains("file:///android_asset/promote/promote_charts_reward_rules.html"));
    }
}
