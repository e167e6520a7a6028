/*
 * Shows the outcome of binding a bank card through a web page loaded from the "url" extra. A
 * failure is read from the desc parameter of the loaded URL in onUrlLoaded. Success comes from
 * reloading the user's card list, which is then stored in the shared FashionStatue state. Both
 * outcomes set resultState and reveal the result layout registered as the empty state. finish()
 * runs in two passes guarded by hasFinished: the first pass acts on resultState and calls finish()
 * again, and the second pass reaches super.finish().
 */
package com.dalvario.modules.dagongloan.RepayWithhold.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.base.BaseApp;
import com.dalvario.dgq.httpclient.HttpCallback;
import com.dalvario.dgq.httpclient.HttpClient2;
import com.dalvario.dgq.httpclient.JsonParser;
import com.dalvario.modules.dagongloan.RepayWithhold.ClassCache.FashionStatue;
import com.dalvario.modules.dagongloan.RepayWithhold.base.BaseHuifuActivity;
import com.dalvario.modules.dagongloan.RepayWithhold.model.RepayModel;
import com.dalvario.modules.dagongloan.api.ApiUrls;
import com.dalvario.modules.dagongloan.repayment.view.RepaymentActivity_new;
import com.dalvario.util.StringUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class BankInfoForHuifuActivity extends BaseHuifuActivity {

    private ImageView statusIcon;
    private TextView statusText, descText;
    /**
     * 0 means no result yet, 1 bound and 2 failed; finish() branches on this value.
     */
    private int resultState;
    /**
     * Once true, finish() skips the result handling and closes the page, and the retry listener
     * stops reloading.
     */
    private boolean hasFinished;

    @Override
    protected void initEvents() {
        super.initEvents();
        String url = getIntent().getStringExtra("url");
        if (!StringUtil.isEmpty(url)) {
            webView.loadUrl(url);
            result_msv.setEmptyResId(R.layout.activity_wait_result);
            result_msv.showLoading();
            statusIcon = (ImageView) findViewById(R.id.wait_icon);
            statusText = (TextView) findViewById(R.id.wait_statue);
            descText = (TextView) findViewById(R.id.wait_des);
            result_msv.showContent();
        } else {
            // With no url there is nothing to wait for, so the flag is set and the next finish()
            // closes the page directly.
            hasFinished = true;
            result_msv.showError();
        }
        result_msv.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!hasFinished) {
                    // 3 is the error status
                    if (result_msv.getViewStatus() == 3) {
                        result_msv.showLoading();
                        getUserBankList();
                    }
                }
            }
        });
    }

    @Override
    protected void onReload() {
        getUserBankList();
    }

    @Override
    protected void onUrlLoaded(String url) {
        try {
            // Escapes any '%' that is not followed by two hex digits so URLDecoder accepts it;
            // e.g. "a=5%&desc=x" becomes "a=5%25&desc=x" and decodes back to "a=5%&desc=x".
            String newStr = url.replaceAll("%(?![0-9a-fA-F]{2})", "%25");
            String decode = URLDecoder.decode(newStr, "utf-8");
            // Takes everything from the first "&desc=" to the end and strips the marker, e.g.
            // "...?code=9&desc=card error" gives "card error".
            String desc = decode.substring(decode.indexOf("&desc="), decode.length()).replace("&desc=", "");
            showBindFailure(desc);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onRefresh() {
    }

    @Override
    public void finish() {
        if (!hasFinished) {
            hasFinished = true;
            if (resultState == 1) {//绑定成功
                // Clears the registered activity stack and sets the FashionStatue flags before
                // opening the repayment screen; the recursive finish() then closes this page
                // through super.finish().
                BaseApp.ActivityStackHolderA.getInstance().finishAll();
                FashionStatue.Builder().isDetails = true;
                FashionStatue.Builder().goRenewal = false;
                startActivity(RepaymentActivity_new.class);
                finish();
            } else if (resultState == 2 || resultState == 0) {//绑定失败或无结果
                finish();
            }
        } else {
            super.finish();
        }
    }

    public void Confirm(View view) {
        finish();
    }

    /*
    获取用户绑定卡列表
     */
    public void getUserBankList() {
        HttpClient2.get(ApiUrls.userBankList(), new HttpCallback() {
            @Override
            public void onSuccess(int state, String msg, Object obj) {
                List<RepayModel> list = JsonParser.parseList(obj, RepayModel.class, new ArrayList<RepayModel>());
                // An empty list leaves the current view in place rather than reporting success.
                if (list != null && list.size() > 0) {
                    FashionStatue.Builder().bankinfoList = list;
                    showBindSuccess();
                }
            }

            @Override
            public void onFailure(int state, String msg, Object obj) {
                showShortToast(msg);
                result_msv.showError();
            }
        });
    }

    private void showBindSuccess() {
        result_msv.showEmpty();
        resultState = 1;
        statusIcon.setImageResource(R.drawable.repayicon);
        statusText.setText("绑定成功");
    }

    private void showBindFailure(String errorMsg) {
        result_msv.showEmpty();
        resultState = 2;
        statusIcon.setImageResource(R.drawable.pay_fail);
        statusText.setText("绑定失败");
        // The literal text "null" from the URL is treated as having no description.
        if (!errorMsg.equals("null")) {
            descText.setText(errorMsg);
        } else {
            descText.setText("");
        }
    }

}
