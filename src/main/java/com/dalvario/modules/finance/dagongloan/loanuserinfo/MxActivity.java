package com.dalvario.modules.finance.dagongloan.loanuserinfo;

import com.dalvario.app.webview.WhiteWebviewActivity;

/**
 * The carrier (运营商) authorisation page of a loan application, run by the data partner's web
 * page given in "loadurl". The page reports its result through the JS bridge (mxResults).
 */
public class MxActivity extends WhiteWebviewActivity {
}
