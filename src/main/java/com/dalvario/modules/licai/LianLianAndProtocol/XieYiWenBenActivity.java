/*
 * Shows one of two fixed pages under the app's web host, chosen by the "fromwhere" extra. Value 2
 * loads the FAQ page with its title. Any other value, or a missing extra (which reads as 0), loads
 * the agreement template.
 */
package com.dalvario.modules.licai.LianLianAndProtocol;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.base.CustomBaseBiz;
import com.dalvario.dgq.base.AppConfig;

/**
 * 理财的协议文本页：extra "fromwhere" 2 是常见问题，其余（产品详情、我的里的平台协议）是协议范本，页面在 web 服务器上
 */
public class XieYiWenBenActivity extends CustomBaseActivity<CustomBaseBiz> implements View.OnClickListener {

    @Override
    protected int getLayoutID() {
        return R.layout.lc_web_activity;
    }

    private TextView titleText;
    private WebView webView;

    @Override
    protected void initViews() {
        titleText = getViewByID(R.id.tv_center_txt);
        webView = getViewByID(R.id.wv_lc);
    }

    @Override
    protected void initEvents() {
        boolean faq = getIntent().getIntExtra("fromwhere", 0) == 2;
        titleText.setText(faq ? "常见问题" : "协议范本");
        getViewByID(R.id.fl_left_back).setOnClickListener(this);
        // A plain WebViewClient keeps link navigation inside this WebView.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(AppConfig.getWebHost() + (faq ? "licai/faq.html" : "licai/xieyi.html"));
    }

    @Override
    public void onClick(View v) {
        // Only the back button uses this listener, so any click finishes the page.
        finish();
    }
}
