/*
 * Shows the result of a renewal ("delayed start") payment. When FashionStatue.isPayWeb is set, the
 * payment URL from the intent is loaded in the inherited webView; otherwise a failure is shown
 * with the ErrorMsg extra. Result URLs and retries ask RenewalPayPresenter for the payment result,
 * and showPayResult maps the returned code to a success, failure or processing screen. The
 * resultCode that screen sets decides where finish() goes. On success, finish() first queries the
 * order status, and isOrderSuccess then performs the navigation.
 */
package com.dalvario.modules.finance.dagongloan.RepayWithhold.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.base.BaseApp;
import com.dalvario.modules.dagongloan.model.OrderNumber;
import com.dalvario.modules.finance.dagongloan.RepayWithhold.ClassCache.FashionStatue;
import com.dalvario.modules.finance.dagongloan.RepayWithhold.base.BaseHuifuActivity;
import com.dalvario.modules.finance.dagongloan.RepayWithhold.presenter.RenewalPayPresenter;
import com.dalvario.modules.finance.dagongloan.loanmain.view.LoanActivity;
import com.dalvario.modules.finance.dagongloan.repayment.view.RepaymentActivity_new;
import com.dalvario.modules.finance.dagongloan.repayment.view.RepaymentTwoFragment;
import com.dalvario.modules.finance.dagongloan.session.LoanSession;
import com.dalvario.util.StringUtil;
import com.dalvario.widget.common.MultipleStatusView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

/**
 * 续期页面
 */
public class RenewalPayActivity extends BaseHuifuActivity implements PayResultView {
    private ImageView statusIcon;
    private TextView primaryText, secondaryText;
    private TextView statusText;
    private Button confirmButton;

    private String lastEntryDate;               //续期成功后的最晚入职时间
    private String termDays;                    //延期天数

    /**
     * 1 success, 2 failure, 3 processing, 4 failure with one of the listed msgCodes, and 0 while
     * no result is shown; finish() branches on it.
     */
    private int resultCode;
    /**
     * When true, finish() goes straight to super.finish(); finish() sets it before calling itself,
     * so that inner call ends the activity.
     */
    private boolean finishing;
    private RenewalPayPresenter presenter;

