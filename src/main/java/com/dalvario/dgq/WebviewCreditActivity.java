package com.dalvario.dgq;

import android.content.Intent;

import com.dalvario.app.webview.WhiteWebviewActivity;
import com.dalvario.util.StringUtil;

/**
 * The 工资商城 / 商城兑换 page (spending and redeeming credit): the web screen with its JS bridge,
 * opened with the page in "loadurl" (or in "url", with the title in "webView_title").
 */
public class WebviewCreditActivity extends WhiteWebviewActivity {

    @Override
    protected void initEvents() {
        Intent intent = getIntent();
        if (StringUtil.isEmpty(intent.getStringExtra(URL)) && !StringUtil.isEmpty(intent.getStringExtra("url"))) {
            intent.putExtra(URL, intent.getStringExtra("url"));
        }
        super.initEvents();
        String title = intent.getStringExtra("webView_title");
        if (!StringUtil.isEmpty(title)) {
            setTitle(title);
        }
    }
}
