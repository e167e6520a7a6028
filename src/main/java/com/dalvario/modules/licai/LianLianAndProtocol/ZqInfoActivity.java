/*
 * Shows the loan-information page from the app's web host under a fixed title. It uses the same
 * layout and view ids as the other licai web pages, and the back button closes it.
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
 * 理财产品的借款信息（债权与逾期处理）页，页面在 web 服务器上
 */
public class ZqInfoActivity extends CustomBaseActivity<CustomBaseBiz> implements View.OnClickListener {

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
        titleText.setText("借款信息");
        getViewByID(R.id.fl_left_back).setOnClickListener(this);
        // A plain WebViewClient keeps link navigation inside this WebView.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(AppConfig.getWebHost() + "licai/zqinfo.html");
    }

    @Override
    public void onClick(View v) {
        // Only the back button uses this listener, so any click closes the page.
        finish();
    }
}
