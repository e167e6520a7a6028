/*
 * Shows the outcome of releasing an agreement, either after a payment page loaded in the inherited
 * web view or straight from intent data. Base-class callbacks and the presenter feed results into
 * showPayResult or the showRelease* methods, which fill one result panel and set resultState.
 * finish reads resultState and returnType to decide where the user goes next. FashionStatue's
 * singleton flags are read here and changed before the next screen starts. The hasFinished flag
 * makes the first finish call do the routing and any later call really close.
 */
package com.dalvario.modules.finance.dagongloan.RepayWithhold.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.base.BaseApp;
import com.dalvario.modules.dagongloan.model.OrderNumber;
import com.dalvario.modules.finance.dagongloan.RepayWithhold.ClassCache.FashionStatue;
import com.dalvario.modules.finance.dagongloan.RepayWithhold.base.BaseHuifuActivity;
import com.dalvario.modules.finance.dagongloan.RepayWithhold.presenter.RenewalPayPresenter;
import com.dalvario.modules.finance.dagongloan.session.LoanSession;
import com.dalvario.modules.finance.dagongloan.daka.CheckInActivity;
import com.dalvario.modules.finance.dagongloan.loanmain.view.LoanActivity;
import com.dalvario.modules.finance.dagongloan.repayment.view.RepaymentActivity_new;
import com.dalvario.util.StringUtil;

/**
 * 解除协议结果页面
 */
public class RepaymentPayActivity extends BaseHuifuActivity implements PayResultView {
    /**
     * 是否已执行过关闭前的处理
     */
    private boolean hasFinished;
    /**
     * 主标题
     */
    private TextView titleView;
    /**
     * 界面展示描述
     */
    private TextView descView;
    /**
     * 界面展示图片
     */
    private ImageView iconView;
    /**
     * 0:返回待还款详情/其他:返回打卡页面
     */
    private int returnType;
    /**
     * 界面presenter对象
     */
    private RenewalPayPresenter presenter;
    /**
     * Stays 0 until a result arrives, so finishing before any result takes the default branch and
     * just closes.
     */
    private int resultState;//1成功 2失败 3待确认 4失败且直接关闭

