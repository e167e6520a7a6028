package com.dalvario.app.invitationshare;

import android.content.Intent;

import com.dalvario.app.webview.WhiteWebviewActivity;
import com.dalvario.dgq.util.SharedPrefs;
import com.dalvario.util.StringUtil;

/**
 * 邀请有奖: the invite page (the user's share QR code and the reward rules), from the user config
 * ("qrcode_share_url") unless a page is given in "loadurl". Sharing and withdrawing run through the
 * page's JS bridge.
 */
public class InvitationShareActivity extends WhiteWebviewActivity {

    @Override
    protected void initEvents() {
        Intent intent = getIntent();
        if (StringUtil.isEmpty(intent.getStringExtra(URL))) {
            intent.putExtra(URL, SharedPrefs.getInstance().getString("qrcode_share_url", ""));
        }
        super.initEvents();
    }
}
