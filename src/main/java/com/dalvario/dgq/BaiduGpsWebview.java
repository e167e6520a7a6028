/*
 * Shows a route page in a WebView. The title and four route values come from the launching intent,
 * and the four values are added as query parameters to a route page on the configured server host.
 * The back button finishes the activity.
 */
package com.dalvario.dgq;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.base.BaseActivity;
import com.dalvario.dgq.base.AppConfig;

/**
 * 公司线路：起点 sn、终点 en（公司地址，坐标 lat/lng）的路线页，在网页里显示；标题取 webView_title
 */
public class BaiduGpsWebview extends BaseActivity implements View.OnClickListener {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dgq_baidu_gps_webview);
        Button backButton = (Button) findViewById(R.id.btn_back);
        TextView titleText = (TextView) findViewById(R.id.tv_back);
        webView = (WebView) findViewById(R.id.wv_baidu_gps);
        String title = getIntent().getStringExtra("webView_title");
        // A missing title extra falls back to the default route label.
        titleText.setText(title == null ? "线路" : title);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView rather than handing it
        // to an external browser.
        webView.setWebViewClient(new WebViewClient());
        // appendQueryParameter percent-encodes each value, so Chinese or spaced place names in sn
        // and en survive in the URL. Because text() maps absent extras first, all four parameters
        // are always present in the built URL.
        String url = Uri.parse(AppConfig.getServerHost() + "web/map/route.html").buildUpon()
                .appendQueryParameter("lat", text(getIntent().getStringExtra("lat")))
                .appendQueryParameter("lng", text(getIntent().getStringExtra("lng")))
                .appendQueryParameter("sn", text(getIntent().getStringExtra("sn")))
                .appendQueryParameter("en", text(getIntent().getStringExtra("en")))
                .build().toString();
        webView.loadUrl(url);
        backButton.setOnClickListener(this);
    }

    /**
     * Maps null to an empty string before the value reaches appendQueryParameter.
     */
    private static String text(String s) {
        return s == null ? "" : s;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            finish();
        }
    }
}
