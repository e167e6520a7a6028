package com.dalvario.app.invitationshare;

import com.dalvario.app.webview.WhiteWebviewActivity;

/**
 * The guide page for following the official WeChat account before a withdrawal ("loadurl"); the
 * page closes itself through the JS bridge when done.
 */
public class WXBindWebViewActivity extends WhiteWebviewActivity {
}
