/*
 * Shows the payment channel's page in a WebView. The intent's "pay_url" is loaded with JavaScript
 * on, and the "from" extra picks the title. Back steps through web history first, then reopens the
 * loan entrance, which routes by the order's new state.
 */
package com.dalvario.modules.finance.dagongloan.lianlianPay.Pay;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalvario.app.R;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.base.CustomBaseBiz;
import com.dalvario.modules.finance.dagongloan.loanEntrance.DgdEntranceActivity;

/**
 * 支付通道的绑卡/支付页面（pay_url，from 0 为绑卡）。用户在通道页面里完成后返回，回到借款入口，由它按订单的新状态带到下一步
 */
public class LianLianPayWebViewActivity extends CustomBaseActivity<CustomBaseBiz> {
    private WebView webView;

    @Override
    protected int getLayoutID() {
        return R.layout.dgd_pay_web_activity;
    }

    @Override
    protected void initViews() {
        webView = getViewByID(R.id.wv_pay);
        getViewByID(R.id.dagongloan_iv_message).setVisibility(View.GONE);
    }

    @Override
    protected void initEvents() {
        // A missing "from" extra defaults to 0, so the page shows the card-binding title.
        setActTitle(getIntent().getIntExtra("from", 0) == 0 ? "绑定银行卡" : "支付");
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("pay_url");
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
            return;
        }
        // Once history is used up, the entrance is started and this page is finished, so it is not
        // left on the back stack.
        startActivity(new Intent(this, DgdEntranceActivity.class));
        finish();
    }
}
