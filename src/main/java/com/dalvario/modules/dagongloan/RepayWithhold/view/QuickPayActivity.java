/*
 * Collects an SMS verification code and submits a quick payment for either a loan repayment or a
 * renewal, chosen by the shared FashionStatue.isXq flag. Card details arrive as intent extras, and
 * the order comes from OrderHelper and is re-read on every resume. Renewal days and the renewal
 * amount come from the "XuqiData" data table. Sending and submitting go through QuickPayPresenter,
 * which reports back through the QuickPayView callbacks below. Those callbacks set
 * FashionStatue.isPayWeb and open RenewalPayActivity or RepaymentPayActivity with either a payment
 * url or an error message, and that page reads the flag to decide which one to show.
 */
package com.dalvario.modules.dagongloan.RepayWithhold.view;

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
import com.dalvario.modules.dagongloan.RepayWithhold.ClassCache.FashionStatue;
import com.dalvario.modules.dagongloan.RepayWithhold.presenter.QuickPayPresenter;
import com.dalvario.modules.dagongloan.RepayWithhold.dialog.TipDialog;
import com.dalvario.modules.dagongloan.helper.OrderHelper;
import com.dalvario.modules.dagongloan.model.OrderNumber;
import com.dalvario.modules.licai.Common.Widget.SendCodeTimer;
import com.dalvario.util.StringUtil;

import java.util.ArrayList;

public class QuickPayActivity extends CustomBaseActivity implements View.OnClickListener, QuickPayView {

    private TextView sendCodeView, phoneText, cardNameText, cardNoText, repayMoneyText, titleText, redDot, topText;
    private EditText codeInput;
    private Button submitButton;
    private SendCodeTimer sendCodeTimer;
    private QuickPayPresenter presenter;
    private TipDialog tipDialog;
    /**
     * Card fields are filled from intent extras in initEvents; of these, only cardMobile is
     * required before a code can be sent.
     */
    private String bankName, bindCardId, cardNo, cardMobile, renewalDays;
    /**
     * Copied from FashionStatue.isXq during setup; it selects request type 1 with the renewal
     * days, or type 0 with 0 days, in both presenter calls.
     */
    private boolean isRenewal;
    private OrderNumber order;
    /**
     * Amount from the latest showDialog call, written to the amount text when the tip dialog is
     * dismissed.
     */
    private String pendingMoney;

    @Override
    protected void initViews() {
        titleText = (TextView) getViewByID(R.id.dagongloan_tv_title);
        redDot = (TextView) getViewByID(R.id.dagongloan_tv_my_circle_red);
        redDot.setVisibility(View.GONE);
        sendCodeView = (TextView) getViewByID(R.id.tv_quickpay_send);
        codeInput = (EditText) getViewByID(R.id.et_quickpay_yzm);
        submitButton = (Button) getViewByID(R.id.btn_quickpay_submit);
        repayMoneyText = (TextView) getViewByID(R.id.tv_repay_money);
        phoneText = (TextView) getViewByID(R.id.tv_quickpay_phone);
        cardNameText = (TextView) getViewByID(R.id.tv_card_name);
        cardNoText = (TextView) getViewByID(R.id.tv_card_no);
        topText = (TextView) getViewByID(R.id.tv_quick_top_text);
        getViewByID(R.id.dagongloan_rl_message).setVisibility(View.GONE);
    }