    @Override
    protected void initEvents() {
        setActTitle("安心找工作");
        super.initEvents();
        presenter = new RenewalPayPresenter(context, this);
        String url = getIntent().getStringExtra("url");
        result_msv.setEmptyResId(R.layout.pay_content);
        result_msv.showLoading();
        statusIcon = (ImageView) findViewById(R.id.pay_icon);
        primaryText = (TextView) findViewById(R.id.pay_tv_1);
        secondaryText = (TextView) findViewById(R.id.pay_tv_2);
        statusText = (TextView) findViewById(R.id.pay_statue);
        // Placeholder texts stay on the result layout until one of the show methods replaces them.
        statusText.setText("延期入职处理中");
        primaryText.setText("已提交申请，请等待延期入职处理");
        confirmButton = (Button) findViewById(R.id.renewalfragment_btn_next);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // isPayWeb is set by QuickPayActivity: true after a payment URL was obtained, false after
        // an error.
        if (FashionStatue.Builder().isPayWeb) {
            // 支付URL获取成功
            if (!StringUtil.isEmpty(url)) {
                webView.loadUrl(url);
                result_msv.showContent();
            } else {
                // An empty URL shows the error view and marks the page finishing, so back closes
                // it at once until a retry clears the flag.
                finishing = true;
                result_msv.showError();
            }
            result_msv.setOnRetryClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    int viewStatus = result_msv.getViewStatus();
                    MultipleStatusView multipleStatusView = result_msv;
                    // On status 3 a retry clears finishing, so finish() goes back to its
                    // result-based navigation, and queries the result with firstCall false.
                    if (viewStatus == 3) {
                        finishing = false;
                        result_msv.showLoading();
                        presenter.queryPayResult(false);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            // 支付URL获取失败，直接显示支付失败
            showRenewFailure(getIntent().getStringExtra("ErrorMsg"));
        }
    }

    @Override
    protected void loadData() {
        // Marks the renewal successful directly, without querying the presenter.
        showRenewSuccess();
    }

    @Override
    protected void handleResultUrl(String errorUrl) {
        // A result URL from the page triggers a result query as a first call; the URL itself is
        // not read.
        getPayResult(true);
    }

    @Override
    protected void onRetryLoad() {
        getPayResult(true);
    }

    @Override
    public void finish() {
        // Failure and processing both send the user back to RepaymentActivity_new with goRenewal
        // true to reapply. Codes 4 and 0 simply close the page.
        if (!finishing) {
            finishing = true;
            switch (resultCode) {
                case 1:
                    // 成功
                    BaseApp.ActivityStackHolderA.getInstance().finishAll();
                    FashionStatue.Builder().goRenewal = false;
                    // Success does not close the page here; navigation waits for the presenter to
                    // call isOrderSuccess.
                    presenter.queryOrderStatus();
                    break;
                case 2:
                case 3:
                    // 失败或处理中，重新申请
                    BaseApp.ActivityStackHolderA.getInstance().finishAll();
                    FashionStatue.Builder().goRenewal = true;
                    startActivity(RepaymentActivity_new.class);
                    finish();
                    break;
                case 4:
                    finish();
                    break;
                default:
                    finish();
                    break;
            }
        } else {
            super.finish();
        }
    }

    @Override
    public void getPayResult(boolean firstCall) {
        super.getPayResult(firstCall);
        presenter.queryPayResult(firstCall);
    }

    /**
     * 显示延期入职成功
     */
    private void showRenewSuccess() {
        resultCode = 1;
        result_msv.showEmpty();
        // The table must hold at least two entries: renewal days at index 0 and the latest start
        // date at index 1.
        ArrayList data = (ArrayList) BaseApp.getInstance().getDataTable("XuqiData", true);
        if (data != null && data.size() > 1) {
            termDays = (String) data.get(0);//延期天数
            lastEntryDate = (String) data.get(1);//最晚入职时间
        }
        confirmButton.setClickable(true);
        primaryText.setText("您已成功延期入职" + termDays + "天");
        secondaryText.setVisibility(View.VISIBLE);
        secondaryText.setText("最迟入职时间为" + lastEntryDate);
        statusText.setText("延期入职成功");
        statusIcon.setImageResource(R.drawable.pay_success);
    }

    /**
     * 显示延期入职失败
     */
    private void showRenewFailure(String desc) {
        resultCode = 2;
        result_msv.showEmpty();
        statusIcon.setImageResource(R.drawable.pay_fail);
        statusText.setText("延期入职失败");
        primaryText.setVisibility(View.INVISIBLE);
        secondaryText.setVisibility(View.VISIBLE);
        if (StringUtil.isEmpty(desc)) {
            secondaryText.setText("很遗憾，延期入职没有成功，您可以点击确认重新申请延期入职");
        } else {
            secondaryText.setText(desc);
            // The reply "请求已受理" is shown as empty text rather than as a failure reason.
            if ("请求已受理".equals(desc)) {
                secondaryText.setText("");
            }
        }
    }

    /**
     * 显示处理中
     */
    private void showProcessing() {
        resultCode = 3;
        result_msv.showEmpty();
    }

    @Override
    public void showToast(String message) {
        showShortToast(message);
        result_msv.showError();
    }

    @Override
    public void showPayResult(String code, String desc, String msgCode, boolean firstCall) {
        removeLoadDialog();
        if (!StringUtil.isEmpty(code)) {
            if ("02000002".equals(code)) {
                // 成功
                showRenewSuccess();
            } else if ("02000003".equals(code)) {
                // 失败
                showRenewFailure(desc);
                // These message codes set resultCode 4, so finish() just closes the page instead
                // of sending the user back to reapply.
                if (!StringUtil.isEmpty(msgCode) && ("201210".equals(msgCode) || "201730".equals(msgCode) || "20197".equals(msgCode) || "201739".equals(msgCode)))
                    resultCode = 4;
            } else {
                // 处理中
                if (firstCall) {
                    // On the first call a processing answer goes to getWaitResult(false) instead
                    // of the processing screen; on later calls showProcessing is used.
                    getWaitResult(false);
                } else {
                    showProcessing();
                }
            }
        }
    }

    @Override
    public void isOrderSuccess(int bll) {
        OrderNumber mSelectPayBean = LoanSession.getSelectedOrder();
        // 0 opens repayment on tab 1 and closes the page, and -500 reports a network failure. For
        // any other value, pid 0 asks the user to contact support and 4 reports an abnormal order
        // state.
        if (bll == 0) {
            RepaymentTwoFragment.setSelectedTab(1);
            startActivity(RepaymentActivity_new.class);
            finish();
            return;
        } else if (bll == -500) {
            showShortToast("网络请求失败...");
            return;
        } else {
            // The selected order is read only on this branch.
            if (mSelectPayBean.pid == 0) {
                showShortToast("请联系客服...");
                return;
            }
            if (bll == 4) {
                showShortToast("订单状态异常");
                return;
            }
            return;
        }
    }

    @Override
    public void removeDialog(String message, int code) {
        removeLoadDialog();
        showShortToast(message);
        // Only code -500 brings up the error view, whose retry button queries the payment result
        // again.
        if (code == -500)
            result_msv.showError();
    }

    @Override
    public void goSelectFragment() {
        startActivity(LoanActivity.class);
        finish();
    }
}
