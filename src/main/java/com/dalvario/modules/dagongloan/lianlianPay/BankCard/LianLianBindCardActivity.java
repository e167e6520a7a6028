/*
 * Collects a bank card number to bind through the LianLian payment flow. The holder's name comes
 * from the cached order, the number field is formatted, and the number's length changes how the
 * next button looks. Tapping next checks the name and the number and then asks
 * SupportBankPresenter to bind the card. The presenter answers through the BankCardView callbacks.
 * A non-empty result opens LianLianPayWebViewActivity with it as "pay_url", and a refusal shows an
 * inline error with a link to the supported-bank list. The loading dialog shown before bindCard is
 * removed in bindCardSupport, bindCardNotSupport and showToast.
 */
package com.dalvario.modules.dagongloan.lianlianPay.BankCard;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.app.util.KeyboardUtil;
import com.dalvario.base.BaseApp;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.modules.dagongloan.RepayWithhold.ClassCache.FashionStatue;
import com.dalvario.modules.dagongloan.cache.OrderCache;
import com.dalvario.modules.dagongloan.lianlianPay.BankCard.Model.SupporBank;
import com.dalvario.modules.dagongloan.lianlianPay.BankCard.presenter.SupportBankPresenter;
import com.dalvario.modules.dagongloan.lianlianPay.BankCard.view.BankCardView;
import com.dalvario.modules.dagongloan.lianlianPay.Pay.LianLianPayWebViewActivity;
import com.dalvario.modules.dagongloan.model.OrderNumber;
import com.dalvario.modules.dagongloan.util.BankCardUtil;
import com.dalvario.util.StringUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 绑定银行卡
 */
public class LianLianBindCardActivity extends CustomBaseActivity implements View.OnClickListener,BankCardView {
    private EditText cardNumberInput;
    private ImageView clearButton;
    private FrameLayout errorLayout;
    private TextView errorText;
    private TextView lookCardView;
    private Button nextButton;
    private TextView nameView;
    /**
     * userName stays null when no order is cached, and that blocks the next step; cardNumber holds
     * the last submitted number with its spaces removed.
     */
    private String userName,cardNumber;
    private SupportBankPresenter presenter;

    @Override
    protected int getLayoutID() {
        return R.layout.act_lianlian_bindcard;
    }

    @Override
    protected void initViews() {
        getViewByID(R.id.dagongloan_rl_message).setVisibility(View.GONE);
        cardNumberInput= (EditText) getViewByID(R.id.et_lianlian_card);
        clearButton= (ImageView) getViewByID(R.id.iv_clear);
        errorLayout= (FrameLayout) getViewByID(R.id.fl_lianlian_error);
        lookCardView= (TextView) getViewByID(R.id.tv_lianlian_lookCard);
        nameView= (TextView) getViewByID(R.id.tv_lianlian_name);
        nextButton= (Button) getViewByID(R.id.btn_lianlian_bank_next);
        errorText= (TextView) getViewByID(R.id.tv_show_error);
    }

