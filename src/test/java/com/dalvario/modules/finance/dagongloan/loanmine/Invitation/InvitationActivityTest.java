/*
 * After the main-screen login, opens InvitationActivity, whose bottom bar is filled from the
 * backend with five channel views. Clicking the first reports through a toast that QQ is not
 * installed under Robolectric. The fifth opens the QR dialog, whose URL ends with the member's
 * invite code. The exchange link opens HongbaoExchangeActivity, which refuses its empty form.
 */
package com.dalvario.modules.finance.dagongloan.loanmine.Invitation;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.app.HongbaoExchangeActivity;
import com.dalvario.app.R;
import com.dalvario.start.AppRunner;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.BackendServer;
import stubs.server.ServerState;

import static com.dalvario.modules.finance.dagongloan.loanEntrance.DgdEntranceActivityTest.next;
import static com.dalvario.modules.finance.dagongloan.loanEntrance.DgdEntranceActivityTest.openFromMain;
import static com.dalvario.modules.finance.dagongloan.loanEntrance.DgdEntranceActivityTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Inviting: the share channels come from the stand-in, each linking to the member's invite code; QQ is not installed
 * here, and the QR code carries the invite link; 兑换话费 opens the red-packet exchange.
 */
@RunWith(RobolectricTestRunner.class)
public class InvitationActivityTest {

    @BeforeClass
    public static void startServer() {
        BackendServer.start();
    }

    @AfterClass
    public static void stopServer() {
        BackendServer.stop();
    }

    @Test
    public void theChannelsCarryTheMembersInviteCode() throws Exception {
        ServerState.User user = openFromMain();
        Activity page = AppRunner.launch(InvitationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InvitationActivity.class)).get();
        LinearLayout bottom = (LinearLayout) page.findViewById(R.id.ll_invitation_bottom);
        // Waits for exactly five children, which only appear once the backend's channel list has
        // arrived.
        assertTrue(AppRunner.waitFor(() -> bottom.getChildCount() == 5, 10000));

        bottom.getChildAt(0).performClick();
        // The toast may appear after the click returns, so it is polled for up to 5000 ms.
        assertTrue(AppRunner.waitFor(() -> "您未安装QQ".equals(toast()), 5000));

        bottom.getChildAt(4).performClick();
        Activity qr = next(QRCodeDialogActivity.class);
        String url = ((TextView) qr.findViewById(R.id.tv_invitation_qrcode_url)).getText().toString();
        // The code is "JB" plus the user's numeric id padded to four digits; for example, id 7
        // gives a URL ending in "code=JB0007". The URL is passed as the assertion message, so a
        // failure shows it.
        assertTrue(url, url.endsWith("web/loan/invite.html?code=" + String.format("JB%04d", user.intId())));

        // 兑换话费 opens the red-packet exchange, which checks the name before it sends anything
        page.findViewById(R.id.tv_dgd_huafei).performClick();
        Activity exchange = next(HongbaoExchangeActivity.class);
        exchange.findViewById(R.id.btn_hongbao_exchange_confirm).performClick();
        assertEquals("姓名不能为空", toast());
    }
}
