/*
 * Shows the outcome of binding a bank card through a web page. The URL from the intent is loaded
 * in the inherited webView. A result redirect handed to handleResultUrl becomes a failure screen,
 * while loadData fetches the user's card list and shows success when the list is not empty.
 * resultState records which screen is up (0 before any result, 1 success, 2 failure), and finish()
 * reads it with bankType to pick the next screen. On success the card list is stored in the shared
 * FashionStatue builder, along with two navigation flags.
 */
package com.dalvario.modules.finance.dagongloan.RepayWithhold.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.base.BaseApp;
import com.dalvario.dgq.httpclient.HttpCallback;
import com.dalvario.dgq.httpclient.HttpClient2;
import com.dalvario.dgq.httpclient.JsonParser;
import com.dalvario.modules.dagongloan.api.ApiUrls;
import com.dalvario.modules.finance.dagongloan.RepayWithhold.ClassCache.FashionStatue;
import com.dalvario.modules.finance.dagongloan.RepayWithhold.base.BaseHuifuActivity;
import com.dalvario.modules.finance.dagongloan.RepayWithhold.model.RepayModel;
import com.dalvario.modules.finance.dagongloan.daka.CheckInActivity;
import com.dalvario.modules.finance.dagongloan.repayment.view.RepaymentActivity_new;
import com.dalvario.util.StringUtil;
import com.dalvario.widget.common.MultipleStatusView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class BankInfoForHuifuActivity extends BaseHuifuActivity {
    private ImageView statusIcon;
    private TextView statusTitle, statusDesc;
    /**
     * Taken from the "type" extra; after a successful bind, 1 leads to CheckInActivity and any
     * other value leads to RepaymentActivity_new.
     */
    private int bankType;
    /**
     * Once true, finish() goes straight to the platform's finish and the retry listener only
     * records the click.
     */
    private boolean closing;
    private int resultState;

    @Override
    protected void initEvents() {
        super.initEvents();
        findViewById(R.id.dagongloan_rl_message).setVisibility(View.GONE);
        String url = getIntent().getStringExtra("url");
        bankType = getIntent().getIntExtra("type", 0);
        // Without a URL there is nothing to bind, so the page is marked closing and shows the
        // error view; pressing back then closes it at once.
        if (!StringUtil.isEmpty(url)) {
            webView.loadUrl(url);
            // The empty layout serves as the result screen, so its status views are looked up
            // after it is set; showBindSuccess and showBindFailure then fill them in.
            result_msv.setEmptyResId(R.layout.activity_wait_result);
            result_msv.showLoading();
            statusIcon = (ImageView) findViewById(R.id.wait_icon);
            statusTitle = (TextView) findViewById(R.id.wait_statue);
            statusDesc = (TextView) findViewById(R.id.wait_des);
            result_msv.showContent();
        } else {
            closing = true;
            result_msv.showError();
        }
        result_msv.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The card list is fetched again only when the page is not closing and the status
                // view reports status 3.
                if (!closing) {
                    int viewStatus = result_msv.getViewStatus();
                    MultipleStatusView multipleStatusView = result_msv;
                    if (viewStatus == 3) {
                        result_msv.showLoading();
                        getUserBankList();
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    protected void onRetryLoad() {

    }

    @Override
    protected void loadData() {
        getUserBankList();
    }

    @Override
    protected void handleResultUrl(String url) {
        try {
            // Each '%' not followed by two hex digits is first escaped to '%25' so URLDecoder
            // accepts it; for example '50%off' becomes '50%25off' and decodes back to '50%off'.
            url = URLDecoder.decode(url.replaceAll("%(?![0-9a-fA-F]{2})", "%25"), "UTF-8");
            int start = url.indexOf("&desc=");
            int endasdsds = url.length();
            // The description is everything from the first '&desc=' to the end; without that
            // marker the token is empty and the failure screen shows no description.
            String token = start < 0 ? "" : url.substring(start, endasdsds);
            showBindFailure(token.replace("&desc=", ""));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void finish() {
        // The first call marks the page closing, navigates according to resultState and then calls
        // itself; that inner call reaches super.finish() because closing is now true.
        if (!closing) {
            closing = true;
            if (resultState == 1) {
                // After a successful bind, every activity in the shared stack is closed and the
                // FashionStatue flags are set before the next screen starts.
                BaseApp.ActivityStackHolderA.getInstance().finishAll();
                FashionStatue.Builder().isDetails = true;
                FashionStatue.Builder().goRenewal = false;
                if (bankType == 1) {
                    startActivity(CheckInActivity.class);
                } else {
                    startActivity(RepaymentActivity_new.class);
                }
                finish();
            } else if (resultState == 2) {
                finish();
            } else if (resultState == 0) {
                finish();
            }
        } else {
            super.finish();
        }
    }

    public void Confirm(View v) {
        finish();
    }

    /**
     * 获取用户的绑定银行卡列表
     */
    public void getUserBankList() {
        // A successful reply with a null or empty list leaves the screen unchanged. A failure
        // shows the message and the error view, whose retry button calls this method again.
        HttpClient2.request(
                ApiUrls.getUserBankListParams(),
                new HttpCallback() {
                    @Override
                    public void onSuccess(int status, String message, Object obj) {
                        List<RepayModel> bankinfoList = JsonParser.parseList(obj, RepayModel.class, new ArrayList<RepayModel>());
                        if (bankinfoList != null && bankinfoList.size() > 0) {
                            FashionStatue.Builder().bankinfoList = bankinfoList;
                            showBindSuccess();
                        }
                    }

                    @Override
                    public void onFailure(int status, String message, Object obj) {
                        showShortToast(message);
                        result_msv.showError();
                    }
                }
        );
    }

    /**
     * 显示绑定成功
     */
    private void showBindSuccess() {
        result_msv.showEmpty();
        resultState = 1;
        statusIcon.setImageResource(R.drawable.repayicon);
        statusTitle.setText("绑定成功");
    }

    /**
     * 显示绑定失败
     */
    private void showBindFailure(String desc) {
        result_msv.showEmpty();
        resultState = 2;
        statusIcon.setImageResource(R.drawable.pay_fail);
        statusTitle.setText("绑定失败");
        // The literal text "null" counts as no description.
        if (!desc.equals("null")) {
            statusDesc.setText(desc);
        } else {
            statusDesc.setText("");
        }
    }
}
