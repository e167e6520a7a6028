/*
 * Shows the result of a repayment and decides where the user goes when the page closes. initEvents
 * either loads the payment web page in the inherited webView or, when the shared FashionStatue
 * flag says no web payment is in progress, shows the failure screen straight from the intent's
 * error text. Payment signals and the retry button call getPayResult or the presenter's
 * queryPayResult, and the presenter answers through showPayResult, showToast and removeDialog.
 * Each show method records a payStatus that finish later reads to pick the navigation path, so the
 * status must be set before the page closes.
 */
package com.dalvario.modules.dagongloan.RepayWithhold.view;

import android.view.View;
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
import com.dalvario.util.StringUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 *Description:还款结果页
 */
public class RepaymentPayActivity extends BaseHuifuActivity implements RenewalPayView {
    private TextView descText;
    private ImageView statusIcon;
    private TextView statusText;

    private RenewalPresenter presenter;
    private boolean hasFinished;//是否已经执行finish操作
    private int payStatus; //支付状态：1还款成功 2还款失败 3还款进行中 4只关闭还款页面

    @Override
    protected void initEvents() {
        super.initEvents();
        presenter = new RenewalPresenter(context, this);
        // The url extra is only used on the web-payment path; if it is empty or missing, the error
        // view is shown instead.
        String url = getIntent().getStringExtra("url");
        result_msv.setEmptyResId(R.layout.activity_wait_result);
        result_msv.showLoading();//加载动画
        // These views belong to activity_wait_result, set as the empty layout above, and the show
        // methods fill them after calling showEmpty.
        statusIcon = findViewById(R.id.wait_icon);
        statusText = findViewById(R.id.wait_statue);
        descText = findViewById(R.id.wait_des);
        if (FashionStatue.Builder().isPayWeb) {
            if (!StringUtil.isEmpty(url)) {
                webView.loadUrl(url);
                result_msv.showContent();
            } else {
                result_msv.showError();
            }
            result_msv.setOnRetryClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    //3为错误状态
                    if (result_msv.getViewStatus() == 3) {
                        result_msv.showLoading();
                        // A retry queries once without polling, so a pending code ends in
                        // showWaiting rather than another poll.
                        presenter.queryPayResult(false);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            // On this path the ErrorMsg extra becomes the failure description; if it is null or
            // the literal text "null", the description is left blank.
            String errorCode = getIntent().getStringExtra("ErrorMsg");
            showFailure(errorCode);
        }
    }

    @Override
    protected void onPaySuccessSignal() {
        //成功
        showSuccess();
    }

    @Override
    protected void onPayFailSignal(String extra) {
        //轮训
        getPayResult(true);
    }

    @Override
    protected void onPayRetry() {
        //轮训
        getPayResult(true);
    }


    @Override
    public void finish() {
        // The first call chooses the navigation by payStatus and then calls finish again; that
        // nested call sees hasFinished set and reaches super.finish, so the method does not loop.
        // Example: payStatus 2 clears the stack, sets isDetails true, opens RepaymentActivity_new,
        // and the inner finish then closes this page.
        if (!hasFinished) {
            hasFinished = true;
            switch (payStatus) {
                // This branch does not call finish again; any later call goes straight to
                // super.finish.
                case 1: //成功
                    BaseApp.Companion.getActivityStack().finishAll();
                    presenter.onRepaySuccess();
                    break;
                case 2: //失败
                    BaseApp.Companion.getActivityStack().finishAll();
                    FashionStatue.Builder().isDetails = true;
                    FashionStatue.Builder().goRenewal = false;
                    startActivity(RepaymentActivity_new.class);
                    finish();
                    break;
                case 3: //进行中
                    BaseApp.Companion.getActivityStack().finishAll();
                    FashionStatue.Builder().goRenewal = false;
                    startActivity(RepaymentActivity_new.class);
                    finish();
                    break;
                case 4: //只关闭还款页面
                    finish();
                    break;
                // payStatus stays 0 when no result has been shown, so this branch only closes the
                // page.
                default:
                    finish();
                    break;
            }
        } else {
            super.finish();
        }
    }

    @Override
    public void getPayResult(boolean isPolling) {
        // The base class runs its part first, then the presenter queries the result with the same
        // polling flag.
        super.getPayResult(isPolling);
        presenter.queryPayResult(isPolling);
    }

    private void showSuccess() {
        payStatus = 1;
        result_msv.showEmpty();
        statusIcon.setImageResource(R.drawable.repayicon);
        statusText.setText("还款成功");
        descText.setText("您已成功还款，按时还款可成为安心记加班老用户，享受借钱VIP通道。");
    }

    private void showFailure(String desc) {
        payStatus = 2;
        result_msv.showEmpty();
        statusIcon.setImageResource(R.drawable.pay_fail);
        statusText.setText("还款失败");
        if (!StringUtil.isEmpty(desc) && !"null".equals(desc)) {
            descText.setText(desc);
        } else {
            descText.setText("");
        }
    }

    private void showWaiting() {
        payStatus = 3;
        result_msv.showEmpty();
        statusIcon.setImageResource(R.drawable.pay_wait);
        statusText.setText("");
        descText.setText("提交成功,请耐心等待还款结果");
    }

    /**
     * Confirm and goSelectFragment both go through the overridden finish, so the navigation chosen
     * by payStatus applies here too.
     */
    public void Confirm(View view) {
        finish();
    }

    @Override
    public void showToast(String msg) {
        // Any presenter message also switches to the error view, which lets the retry button query
        // again.
        showShortToast(msg);
        result_msv.showError();
    }

    @Override
    public void showPayResult(String code, String info, String errorCode, boolean isPolling) {
        removeLoadDialog();
        // An empty code leaves the screen unchanged; only the loading dialog is removed.
        if (!StringUtil.isEmpty(code)) {
            if (("02000002").equals(code)) {
                //成功
                showSuccess();
            } else if (("02000003").equals(code)) {
                //失败
                showFailure(info);
                if (!StringUtil.isEmpty(errorCode)) {
                    // For these error codes the failure screen still shows, but payStatus becomes
                    // 4, so closing ends only this page instead of clearing the stack and opening
                    // RepaymentActivity_new.
                    if (("201210").equals(errorCode) || ("201730").equals(errorCode) || ("20197").equals(errorCode) ||
                            ("201739").equals(errorCode)) {
                        payStatus = 4;
                    }
                }
            } else {
                // Any other code counts as pending: while polling, the wait is handed to
                // getWaitResult; otherwise the waiting screen shows and payStatus becomes 3.
                if (isPolling) {
                    getWaitResult(false);
                } else {
                    showWaiting();
                }
            }
        }
    }

    @Override
    public void isOrderSuccess(int code) {
        OrderNumber orderRenewalRepayEnter = OrderHelper.getOrderNumber();
        // Code 0 stores the flag as true and refreshes only if the stored order status is 0; code
        // 4 stores false and always refreshes.
        if (code == 0) {
            sp.putBoolean("dgdGetOderTrue", true);
            if (orderRenewalRepayEnter.status == 0) {
                presenter.refreshOrder();
            } else {
                showShortToast("您的订单有变化,请重新打开");
            }
        } else if (code == 4) {

            sp.putBoolean("dgdGetOderTrue", false);

            presenter.refreshOrder();
        } else if (code == -500) {
            showShortToast("网络请求失败...");
        } else {
            // Other codes show the customer-service toast only when the stored order has pid 0;
            // otherwise nothing visible happens.
            if (orderRenewalRepayEnter.pid == 0) {
                showShortToast("请联系客服...");
            }
        }
    }

    @Override
    public void removeDialog(String msg, int code) {
        removeLoadDialog();
        showShortToast(msg);
        // Only -500 switches to the error view, where the retry listener from initEvents can query
        // again.
        if (code == -500) {
            result_msv.showError();
        }
    }

    @Override
    public void goSelectFragment() {
        finish();
    }
}
