/*
 * Robolectric tests of RegistrationBeforeActivity and RedemptionGiftActivity, run against a shared
 * BackendServer. The slot and gift tests empty AppRunner's queue of started intents after launch.
 * That way, the next intent taken with nextStarted is the one their click caused. Both the slot's
 * destination and the WeChat share are checked through the intents the page starts, not through
 * what opens.
 */
package com.dalvario.dgq;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.dalvario.app.R;
import com.dalvario.app.webview.WhiteWebviewActivity;
import com.dalvario.dgq.util.SharedPrefs;
import com.dalvario.start.AppRunner;
import com.dalvario.start.TestLogin;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.BackendServer;
import stubs.server.ServerState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older sign-in page's exchange slot and the gift page's WeChat share. */
@RunWith(RobolectricTestRunner.class)
public class OldSignInPagesTest {

    @BeforeClass
    public static void startServer() {
        BackendServer.start();
    }

    @AfterClass
    public static void stopServer() {
        BackendServer.stop();
    }

    /** With the server's jjb_kuaiqiang_key 1 the third slot fetches the member's one-tap address and opens it without close. */
    @Test
    public void theThirdSlotOpensTheOneTapAddressWhenTheKeyIsOne() throws Exception {
        ServerState.User me = TestLogin.loginAs("阿强", "13800000341");
        // init_data is written to SharedPrefs before launch, so the page reads jjb_kuaiqiang_key 1
        // when it starts.
        SharedPrefs.getInstance().put("init_data", "{\"results\":{\"jjb_kuaiqiang_key\":1}}");
        Activity page = AppRunner.launch(RegistrationBeforeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RegistrationBeforeActivity.class)).get();
        while (AppRunner.nextStarted() != null) ;
        // The loop above emptied the intents started during launch, so the next one taken is
        // caused by this click.
        page.findViewById(R.id.iv_reg_before_duiba3).performClick();
        // A one-element array lets the lambda keep the intent it takes, because nextStarted
        // removes each intent from the queue as it returns it.
        Intent[] started = new Intent[1];
        assertTrue(AppRunner.waitFor(() -> (started[0] = AppRunner.nextStarted()) != null, 10000));
        Intent web = started[0];
        assertEquals(WhiteWebviewActivity.class.getName(), web.getComponent().getClassName());
        // The URL itself is the failure message; endsWith leaves the host out of the check and
        // ties the query to this member's uid.
        assertTrue(web.getStringExtra("loadurl"), web.getStringExtra("loadurl").endsWith("web/mall/index.html?uid=" + me.intId()));
        // The default is true, so this passes only if the page puts CloseButton as false.
        assertFalse(web.getBooleanExtra("CloseButton", true));
    }

    /** Signing in on the older sign-in page: the loading dialog closes once the sign-in is answered. */
    @Test
    public void theLoadingDialogClosesWhenTheSignInIsAnswered() throws Exception {
        TestLogin.loginAs("阿强", "13800000343");
        Activity page = AppRunner.launch(RegistrationBeforeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RegistrationBeforeActivity.class)).get();
        // Waiting for "签到：0 天" makes sure the page has loaded its sign-in state before the click.
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(page.getWindow().getDecorView()).contains("签到：0 天"), 10000));
        page.findViewById(R.id.tv_reg_before_regiset).performClick();
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(page.getWindow().getDecorView()).contains("已签到"), 10000));
        // The latest dialog is the one the sign-in click showed, and it must be closed once "已签到"
        // appears.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The gift page's WeChat share: no WeChat client gives its answer; with one installed the page goes to its timeline share. */
    @Test
    public void theGiftPageSharesThroughTheWeChatClient() throws Exception {
        TestLogin.loginAs("阿强", "13800000342");
        Activity gift = AppRunner.launch(RedemptionGiftActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RedemptionGiftActivity.class)).get();
        while (AppRunner.nextStarted() != null) ;
        // No com.tencent.mm package is registered yet, so this click gets the not-installed toast.
        gift.findViewById(R.id.ll_gift_weixin).performClick();
        assertEquals("您未安装微信", TestLogin.lastToast());

        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Registers the package with Robolectric's package manager, so the page's next check finds
        // WeChat installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        gift.findViewById(R.id.ll_gift_weixin).performClick();
        // There is no wait here; the share intent is expected right after the click.
        Intent share = AppRunner.nextStarted();
        assertEquals("com.tencent.mm.ui.tools.ShareToTimeLineUI", share.getComponent().getClassName());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("示例电子"));
    }
}
