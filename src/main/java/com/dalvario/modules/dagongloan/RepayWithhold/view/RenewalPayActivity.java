/*
 * Displays the result of a renewal payment. When FashionStatue.isPayWeb is set, the payment url
 * from the intent loads in the inherited web view, and each page load or refresh asks
 * RenewalPresenter for the payment result. Otherwise the ErrorMsg extra is shown as a failure
 * straight away. showPayResult maps the returned code to success, failure or pending, and each
 * outcome sets resultState. finish() acts on resultState once, guarded by isFinished; a success
 * submits the renewal through the presenter, whose callbacks isOrderSuccess and goSelectFragment
 * decide where the user goes next.
 */
package com.dalvario.modules.dagongloan.RepayWithhold.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.base.BaseApp;
import com.dalvario.modules.dagongloan.RepayWithhold.ClassCache.FashionStatue;
import com.dalvario.modules.dagongloan.RepayWithhold.presenter.RenewalPresenter;
import com.dalvario.modules.dagongloan.RepayWithhold.base.BaseHuifuActivity;
import com.dalvario.modules.dagongloan.helper.OrderHelper;
import com.dalvario.modules.dagongloan.model.OrderNumber;
import com.dalvario.modules.dagongloan.repayment.view.RepaymentActivity_new;
import com.dalvario.modules.dagongloan.repayment.view.RepaymentTwoFragment;
import com.dalvario.modules.finance.dagongloan.loanEntrance.DgdEntranceActivity;
import com.dalvario.util.StringUtil;

import java.util.ArrayList;

public class RenewalPayActivity extends BaseHuifuActivity implements RenewalPayView {

    private ImageView statusIcon;
    private TextView statusText, tipText, subText;
    private Button confirmButton;
    /**
     * Set on the first finish() call, or at once when no url was given; after that, finish() goes
     * straight to super.finish().
     */
    private boolean isFinished;
    /**
     * 0 none, 1 success, 2 failure, 3 pending and 4 a failure that only closes the page, as
     * labelled in finish().
     */
    private int resultState;
    private RenewalPresenter renewalPresenter;
    private String renewalDays, repayDate;

