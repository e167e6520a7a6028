package com.dalvario.app.invitationshare;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.dalvario.app.frontCover.FrontCoverNavigator;
import com.dalvario.app.loginManage.view.AccountTest;
import com.dalvario.dgq.main.view.MainFragmentActivity;
import com.dalvario.dgq.util.SharedPrefs;
import com.dalvario.util.AppConfigManager;
import com.dalvario.start.AppRunner;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 邀请有奖: the invitation link opens the invite page of the signed-in user (a guest goes to the home screen). */
@RunWith(RobolectricTestRunner.class)
public class InvitationShareTest {

    @BeforeClass
    public static void startServer() {
        BackendServer.start();
    }

    @AfterClass
    public static void stopServer() {
        BackendServer.stop();
    }

    @Test
    public void theInvitationLinkOpensTheUsersInvitePage() throws Exception {
        Activity main = AccountTest.open(MainFragmentActivity.class, null);
        FrontCoverNavigator.handleUri(main, Uri.parse("dgqapp://invitation"), 0);
        assertEquals(MainFragmentActivity.class.getName(), AccountTest.next().getComponent().getClassName());

        AccountTest.register("13800009999", "secret9");
        // the user's config (with the invite page) is fetched at start, on the splash that the tests begin behind
        AppConfigManager.getInstance(main).syncUserConfig();
        AppRunner.waitFor(() -> SharedPrefs.getInstance().getString("qrcode_share_url", "").contains("uid="), 10000);
        while (AppRunner.nextStarted() != null) {
            // the screens that the sign-in opened
        }
        FrontCoverNavigator.handleUri(main, Uri.parse("dgqapp://invitation"), 0);
        Intent invite = AccountTest.next();
        assertEquals(InvitationShareActivity.class.getName(), invite.getComponent().getClassName());
        Activity page = AppRunner.follow(invite);
        String uid = BackendServer.state().userByMobile("13800009999").jjbUid;
        assertTrue(page.getIntent().getStringExtra("loadurl"), page.getIntent().getStringExtra("loadurl").endsWith("web/invite/index.html?uid=" + uid));
    }
}