    @Override
    protected void initEvents() {
        // Adds this screen to the shared activity stack that the result pages clear with
        // finishAll().
        BaseApp.ActivityStackHolderA.getInstance().addActivity(this);
        order = OrderHelper.getOrder();
        Intent intent = getIntent();
        bindCardId = intent.getStringExtra("bind_card_id");
        cardMobile = intent.getStringExtra("cardMobile");
        cardNo = intent.getStringExtra("cardNo");
        bankName = intent.getStringExtra("bankName");
        titleText.setText("快捷支付");
        sendCodeTimer = new SendCodeTimer(sendCodeView, this);
        presenter = new QuickPayPresenter(this);
        // Shown by showDialog with a new amount; confirming only dismisses the dialog, and the
        // dismiss listener applies the update.
        tipDialog = new TipDialog(context, "订单信息已有更新，点击“我知道了”更新信息", new TipDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                tipDialog.dismiss();
            }
        });
        tipDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Shows the new amount after a yen sign and clears the entered code, so a fresh
                // six-character code is needed before the next submit.
                repayMoneyText.setText("\u00A5" + pendingMoney);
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
        if (FashionStatue.Builder().isXq) {
            isRenewal = true;
            topText.setText("安心记加班续期");
            // "XuqiData" must hold at least three entries: days at index 0 and payment at index 2.
            // Otherwise renewalDays stays null, and onClick refuses the renewal requests.
            ArrayList<String> list = (ArrayList<String>) BaseApp.getInstance().getDataTable("XuqiData", false);
            double change;
            if (list != null && list.size() > 2) {
                renewalDays = list.get(0);
                String payment = list.get(2);
                change = Double.parseDouble(payment);
                // The amount is wrapped in bold and two nested big tags, so it renders larger than
                // the currency sign before it.
                repayMoneyText.setText(Html.fromHtml("¥\t" + "<big><big><strong><font>" + DoubleFormat(Double.valueOf(change)) + "</font></strong></big></big>"));
            }
        } else {
            topText.setText("安心记加班还款");
            isRenewal = false;
            // A null order leaves the amount text unset, and both click handlers then refuse with
            // a toast.
            if (order != null) {
                repayMoneyText.setText(Html.fromHtml("¥\t" + "<big><big><strong><font>" + DoubleFormat(Double.valueOf(order.paymentInfo.payment)) + "</font></strong></big></big>"));
            }
        }
        sendCodeView.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        codeInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSubmitButton();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Only changes the button background. Exactly six trimmed characters, e.g. "123456", switch to
     * the blue selector, while "12345" keeps the other background. onClick repeats these checks
     * itself.
     */
    private void updateSubmitButton() {
        String code = codeInput.getText().toString().trim();
        if (StringUtil.isEmpty(code) || (code.length() != 6)) {
            submitButton.setBackgroundResource(R.drawable.dgd_loan_btn_next);
        } else {
            submitButton.setBackgroundResource(R.drawable.dgd_btn_blue_selector);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the cached order so that send and submit use the current order id after the
        // user returns from another screen.
        order = OrderHelper.getOrder();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_quickpay_send://发送验证码
                // Both request types need the card mobile and an order, and a renewal also needs
                // renewalDays from XuqiData.
                if (StringUtil.isEmpty(cardMobile) || (order == null) || (isRenewal && StringUtil.isEmpty(renewalDays))) {
                    showShortToast("获取数据失败");
                    return;
                }
                if (isRenewal) {
                    presenter.sendSmsCode(String.valueOf(order.id), bindCardId, 1, Integer.parseInt(renewalDays));
                } else {
                    presenter.sendSmsCode(String.valueOf(order.id), bindCardId, 0, 0);
                }
                // The countdown starts as soon as the request is issued, without waiting for
                // sendSuccess.
                sendCodeTimer.start();
                break;
            case R.id.btn_quickpay_submit://提交快捷支付
                // Checks run in this order: network, code present, code length of six, then order
                // and renewal data. Each failed check shows a toast and sends nothing.
                if (DeviceInfo.isNetworkAvailable()) {
                    String code = codeInput.getText().toString().trim();
                    if (StringUtil.isEmpty(code)) {
                        showShortToast("请输入验证码");
                        return;
                    } else if (code.length() != 6) {
                        showShortToast("请输入6位验证码");
                        return;
                    }
                    if ((order == null) || (isRenewal && StringUtil.isEmpty(renewalDays))) {
                        showShortToast("获取数据失败");
                        return;
                    }
                    // The loading dialog is removed by whichever presenter callback follows:
                    // showToast, getQuickPayData or showPayError.
                    showLoadingDialog("正在支付中,请稍后...", false);
                    if (isRenewal) {
                        presenter.submitQuickPay(String.valueOf(order.id), bindCardId, code, 1, Integer.parseInt(renewalDays));
                    } else {
                        presenter.submitQuickPay(String.valueOf(order.id), bindCardId, code, 0, 0);
                    }
                } else {
                    showShortToast("当前网络不可以,请检查网络");
                }
                break;
        }
    }

    @Override
    public void sendSuccess() {
        showShortToast("验证码发送成功");
    }

    @Override
    public void showToast(String msg) {
        removeLoadDialog();
        showShortToast(msg);
    }

    @Override
    public void getQuickPayData(String url) {
        removeLoadDialog();
        // isPayWeb true tells the result page to load the url extra instead of showing an error.
        FashionStatue.Builder().isPayWeb = true;
        Intent intent = new Intent();
        if (FashionStatue.Builder().isXq) {
            intent.setClass(this, RenewalPayActivity.class);
        } else {
            intent.setClass(this, RepaymentPayActivity.class);
        }
        // The server returns a path that is appended to payHost over https.
        intent.putExtra("url", "https://" + AppConfig.payHost + url);
        startActivity(intent);
    }

    @Override
    public void showPayError(String msg) {
        removeLoadDialog();
        // With isPayWeb false, the result page shows the ErrorMsg extra as the failure text.
        FashionStatue.Builder().isPayWeb = false;
        Intent intent = new Intent();
        if (FashionStatue.Builder().isXq) {
            intent.setClass(this, RenewalPayActivity.class);
        } else {
            intent.setClass(this, RepaymentPayActivity.class);
        }
        intent.putExtra("ErrorMsg", msg);
        startActivity(intent);
    }

    @Override
    public void showDialog(String money) {
        // show() runs before pendingMoney is set; this works because the dismiss listener reads
        // the value only after the user closes the dialog.
        tipDialog.show();
        pendingMoney = money;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_quick_pay;
    }
}
