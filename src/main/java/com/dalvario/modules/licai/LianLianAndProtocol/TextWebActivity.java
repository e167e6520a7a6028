/*
 * Shows a web page whose title and URL come from the "topTitle" and "loadurl" extras. initEvents
 * reads the fields that initViews sets, so initViews must run first.
 */
package com.dalvario.modules.licai.LianLianAndProtocol;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.base.CustomBaseBiz;

/**
 * 理财的网页页：标题 "topTitle"，地址 "loadurl"
 */
public class TextWebActivity extends CustomBaseActivity<CustomBaseBiz> implements View.OnClickListener {
    private TextView titleText;
    private WebView webView;

    @Override
    protected int getLayoutID() {
        return R.layout.lc_web_activity;
    }

    @Override
    protected void initViews() {
        titleText = getViewByID(R.id.tv_center_txt);
        webView = getViewByID(R.id.wv_lc);
    }

    @Override
    protected void initEvents() {
        titleText.setText(getIntent().getStringExtra("topTitle"));
        getViewByID(R.id.fl_left_back).setOnClickListener(this);
        // A plain WebViewClient keeps link navigation inside this WebView.
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("loadurl");
        // With no "loadurl" extra, the page stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back button uses this listener, so any click closes the page.
        finish();
    }
}