    @Override
    protected void initEvents() {
        setActTitle("安心找工作");
        super.initEvents();
        // Created before the retry listener and finish can use it; both call the presenter.
        presenter = new RenewalPayPresenter(context, this);
        String payUrl = getIntent().getStringExtra("url");
        returnType = getIntent().getIntExtra("type", 0);
        // The showRelease* methods fill the three views found below and then call showEmpty, so
        // this layout acts as the result panel.
        result_msv.setEmptyResId(R.layout.activity_wait_result);
        result_msv.showLoading();
        iconView = (ImageView) findViewById(R.id.wait_icon);
        titleView = (TextView) findViewById(R.id.wait_statue);
        descView = (TextView) findViewById(R.id.wait_des);
        // When the payment web flag is off, no page is loaded and the failure text comes from the
        // intent's ErrorMsg extra.
        if (FashionStatue.Builder().isPayWeb) {
            if (!StringUtil.isEmpty(payUrl)) {
                webView.loadUrl(payUrl);
                result_msv.showContent();
            } else {
                result_msv.showError();
            }
            result_msv.setOnRetryClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retry only re-queries from the error state and passes false to getPayResult.
                    int viewStatue = result_msv.getViewStatus();
                    // 3: 错误状态
                    if (viewStatue == 3) {
                        result_msv.showLoading();
                        presenter.getPayResult(false);
                    }
                }
            });
        } else {
            String error = getIntent().getStringExtra("ErrorMsg");
            showReleaseFailure(error);
        }
    }

    @Override
    protected void onPaySuccess() {
        showReleaseSuccess();
    }

    @Override
    protected void onPayResultRetry(String url) {
        getPayResult(true);
    }

    @Override
    protected void onPayRefresh() {
        getPayResult(true);
    }

    @Override
    public void finish() {
        // The first call routes by resultState. Branches 2, 3, 4 and the default call finish
        // again, which now reaches super.finish. Branch 1 does not close here and relies on a
        // later call such as goSelectFragment.
        if (!hasFinished) {
            hasFinished = true;
            switch (resultState) {
                case 1://完成解约
                    BaseApp.ActivityStack.getInstance().finishAll();
                    presenter.checkOrder();
                    break;
                case 2://失败返回起始页面
                    BaseApp.ActivityStack.getInstance().finishAll();
                    // Only the failure path sets isDetails; the waiting path just clears
                    // goRenewal.
                    FashionStatue.Builder().isDetails = true;
                    FashionStatue.Builder().goRenewal = false;
                    // A missing type extra gives 0, which goes back to the repayment details; any
                    // other value opens the check-in screen.
                    if (returnType == 0) {
                        startActivity(RepaymentActivity_new.class);
                    } else {
                        startActivity(CheckInActivity.class);
                    }
                    finish();
                    break;
                case 3://待确认返回起始页面
                    BaseApp.ActivityStack.getInstance().finishAll();
                    FashionStatue.Builder().goRenewal = false;
                    if (returnType == 0) {
                        startActivity(RepaymentActivity_new.class);
                    } else {
                        startActivity(CheckInActivity.class);
                    }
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
    public void getPayResult(boolean load) {
        // The base class runs first, then the presenter is asked with the same load flag.
        super.getPayResult(load);
        presenter.getPayResult(load);
    }

    /**
     * 解除协议成功
     */
    private void showReleaseSuccess() {
        resultState = 1;
        result_msv.showEmpty();
        iconView.setImageResource(R.drawable.repayicon);
        titleView.setText("解除协议成功");
        descView.setText("您已解除协议成功，若有找工作需求，仍可通过安心找工作网申请入职奖励定金");
    }

    /**
     * 解除协议失败
     *
     * @param error 失败描述
     */
    private void showReleaseFailure(String error) {
        resultState = 2;
        result_msv.showEmpty();
        iconView.setImageResource(R.drawable.pay_fail);
        titleView.setText("解除协议失败");
        // A literal "null" string is shown as blank, the same as an empty message.
        if (StringUtil.isEmpty(error) || "null".equals(error)) {
            descView.setText("");
        } else {
            descView.setText(error);
        }
    }

    /**
     * 解除协议待确认
     */
    private void showReleaseWaiting() {
        resultState = 3;
        result_msv.showEmpty();
        iconView.setImageResource(R.drawable.pay_wait);
        titleView.setText("");
        descView.setText("提交成功,请耐心等待解除协议结果");
    }

    public void Confirm(View v) {
        // Goes through the same state-based routing as a back press.
        finish();
    }

    /**
     * presenter操作
     */
    @Override
    public void showToast(String str) {
        showShortToast(str);
        // Besides the toast, this switches to the error view, which is the only state where the
        // retry click re-queries.
        result_msv.showError();
    }

    @Override
    public void showPayResult(String json, String msg, String code, boolean isSwitch) {
        removeLoadDialog();
        // An empty json removes the dialog and changes nothing else, leaving the current view as
        // it was.
        if (!StringUtil.isEmpty(json)) {
            // json carries a status: "02000002" means success, "02000003" means failure, and any
            // other value means still pending.
            if ("02000002".equals(json)) {
                showReleaseSuccess();
            } else if ("02000003".equals(json)) {
                showReleaseFailure(msg);
                if (!StringUtil.isEmpty(code)) {
                    // These codes keep the failure display but set state 4, so finish only closes.
                    // For example, code "201730" closes without returning to a start page.
                    if ("201210".equals(code)
                            || "201730".equals(code)
                            || "20197".equals(code)
                            || "201739".equals(code)) {
                        resultState = 4;
                    }
                }
            } else {
                // With isSwitch true, polling continues through the base getWaitResult; otherwise
                // the waiting panel is shown and state 3 is set.
                if (isSwitch) { //未出结果时继续等待结果
                    getWaitResult(false);
                } else {
                    showReleaseWaiting();
                }
            }
        }
    }

    @Override
    public void isOrderSuccess(int pid) {
        OrderNumber orderNumber = LoanSession.getOrderNumber();
        // pid 0 records that an order exists and only moves on when the stored order status is 0.
        // pid 4 records no order and moves on.
        if (pid == 0) {//有单
            sp.putBoolean("dgdGetOderTrue", true);
            if (orderNumber.status == 0) {
                presenter.requestLoanState();
            } else showShortToast("你的申请有变化,请重新打开");

        } else if (pid == 4) {//无单
            sp.putBoolean("dgdGetOderTrue", false);
            presenter.requestLoanState();
        } else if (pid == -500) {//网络请求失败
            showShortToast("网络请求失败...");
        } else {
            // For any other pid, the support hint appears only when the stored order's pid is 0.
            if (orderNumber.pid == 0) {
                showShortToast("请联系客服...");
            }
        }
    }

    @Override
    public void removeDialog(String msg, int errorCode) {
        removeLoadDialog();
        showShortToast(msg);
        // Only -500 switches to the error view, which enables retry; other codes just show the
        // toast.
        if (errorCode == -500) {
            result_msv.showError();
        }
    }

    @Override
    public void goSelectFragment() {
        //跳转到申请页面
        startActivity(LoanActivity.class);
        // After branch 1 of finish, hasFinished is already true, so this call closes the activity
        // directly.
        finish();
    }
}
