/*
 * Collects an SMS code and submits a quick payment, either to renew an order or to end its
 * agreement. Card details come from the intent, the order from LoanSession, and renewal data from
 * the "XuqiData" table in BaseApp. FashionStatue.isXq chooses renewal mode here and again when
 * picking the result page. The QuickPayPresenter sends the code and submits the payment, then
 * answers through the QuickPayView callbacks. Those callbacks open RenewalPayActivity or
 * RepaymentPayActivity, passing either a payment URL or an error message. They also set
 * FashionStatue.isPayWeb so the result page knows which of the two it received.
 */
package com.dalvario.modules.finance.dagongloan.RepayWithhold.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.base.BaseApp;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.base.AppConfig;
import com.dalvario.dgq.base.DeviceInfo;
import com.dalvario.modules.dagongloan.model.OrderNumber;
import com.dalvario.modules.finance.dagongloan.RepayWithhold.ClassCache.FashionStatue;
import com.dalvario.modules.finance.dagongloan.RepayWithhold.dialog.ConfirmDialog;
import com.dalvario.modules.finance.dagongloan.RepayWithhold.presenter.QuickPayPresenter;
import com.dalvario.modules.finance.dagongloan.session.LoanSession;
import com.dalvario.modules.licai.Common.Widget.SendCodeTimer;
import com.dalvario.util.StringUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

/**
 * 快捷支付页面
 */