    @Override
    protected void initEvents() {
        super.initEvents();
        renewalPresenter = new RenewalPresenter(context, this);
        String payUrl = getIntent().getStringExtra("url");
        // The result layout is registered as the empty state, so each show method below reveals it
        // with showEmpty().
        result_msv.setEmptyResId(R.layout.pay_content);
        result_msv.showLoading();
        statusIcon = (ImageView) findViewById(R.id.pay_icon);
        tipText = (TextView) findViewById(R.id.pay_tv_1);
        subText = (TextView) findViewById(R.id.pay_tv_2);
        statusText = (TextView) findViewById(R.id.pay_statue);
        confirmButton = (Button) findViewById(R.id.renewalfragment_btn_next);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (FashionStatue.Builder().isPayWeb) {
            if (!StringUtil.isEmpty(payUrl)) {
                webView.loadUrl(payUrl);
                result_msv.showContent();
            } else {
                isFinished = true;
                result_msv.showError();
            }
            result_msv.setOnRetryClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 3 is the error status
                    if (result_msv.getViewStatus() == 3) {
                        result_msv.showLoading();
                        // canRetry false makes a still-pending result show the pending state
                        // instead of waiting again.
                        renewalPresenter.queryPayResult(false);
                    }
                }
            });
        } else {
            // A pay error from the quick-pay screen arrives in this extra and is displayed as a
            // failure.
            String errorMsg = getIntent().getStringExtra("ErrorMsg");
            showRenewalFailure(errorMsg);
        }
    }

    @Override
    protected void onReload() {
        showRenewalSuccess();
    }

    @Override
    protected void onUrlLoaded(String url) {
        getPayResult(true);
    }

    @Override
    protected void onRefresh() {
        getPayResult(true);
    }

    @Override
    public void finish() {
        if (!isFinished) {
            isFinished = true;
            switch (resultState) {
                case 1://续期成功
                    // After the stack is cleared, submitRenewal runs and this call does not close
                    // the page itself. The presenter's isOrderSuccess or goSelectFragment callback
                    // later calls finish(), which then reaches super.finish().
                    BaseApp.ActivityStackHolderA.getInstance().finishAll();
                    FashionStatue.Builder().goRenewal = false;
                    renewalPresenter.submitRenewal();
                    break;
                case 2://续期失败
                case 3://续期支付中
                    // Failure and pending both return to the repayment screen with goRenewal set
                    // to true.
                    BaseApp.ActivityStackHolderA.getInstance().finishAll();
                    FashionStatue.Builder().goRenewal = true;
                    startActivity(RepaymentActivity_new.class);
                    finish();
                    break;
                case 4://特殊错误，直接finish
                    finish();
                    break;
                case 0://没有支付
                default:
                    finish();
                    break;
            }
        } else {
            super.finish();
        }
    }

    @Override
    public void getPayResult(boolean canRetry) {
        super.getPayResult(canRetry);
        renewalPresenter.queryPayResult(canRetry);
    }

    private void showRenewalSuccess() {
        resultState = 1;
        result_msv.showEmpty();
        // Index 0 holds the renewal days and index 1 the repayment date; a shorter list leaves
        // both fields as they were.
        ArrayList<String> list = (ArrayList<String>) BaseApp.getInstance().getDataTable("XuqiData", true);
        if (list != null && list.size() > 1) {
            renewalDays = list.get(0);
            repayDate = list.get(1);
        }
        confirmButton.setClickable(true);
        tipText.setText("您已成功续期" + renewalDays + "天");
        subText.setVisibility(View.VISIBLE);
        subText.setText("还款时间为" + repayDate);
        statusText.setText("续期成功");
        statusIcon.setImageResource(R.drawable.pay_success);
    }

    private void showRenewalFailure(String result) {
        resultState = 2;
        result_msv.showEmpty();
        statusIcon.setImageResource(R.drawable.pay_fail);
        statusText.setText("续期失败");
        tipText.setVisibility(View.INVISIBLE);
        subText.setVisibility(View.VISIBLE);
        if (StringUtil.isEmpty(result)) {
            subText.setText("很遗憾，续期没有成功，您可以点击确认重新申请续期");
        } else {
            subText.setText(result);
            // This exact message is cleared to blank text instead of being shown.
            if ("请求已受理".equals(result)) {
                subText.setText("");
            }
        }
    }

    private void showRenewalPending() {
        // Only the state changes; the result layout keeps its default texts.
        resultState = 3;
        result_msv.showEmpty();
    }

    @Override
    public void showToast(String info) {
        showShortToast(info);
        // Showing the error state lets the retry listener query the result again.
        result_msv.showError();
    }

    @Override
    public void showPayResult(String code, String msg, String error, boolean canRetry) {
        removeLoadDialog();
        // An empty code changes nothing on screen apart from removing the loading dialog.
        if (!StringUtil.isEmpty(code)) {
            if ("02000002".equals(code)) {//成功
                showRenewalSuccess();
            } else if ("02000003".equals(code)) {//失败
                showRenewalFailure(msg);
                if (!StringUtil.isEmpty(error)) {
                    // these error codes close the page without returning to repayment
                    if ("201210".equals(error) || "201730".equals(error) || "20197".equals(error) || "201739".equals(error)) {
                        // This must come after showRenewalFailure, which sets resultState to 2, so
                        // that the value 4 is the one that remains.
                        resultState = 4;
                    }
                }
            } else {//支付中
                // Example: a pending result after a page load (canRetry true) is handed to
                // getWaitResult(false), while a pending result with canRetry false sets state 3.
                if (canRetry) {
                    getWaitResult(false);
                } else {
                    showRenewalPending();
                }
            }
        }
    }

    @Override
    public void isOrderSuccess(int isSuccess) {
        OrderNumber order = OrderHelper.getOrder();
        if (isSuccess == 0) {//续期成功
            RepaymentTwoFragment.setShowType(1);
            startActivity(RepaymentActivity_new.class);
            // isFinished is already true from the first finish() pass, so this call closes the
            // page.
            finish();
        } else if (isSuccess == -500) {
            showShortToast("网络请求失败...");
        } else {
            // Any other status with a parent id of 0 asks the user to contact support; with a
            // nonzero parent id, only status 4 shows a message.
            if (order.pid == 0) {
                showShortToast("请联系客服...");
            } else {
                if (isSuccess == 4) {
                    showShortToast("订单状态异常");
                }
            }
        }
    }

    @Override
    public void removeDialog(String s, int code) {
        removeLoadDialog();
        showShortToast(s);
        // Only the -500 code switches to the error view; other codes just show the toast.
        if (code == -500) {
            result_msv.showError();
        }
    }

    @Override
    public void goSelectFragment() {
        startActivity(DgdEntranceActivity.class);
        finish();
    }
}