    @Override
    protected void initEvents() {
        // Adds this activity to the activity stack kept by BaseApp.
        BaseApp.activityStack.getInstance4().addActivity(this);
        OrderNumber orderNumber = OrderCache.getOrderNumber();
        if (null != orderNumber) {
            nameView.setText(orderNumber.name);
            userName = orderNumber.name;
        }
        // The keyboard opens with the screen and is hidden again in onPause.
        KeyboardUtil.showKeyboard(this, cardNumberInput);
        presenter=new SupportBankPresenter(this);
        // After this formatting the field can contain spaces, so every read of the number strips
        // them first.
        BankCardUtil.setBankCardFormat(cardNumberInput,null,false);
        cardNumberInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                if (charSequence.length()>0){
                    clearButton.setVisibility(View.VISIBLE);
                    // Spaces are stripped before counting: "6222 0212 3456 7890" gives 16 digits
                    // and a red button, while 15 digits keep it grey. The button is only restyled
                    // and not disabled, so onClick still does its own validation.
                    String sCardNumber= charSequence.toString().replaceAll(" ", "");
                    if (sCardNumber.length()>=16) {
                        nextButton.setBackgroundResource(R.drawable.dgd_btn_red_selector);
                    }else{
                        nextButton.setBackgroundResource(R.drawable.btn_color_e6e6e6);
                    }
                }else{
                    nextButton.setBackgroundResource(R.drawable.btn_color_e6e6e6);
                    clearButton.setVisibility(View.GONE);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // A single listener serves all three views, and onClick tells them apart by id.
        setOnClickListener(this,new View[]{
                clearButton,nextButton,lookCardView
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_clear:
                // Clearing the text fires onTextChanged with length 0, which hides the clear
                // button and greys out next; the inline error is then hidden as well.
                cardNumberInput.setText("");
                hideError();
                break;
            case R.id.tv_lianlian_lookCard:
                startActivity(LookSupporCardActivity.class);
                break;
            case R.id.btn_lianlian_bank_next:
                // The name is checked before the card number is read, so a missing order stops the
                // flow here.
                if(StringUtil.isEmpty(userName)){
                    showShortToast("姓名不能为空");
                    // Each early return reports the click itself, because the tracking call at the
                    // end of onClick is skipped.
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                cardNumber = cardNumberInput.getText().toString();
                cardNumber = cardNumber.replaceAll(" ", "");
                if (StringUtil.isEmpty(cardNumber)){
                    showShortToast("银行卡不能为空");
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }else if(!BankCardUtil.isValidCardNumber(cardNumber)){
                    showShortToast("请输入正确的银行卡号");
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                if (FashionStatue.Builder().isXq){
                    // In extension mode the cached "XuqiData" list must hold more than two
                    // entries, and its first entry must be a number string that becomes the bind
                    // source.
                    ArrayList<String> bankNames= (ArrayList<String>) BaseApp.getInstance().getDataTable("XuqiData",false);
                    // For example, a list of three entries goes ahead, while two entries or a null
                    // list shows the failure toast. A first entry that is not numeric makes
                    // parseInt throw.
                    if (null==bankNames||bankNames.size()<=2){
                        showShortToast("数据获取失败");
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }else{
                        //展期
                        showLoadingDialog("加载中",false);
                        // The presenter sends this source together with bind type 1.
                        presenter.bindCard(cardNumber,Integer.parseInt(bankNames.get(0)));
                    }

                }else{
                    showLoadingDialog("加载中",false);
                    // Outside extension mode the source is 0, and the presenter sends 0 and 0 in
                    // any case.
                    presenter.bindCard(cardNumber, 0);
                }
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * The error text and the link to the supported-bank list are shown together, and hideError
     * hides both.
     */
    private void showError(String error){
        errorLayout.setVisibility(View.VISIBLE);
        lookCardView.setVisibility(View.VISIBLE);
        errorText.setText(error);
    }
    private void hideError(){
        errorLayout.setVisibility(View.GONE);
        lookCardView.setVisibility(View.GONE);
    }

    @Override
    public void showToast(String msg) {
        removeLoadDialog();
        showShortToast(msg);
    }

    /**
     * This screen does not use the bank list callback.
     */
    @Override
    public void getBankListData(List<SupporBank> bankList) {

    }

    @Override
    public void bindCardSupport(String msg) {
        removeLoadDialog();
        // A successful bind that returns an empty result is still treated as a failure.
        if (StringUtil.isEmpty(msg)) {
            showShortToast("获取信息失败");
        }else{
            Intent intent = new Intent(this, LianLianPayWebViewActivity.class);
            intent.putExtra("pay_url", msg);
            intent.putExtra("from", 0);
            startActivity(intent);
        }
    }

    @Override
    public void bindCardNotSupport(String error) {
        removeLoadDialog();
        showError(error);
    }
    @Override
    protected void onPause() {
        // The keyboard is hidden before the base class pauses, so it does not stay open over the
        // next screen.
        KeyboardUtil.hideKeyboard(this, cardNumberInput);
        super.onPause();
    }
}