public class QuickPayActivity extends CustomBaseActivity<QuickPayPresenter>
        implements View.OnClickListener, QuickPayView {
    private TextView titleText;                         //页面标题
    private TextView redDot;                            //消息小红点

    private TextView sendCodeView;                      //发送验证码按钮
    private EditText codeInput;                         //验证码输入框
    private Button submitButton;                        //交易提交按钮
    private TextView amountText;                        //还款金额
    private TextView phoneText;                         //预留手机号
    private TextView cardNameText;                      //银行卡名称
    private TextView cardNoText;                        //银行卡号
    private TextView payTipText;                        //支付类型提示语

    /**
     * Read from the "type" extra and passed on only to RepaymentPayActivity.
     */
    private int payType;
    private String cardMobile;                          //手机号
    private String cardNo;                              //卡号
    private String bindCardId;                          //绑定的银行卡id
    private String bankName;                            //银行名称

    private String renewalTerm;                         //续期的天数
    /**
     * Read from LoanSession in initEvents and again in onResume; send and submit both refuse to
     * run while it is null.
     */
    private OrderNumber orderInfo;                      //选中订单信息
    private SendCodeTimer sendCodeTimer;                //验证码定时器
    private ConfirmDialog confirmDialog;                //订单信息改变提示弹出框
    private boolean isRenewal;                          //是否为续期
    /**
     * Set by showDialog and shown by the dialog's dismiss listener.
     */
    private String dialogMessage;                       //更新后的金额

    @Override
    public QuickPayPresenter createBiz() {
        return new QuickPayPresenter(this);
    }

    @Override
    protected void initViews() {
        titleText = (TextView) getViewByID(R.id.dagongloan_tv_title);
        redDot = (TextView) getViewByID(R.id.dagongloan_tv_my_circle_red);
        redDot.setVisibility(View.GONE);

        sendCodeView = (TextView) getViewByID(R.id.tv_quickpay_send);
        codeInput = (EditText) getViewByID(R.id.et_quickpay_yzm);
        submitButton = (Button) getViewByID(R.id.btn_quickpay_submit);
        amountText = (TextView) getViewByID(R.id.tv_repay_money);
        phoneText = (TextView) getViewByID(R.id.tv_quickpay_phone);
        cardNameText = (TextView) getViewByID(R.id.tv_card_name);
        cardNoText = (TextView) getViewByID(R.id.tv_card_no);
        payTipText = (TextView) getViewByID(R.id.tv_quick_top_text);

        getViewByID(R.id.dagongloan_rl_message).setVisibility(View.GONE);
    }

    @Override
    protected void initEvents() {
        setActTitle("安心找工作");
        // Registering in the shared activity stack lets the finishAll() calls on result pages
        // close this screen too.
        BaseApp.ActivityStackHolderA.getInstance().addActivity(QuickPayActivity.this);
        orderInfo = LoanSession.getSelectedOrder();

        Intent intent = getIntent();
        bindCardId = intent.getStringExtra("bind_card_id");
        payType = intent.getIntExtra("type", 0);
        cardMobile = intent.getStringExtra("cardMobile");
        cardNo = intent.getStringExtra("cardNo");
        bankName = intent.getStringExtra("bankName");

        titleText.setText("快捷支付");

        sendCodeTimer = new SendCodeTimer(sendCodeView, QuickPayActivity.this);
        // Confirm only dismisses the dialog; the dismiss listener applies the updated amount.
        confirmDialog = new ConfirmDialog(context, "订单信息已有更新，点击“我知道了”更新信息", new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The updated amount is shown as plain text without the large HTML style, and the
                // code is cleared so a new one must be requested.
                amountText.setText("¥" + dialogMessage);
                codeInput.setText("");
            }
        });

        if (!StringUtil.isEmpty(cardMobile)) {
            phoneText.setText(cardMobile);
        }
        if (!StringUtil.isEmpty(cardNo)) {
            cardNoText.setText(cardNo);
        }
        if (!StringUtil.isEmpty(bankName)) {
            cardNameText.setText(bankName);
        }
        // Renewal mode is taken from the shared isXq flag; getQuickPayData and showPayError read
        // the same flag again to choose the result page.
        if (FashionStatue.Builder().isXq) {
            // 续期
            isRenewal = true;
            payTipText.setText("安心找工作延期入职");
            // The table is expected to hold renewal days at index 0 and the total amount at index
            // 2, so it needs more than two entries. If it is shorter, renewalTerm stays null and
            // both send and submit show the data error toast.
            ArrayList data = (ArrayList) BaseApp.getInstance().getDataTable("XuqiData", false);
            if (data != null && data.size() > 2) {
                renewalTerm = (String) data.get(0);//延期天数
                String money = (String) data.get(2);//还款总金额
                // The amount string must be numeric; otherwise Double.parseDouble throws
                // NumberFormatException.
                amountText.setText(Html.fromHtml("¥\t<big><big><strong><font>" + DoubleFormat(Double.parseDouble(money)) + "</font></strong></big></big>"));
            }
        } else {
            payTipText.setText("安心找工作解除协议");
            isRenewal = false;
            if (orderInfo != null) {
                // Ending the agreement shows the order's own payment amount, parsed with
                // Double.valueOf.
                amountText.setText(Html.fromHtml("¥\t<big><big><strong><font>" + DoubleFormat(Double.valueOf(orderInfo.paymentInfo.payment)) + "</font></strong></big></big>"));
            }
        }

        sendCodeView.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                refreshSubmitState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 根据输入框的值改变提交按钮状态
     */
    private void refreshSubmitState() {
        String yzm = codeInput.getText().toString().trim();
        // Only the button background changes: "123456" gets dgd_btn_blue_selector and "12345"
        // keeps dgd_loan_btn_next. Submission is still checked on its own in onClick.
        if (StringUtil.isEmpty(yzm) || yzm.length() != 6) {
            submitButton.setBackgroundResource(R.drawable.dgd_loan_btn_next);
        } else {
            submitButton.setBackgroundResource(R.drawable.dgd_btn_blue_selector);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume so that onClick uses the session's current selection.
        orderInfo = LoanSession.getSelectedOrder();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_quickpay_send:
                // Sending needs the phone number and a selected order, and in renewal mode also
                // the renewal days.
                if (!StringUtil.isEmpty(cardMobile) && orderInfo != null && !(isRenewal && StringUtil.isEmpty(renewalTerm))) {
                    // The third argument is 1 for renewal and 0 otherwise; the fourth is the
                    // renewal days, or 0. Integer.parseInt throws if renewalTerm is not an
                    // integer.
                    if (isRenewal) {
                        //续期
                        mvpBiz.sendCode(String.valueOf(orderInfo.id), bindCardId, 1, Integer.parseInt(renewalTerm));
                    } else {
                        mvpBiz.sendCode(String.valueOf(orderInfo.id), bindCardId, 0, 0);
                    }
                    // The countdown starts at once, without waiting for sendSuccess or an error.
                    sendCodeTimer.start();
                } else {
                    showShortToast("获取数据失败");
                }
                break;
            case R.id.btn_quickpay_submit:
                // Network availability is checked before the code is validated.
                if (DeviceInfo.isNetworkAvailable()) {
                    String yzm = codeInput.getText().toString().trim();
                    if (StringUtil.isEmpty(yzm)) {
                        showShortToast("请输入验证码");
                        // Tracking is recorded before each early return, because the call at the
                        // end of the method is skipped on these paths.
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    if (yzm.length() != 6) {
                        showShortToast("请输入6位验证码");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    // Repeats the send-time data check, since the order or the renewal data may be
                    // missing when submit is pressed.
                    if (orderInfo == null || (isRenewal && StringUtil.isEmpty(renewalTerm))) {
                        showShortToast("获取数据失败");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    // The loading dialog stays up until showToast, getQuickPayData or showPayError
                    // removes it.
                    showLoadingDialog("正在支付中,请稍后...", false);
                    if (isRenewal) {
                        //续期
                        mvpBiz.submitPay(String.valueOf(orderInfo.id), bindCardId, yzm, 1, Integer.parseInt(renewalTerm));
                    } else {
                        mvpBiz.submitPay(String.valueOf(orderInfo.id), bindCardId, yzm, 0, 0);
                    }
                } else {
                    showShortToast("当前网络不可以,请检查网络");
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void sendSuccess() {
        showShortToast("验证码发送成功");
    }

    @Override
    public void showToast(String message) {
        removeLoadDialog();
        showShortToast(message);
    }

    @Override
    public void getQuickPayData(String rethurl) {
        removeLoadDialog();
        // isPayWeb true tells the result page that a payment URL is present and should be loaded.
        FashionStatue.Builder().isPayWeb = true;
        Intent intent = new Intent();
        if (FashionStatue.Builder().isXq) {
            //续期
            intent.setClass(QuickPayActivity.this, RenewalPayActivity.class);
        } else {
            intent.setClass(QuickPayActivity.this, RepaymentPayActivity.class);
            intent.putExtra("type", payType);
        }
        intent.putExtra("url", "https://" + AppConfig.payHost + rethurl);
        startActivity(intent);
    }

    @Override
    public void showPayError(String message) {
        removeLoadDialog();
        // isPayWeb false makes RenewalPayActivity skip the web page and show its failure screen
        // with the ErrorMsg extra.
        FashionStatue.Builder().isPayWeb = false;
        Intent intent = new Intent();
        if (FashionStatue.Builder().isXq) {
            //续期
            intent.setClass(QuickPayActivity.this, RenewalPayActivity.class);
        } else {
            intent.setClass(QuickPayActivity.this, RepaymentPayActivity.class);
            intent.putExtra("type", payType);
        }
        intent.putExtra("ErrorMsg", message);
        startActivity(intent);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_quick_pay;
    }

    @Override
    public void showDialog(String message) {
        // dialogMessage is assigned after show(), but the dismiss listener reads it only when the
        // dialog closes, so the new value is in place by then.
        confirmDialog.show();
        dialogMessage = message;
    }
}
