/*
 * Shows a repayment web page whose address comes from the "loadurl" intent extra, inside a web
 * view that reports scrolling. A close button is revealed with a short slide-in animation the
 * first time the page is scrolled, and tapping it finishes the activity. initEvents relies on the
 * view and animation fields that initViews fills in.
 */
package com.dalvario.modules.dagongloan.h5;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.dalvario.app.R;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.modules.licai.Common.Widget.ScrollWebView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 还款H5页面
 */
public class RepaymentH5Activity extends CustomBaseActivity {

    private ScrollWebView webView;
    private Animation enterAnimation;
    private Button closeButton;
    private RelativeLayout messageLayout;

    @Override
    protected int getLayoutID() {
        return R.layout.repayment_h5;
    }

    @Override
    protected void initViews() {
        webView = (ScrollWebView) getViewByID(R.id.sc_repayment_h5);
        enterAnimation = AnimationUtils.loadAnimation(this, R.anim.lc_translate_in);
        closeButton = (Button) getViewByID(R.id.btn_proto_bottom);
        messageLayout = (RelativeLayout) getViewByID(R.id.dagongloan_rl_message);
        // The shared message area that comes with the layout is not used on this page.
        messageLayout.setVisibility(View.GONE);
    }

    @Override
    protected void initEvents() {
        String loadurl = getIntent().getStringExtra("loadurl");
        webView.setOnScrollChangedCallback(new ScrollWebView.OnScrollChangedCallback() {
            @Override
            public void onScroll(boolean scroolStatus) {
                // Show the close button once, on the first scroll
                if (closeButton.getVisibility() == View.GONE) {
                    closeButton.setVisibility(View.VISIBLE);
                    // The duration from the animation resource is overridden to 100 ms before the
                    // animation plays.
                    enterAnimation.setDuration(100);
                    closeButton.startAnimation(enterAnimation);
                }
            }
        });
        try {
            // JavaScript is turned on before loadUrl so that page scripts run on the first load;
            // any exception here is ignored and the activity stays open.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadUrl(loadurl);
        } catch (Exception e) {
        }
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // The activity is finished first, and then the click is reported to the analytics
                // helper.
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }
}
