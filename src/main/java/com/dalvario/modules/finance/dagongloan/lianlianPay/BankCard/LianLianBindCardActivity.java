/*
 * Screen where the user enters a bank card number for the LianLian flow. It pre-fills the holder
 * name from OrderNumberHelper and watches the card field. On Next it validates the input, shows a
 * loading dialog and asks SupportBankBiz whether the card can be bound. The biz answers through
 * bindCardSupport with a URL, which opens LianLianPayWebViewActivity and closes this screen, or
 * through bindCardNotSupport with a message shown in an inline error block. Each of the three view
 * callbacks this biz uses removes the loading dialog first.
 */
package com.dalvario.modules.finance.dagongloan.lianlianPay.BankCard;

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
import com.dalvario.modules.dagongloan.model.OrderNumber;
import com.dalvario.modules.finance.dagongloan.RepayWithhold.ClassCache.FashionStatue;
import com.dalvario.modules.finance.dagongloan.helper.OrderNumberHelper;
import com.dalvario.modules.finance.dagongloan.lianlianPay.BankCard.Model.SupporBank;
import com.dalvario.modules.finance.dagongloan.lianlianPay.BankCard.biz.SupportBankBiz;
import com.dalvario.modules.finance.dagongloan.lianlianPay.BankCard.view.BankCardView;
import com.dalvario.modules.finance.dagongloan.lianlianPay.Pay.LianLianPayWebViewActivity;
import com.dalvario.modules.finance.dagongloan.util.BankCardUtil;
import com.dalvario.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class LianLianBindCardActivity extends CustomBaseActivity<SupportBankBiz> implements View.OnClickListener, BankCardView {

    private ImageView clearIcon;

    private Button nextButton;
    private FrameLayout errorLayout;
    private EditText cardEdit;
    private TextView lookCardText, nameText, errorText;
    /**
     * name comes from the order and stays null when no OrderNumber exists, which blocks Next;
     * cardNumber is the last submitted number with spaces stripped.
     */
    private String name,cardNumber;


    @Override
    protected int getLayoutID() {
        return R.layout.act_lianlian_bindcard;
    }

    @Override
    public SupportBankBiz createBiz() {
        return new SupportBankBiz(this);
    }


    @Override
    protected void initViews() {
        getViewByID(R.id.dagongloan_rl_message).setVisibility(View.GONE);
        cardEdit = (EditText) getViewByID(R.id.et_lianlian_card);
        clearIcon = (ImageView) getViewByID(R.id.iv_clear);
        errorLayout = (FrameLayout) getViewByID(R.id.fl_lianlian_error);
        lookCardText = (TextView) getViewByID(R.id.tv_lianlian_lookCard);
        nameText = (TextView) getViewByID(R.id.tv_lianlian_name);
        nextButton = (Button) getViewByID(R.id.btn_lianlian_bank_next);
        errorText =  (TextView) getViewByID(R.id.tv_show_error);
        setActTitle("安心找工作");
    }

    @Override
    protected void initEvents() {
        BaseApp.ActivityStack.getInstance().addActivity(this);
        OrderNumber orderNumber = OrderNumberHelper.getOrderNumber();
        if (orderNumber != null) {
            nameText.setText(orderNumber.name);
            name = orderNumber.name;
        }

        KeyboardUtil.showKeyboard(this, cardEdit);
        // Both the watcher and the Next handler strip spaces, so only digits count toward length
        // and validation.
        BankCardUtil.formatInput(cardEdit, null, false);
        cardEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
                // Only the button background changes; the button stays clickable, so short numbers
                // are still caught by the checks in onClick.
                if (s.length() > 0) {
                    clearIcon.setVisibility(View.VISIBLE);
                    // Example: "6222 0212 3456 7890" has 16 characters once spaces are removed, so
                    // it gets the red background; a 15-digit entry gets grey.
                    if (s.toString().replaceAll(" ", "").length() >= 16) {
                        nextButton.setBackgroundResource(R.drawable.dgd_btn_red_selector);
                    } else {
                        nextButton.setBackgroundResource(R.drawable.btn_color_e6e6e6);
                    }
                } else {
                    nextButton.setBackgroundResource(R.drawable.btn_color_e6e6e6);
                    clearIcon.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        setOnClickListener(this, clearIcon, nextButton, lookCardText);
    }




    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_clear:
                // Emptying the field fires onTextChanged with length 0, which hides the clear icon
                // and greys the button; hideError also removes any inline error.
                cardEdit.setText("");
                hideError();
                break;
            case R.id.btn_lianlian_bank_next:
                if (StringUtil.isEmpty(name)){
                    showShortToast("姓名不能为空");
                    break;
                }
                cardNumber = cardEdit.getText().toString();
                // Spaces must be removed before both the empty check and the isBankCard check,
                // since the value sent to the server is this stripped number.
                cardNumber = cardNumber.replaceAll(" ", "");
                if (StringUtil.isEmpty(cardNumber)){
                    showShortToast("银行卡不能为空");
                    break;
                }
              //银行卡验证
                if (!BankCardUtil.isBankCard(cardNumber)){
                    showShortToast("请输入正确的银行卡号");
                    break;
                }
                // The cached "XuqiData" check matches the one in HeLiPayBiz: entry 0 becomes
                // xqType. SupportBankBiz checks isXq again and sends xqType only when it is set.
                if (FashionStatue.Builder().isXq){
                    ArrayList<String> xqdata = (ArrayList<String>) BaseApp.getInstance().getDataTable(
                            "XuqiData", false);
                    if (xqdata == null || xqdata.size() <= 2) {
                        showShortToast("数据获取失败");
                        break;
                    }
                    // The dialog is shown only after all validation passes, so each early break
                    // leaves no dialog open.
                    showLoadingDialog("加载中",false);
                    mvpBiz.queryBindCard(cardNumber,Integer.parseInt(xqdata.get(0)));
                }else {
                    showLoadingDialog("加载中",false);
                    mvpBiz.queryBindCard(cardNumber,0);
                }




                break;
            case R.id.tv_lianlian_lookCard:
                startActivity(LookSupporCardActivity.class);
                break;
        }
    }

    /**
     * Shows the message together with the link to the supported-bank list.
     */
    private void showError(String text) {

        errorLayout.setVisibility(View.VISIBLE);
        lookCardText.setVisibility(View.VISIBLE);
        errorText.setText(text);
    }

    private void hideError() {
        errorLayout.setVisibility(View.GONE);
        lookCardText.setVisibility(View.GONE);
    }

    @Override
    public void showToast(String msg) {
        // Dismisses any loading dialog before showing the message.
        removeLoadDialog();
        showShortToast(msg);
    }

    @Override
    public void bindCardSupport(String url) {
        removeLoadDialog();

        // An empty or missing URL counts as a failure, and the screen stays open.
        if (StringUtil.isEmpty(url)){
            showShortToast("获取信息失败");
        }else {
            Intent intent = new Intent(this,LianLianPayWebViewActivity.class);
            intent.putExtra("pay_url",url);
            intent.putExtra("from",0);
            startActivity(intent);
            // Because this screen finishes, going back from the web page does not return here.
            finish();
        }
    }

    @Override
    public void bindCardNotSupport(String msg) {
        removeLoadDialog();
      showError(msg);
    }

    /**
     * Left empty because this screen never requests the bank list.
     */
    @Override
    public void getBankListData(List<SupporBank> bankDatas) {

    }

    @Override
    protected void onPause() {
        //隐藏软键盘
        KeyboardUtil.hideKeyboard(this, cardEdit);
        super.onPause();
    }
}
