/*
 * Opens the url from its arguments in a JavaScript-enabled WebView that keeps navigation inside
 * itself. canGoBack and goBack let the hosting page send back presses to the web history first.
 */
package com.dalvario.modules.finance.dagongloan.loanmain;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalvario.app.R;
import com.dalvario.base.CustomBaseBiz;
import com.dalvario.base.CustomBaseFragment;

/**
 * 借款页面底部"借钱"页签：在页面里打开服务器给的网页（"url"），返回键先在网页里后退
 */
public class JqFragment extends CustomBaseFragment<CustomBaseBiz> {
    private WebView webView;
    private ExpandListener expandListener;

    /**
     * 网页是否展开成整页的变化（展开时宿主页面的返回直接关闭页面）
     */
    public interface ExpandListener {
        /**
         * expand is true when the web page takes the whole screen.
         */
        void onExpandChanged(boolean expand);
    }

    /**
     * The url is kept in the arguments Bundle, so it survives fragment recreation. initEvents
     * reads it back under the same "url" key.
     */
    public static JqFragment newInstance(String url) {
        JqFragment fragment = new JqFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    public void setExpandListener(ExpandListener expandListener) {
        this.expandListener = expandListener;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.dgd_jq_fragment;
    }

    @Override
    protected void initViews(View view) {
        webView = getViewByID(R.id.wv_jq);
    }

    @Override
    protected void initEvents() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        // With no arguments or no url, the WebView stays blank.
        String url = getArguments() != null ? getArguments().getString("url") : null;
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    public boolean canGoBack() {
        // Returns false until initViews has set webView, so a back press before then is not taken
        // here.
        return webView != null && webView.canGoBack();
    }

    public void goBack() {
        if (webView != null) {
            webView.goBack();
        }
    }
}
