/*
 * A screen where the user enters the bank card the loan is paid out to. The card number and bank
 * name fields are prefilled from the current order when it has them. The next button checks both
 * fields and passes the order id, bank name and card number without spaces to BindCardPresenter,
 * which answers through notifySucc or notifyonError. On success the status goes back to the caller
 * with RESULT_OK and the screen closes. Leaving by the back arrow or the back key first asks for
 * confirmation in a ConfirmDialog.
 */
package com.dalvario.modules.dagongloan.examine.view;

import android.content.Intent;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.entity.enums.OpType;
import com.dalvario.modules.finance.dagongloan.util.BankCardUtil;
import com.dalvario.modules.dagongloan.helper.OrderHelper;
import com.dalvario.modules.dagongloan.examine.presenter.BindCardPresenter;
import com.dalvario.modules.finance.dagongloan.loanmine.CustomerConstact;
import com.dalvario.modules.dagongloan.model.OrderNumber;
import com.dalvario.modules.dagongloan.weight.ConfirmDialog;
import com.dalvario.util.EventTracker;
import com.dalvario.util.StringUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class BindingBankCardActivity extends CustomBaseActivity implements View.OnClickListener,BindCardView{

    private TextView messageText,monthText,bankTip,bankTip1;
    private View backView;
    private EditText cardEdit,bankEdit;
    private Button nextButton;
    private ImageView backButton,myLoanIcon;
    private RelativeLayout messageLayout,topTitleLayout;
    private BindCardPresenter presenter;
    private TextView titleText;
    /**
     * Read from OrderHelper in initEvents. When it is null, the tips and fields keep their layout
     * content, and the next button shows a toast instead of binding.
     */
    private OrderNumber orderNumber;

    @Override
    protected void initViews() {
        titleText = (TextView) getViewByID(R.id.dagongloan_tv_title);
        topTitleLayout = (RelativeLayout) getViewByID(R.id.RL_topTitle);
        backView = getViewByID(R.id.v_back);
        backButton = (ImageView)getViewByID(R.id.btn_back);
        monthText = (TextView)getViewByID(R.id.tv_month);
        cardEdit = (EditText) getViewByID(R.id.binding_bankcard_ed_card);
        nextButton = (Button) getViewByID(R.id.binding_bankcard_btn_next);
        bankEdit = (EditText) getViewByID(R.id.binding_bankcard_ed_bank);
        myLoanIcon = (ImageView) getViewByID(R.id.dagongloan_iv_my_loan);
        messageLayout = (RelativeLayout) getViewByID(R.id.dagongloan_rl_message);
        messageText = (TextView) getViewByID(R.id.dagongloan_iv_message);
        bankTip = (TextView) getViewByID(R.id.bink_tip);
        bankTip1 = (TextView) getViewByID(R.id.bank_tip1);
    }

    @Override
    protected void initEvents() {
        titleText.setText("放款银行卡");
        myLoanIcon.setVisibility(View.GONE);
        // The presenter gets this activity both as its context and as the BindCardView that
        // receives its results.
        presenter = new BindCardPresenter(this,this);
        BankCardUtil.setupCardInput(cardEdit, bankEdit, true);
        // The back area, back arrow, next button and both customer-service views all go to onClick
        // below.
        setOnClickListener(this, new View[]{backView, backButton, nextButton, messageText, messageLayout});
        addTextWatchers();
        messageText.setText("联系客服");
        orderNumber = OrderHelper.getOrder();
        if (orderNumber != null) {
            // bankTip shows the name as plain text, while bankTip1 wraps it in a font tag so the
            // name stands out in color.
            bankTip.setText(Html.fromHtml("请绑定" + orderNumber.name + "本人的银行卡"));
            bankTip1.setText(Html.fromHtml("请确认银行卡信息无误，为<font color='#FF6744'>"+orderNumber.name+"</font>本人的银行卡"));
            // Prefills only when the order already holds a non-empty card. Because the text
            // watchers are already attached, setText also refreshes the button state.
            if(orderNumber.bankCard!=null&&orderNumber.bankCard.length()>0){
                cardEdit.setText(orderNumber.bankCard);
            }
            if(orderNumber.bankName!=null&&orderNumber.bankName.length()>0){
                bankEdit.setText(orderNumber.bankName);
            }
        }
        // Runs once more so the button matches the fields even when nothing was prefilled.
        refreshNextButton();
        // These two listeners only record analytics for taps on the fields and do not change the
        // input.
        cardEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                EventTracker.trackClick("jr-绑卡页面-输入银行卡",cardEdit);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        bankEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                EventTracker.trackClick("jr-绑卡页面-输入银行卡名称",bankEdit);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Both watchers rerun refreshNextButton on every change, so the button follows the current
     * text of either field.
     */
    private void addTextWatchers() {
        cardEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                refreshNextButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        bankEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                refreshNextButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void refreshNextButton() {
        boolean flag;
        String card = cardEdit.getText().toString().trim();
        String bank = bankEdit.getText().toString().trim();
        // flag is true only when the trimmed card is non-empty and passes
        // BankCardUtil.isValidCard, and the trimmed bank name is non-empty. For example, a valid
        // card with a blank bank name gives false.
        flag = !StringUtil.isEmpty(card)&&card.length()!=0&&BankCardUtil.isValidCard(card)&&!StringUtil.isEmpty(bank)&&bank.length()!=0&&!bank.equals("");
        if(flag)
            nextButton.setBackgroundResource(R.drawable.dgd_btn_red_selector);
        else
            nextButton.setBackgroundResource(R.drawable.dgd_btn_red_selector);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.v_back:
            case R.id.btn_back:
                // The left button ("continue binding") only dismisses the dialog and keeps the
                // user here. The right button closes the activity without setting a result, so the
                // caller gets RESULT_CANCELED.
                final ConfirmDialog dialog = new ConfirmDialog(this, "亲~不绑定银行卡，工作人员没办法给您打钱", "继续绑定", "确认退出", false);
                dialog.show();
                dialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onLeftClick() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onRightClick() {
                        finish();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;

            case R.id.dagongloan_rl_message:
            case R.id.dagongloan_iv_message:
                Intent intent = new Intent(this, CustomerConstact.class);
                // The customer-service screen receives 6 as an int extra named "type".
                intent.putExtra("type",6);
                startActivity(intent);
                break;

            case R.id.binding_bankcard_btn_next:
                UmActionClick("tijiaoyinhangka");
                String card = cardEdit.getText().toString().trim();
                String bank = bankEdit.getText().toString().trim();
                // Analytics events fire before any check, so every tap is counted even when the
                // input is then rejected.
                dgq_mgr.recordEvent("396", OpType.onClick);
                // Checks run in order and stop at the first failure. The length test uses trimmed
                // text that may still hold inner spaces, so a 15-character entry is rejected and a
                // 16-character one goes on to isValidCard.
                if(StringUtil.isEmpty(card)||card.length()<=15){
                    showShortToast("请输入正确的银行卡号");
                }else if(!BankCardUtil.isValidCard(card)){
                    showShortToast("请输入正确的银行卡号");
                }else if(StringUtil.isEmpty(bank)||bank.length()==0||bank.equals("")){
                    showShortToast("请输入正确的银行名称");
                }else if(orderNumber!=null){
                    EventTracker.trackClick("jr-绑卡页面-确认绑定银行卡",nextButton);
                    presenter.bindCard(orderNumber.id,bank,card.replace(" ",""));
                }else
                    showShortToast("数据不存在，请联系管理员解决问题");
                break;
                default:
                    break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void notifySucc(int status) {
        Intent intent = new Intent();
        intent.putExtra("status", status);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void notifyonError(String msg) {
        showShortToast(msg);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Same confirmation as the back arrow. Returning true consumes the key, so the system does
        // not close the activity by itself.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            final ConfirmDialog dialog = new ConfirmDialog(this, "亲~不绑定银行卡，工作人员没办法给您打钱", "继续绑定", "确认退出", false);
            dialog.show();
            dialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
                @Override
                public void onLeftClick() {
                    dialog.dismiss();
                }

                @Override
                public void onRightClick() {
                    finish();
                }

                @Override
                public void onCancel() {

                }
            });
            return true;
        }
        // Every other key keeps its default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.dagongloan_binding_bankcard_activity;
    }
}
