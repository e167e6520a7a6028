/*
 * Takes the SMS code for the carrier verification and submits it with the mobile number through
 * LoanUserInfoBiz. The number comes from the "mobile" extra or, failing that, from the cached
 * order, and is shown to the user. The send link asks for a new code. On success the order's
 * status is stored in preferences and the examine page replaces this one.
 */
package com.dalvario.modules.finance.dagongloan.loanuserinfo;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.modules.dagongloan.model.OrderNumber;
import com.dalvario.modules.finance.dagongloan.cache.OrderCache;
import com.dalvario.modules.finance.dagongloan.examine.view.ExamineActivity_new;

/**
 * 手机（运营商）认证第二步：发到 "mobile"（没有时取当前订单的手机号）的短信验证码，验证后进入审核页
 */
public class SetUpUserPhoneInfoTwoActivity extends CustomBaseActivity<LoanUserInfoBiz> implements LoanUserInfoView {
    /**
     * Set once in initEvents and used for both the code request and the submission.
     */
    private String mobile;
    private EditText codeEdit;

    @Override
    public LoanUserInfoBiz createBiz() {
        return new LoanUserInfoBiz(this, this);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.dgd_phone_code_activity;
    }

    @Override
    protected void initViews() {
        codeEdit = getViewByID(R.id.et_phone_code);
    }

    @Override
    protected void initEvents() {
        setActTitle("短信验证");
        mobile = getIntent().getStringExtra("mobile");
        if (TextUtils.isEmpty(mobile)) {
            OrderNumber order = OrderCache.getOrderNumber();
            // With no extra and no cached order the number is the empty string, and it is still
            // sent in requests as it is.
            mobile = order != null ? order.mobile : "";
        }
        ((TextView) getViewByID(R.id.tv_code_mobile)).setText("验证码发送到 " + mobile);
        getViewByID(R.id.tv_phone_send_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mvpBiz.requestCode(mobile);
            }
        });
        getViewByID(R.id.btn_code_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = codeEdit.getText().toString().trim();
                // The code is trimmed, so blank input counts as empty and nothing is submitted.
                if (TextUtils.isEmpty(code)) {
                    showShortToast("请输入验证码");
                } else {
                    mvpBiz.submitCode(mobile, code);
                }
            }
        });
    }

    @Override
    public void onCodeSent() {
        showShortToast("验证码已发送");
    }

    @Override
    public void onOrderUpdated(OrderNumber order) {
        // Uses the same key and the same null-to-0 rule as the first step, so both steps leave the
        // status under one key.
        sp.putInt("dgd_examine_statue", order != null ? order.status : 0);
        startActivity(new Intent(this, ExamineActivity_new.class));
        finish();
    }

    @Override
    public void showError(String msg) {
        showShortToast(msg);
    }
}
