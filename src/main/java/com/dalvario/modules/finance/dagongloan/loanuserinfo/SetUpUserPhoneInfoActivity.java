/*
 * Collects the mobile number and service password and sends them through LoanUserInfoBiz. When the
 * order comes back, its status picks the next screen. The number field is prefilled from the
 * cached order. Status 159 opens the SMS step and passes along the typed number; any other status
 * is stored in preferences and opens the examine page.
 */
package com.dalvario.modules.finance.dagongloan.loanuserinfo;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.dalvario.app.R;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.modules.dagongloan.model.OrderNumber;
import com.dalvario.modules.finance.dagongloan.cache.OrderCache;
import com.dalvario.modules.finance.dagongloan.examine.view.ExamineActivity_new;

/**
 * 手机（运营商）认证第一步：手机号和服务密码。服务器要短信验证（订单状态 159）时进入第二步，否则进入审核页
 */
public class SetUpUserPhoneInfoActivity extends CustomBaseActivity<LoanUserInfoBiz> implements LoanUserInfoView {
    private EditText mobileEdit;
    private EditText passwordEdit;

    @Override
    public LoanUserInfoBiz createBiz() {
        return new LoanUserInfoBiz(this, this);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.dgd_phone_info_activity;
    }

    @Override
    protected void initViews() {
        mobileEdit = getViewByID(R.id.et_phone_mobile);
        passwordEdit = getViewByID(R.id.et_service_password);
    }

    @Override
    protected void initEvents() {
        setActTitle("手机认证");
        // Prefills only when a cached order has a non-empty mobile; otherwise the field stays as
        // laid out.
        OrderNumber order = OrderCache.getOrderNumber();
        if (order != null && !TextUtils.isEmpty(order.mobile)) {
            mobileEdit.setText(order.mobile);
        }
        getViewByID(R.id.btn_phone_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobile = mobileEdit.getText().toString().trim();
                String password = passwordEdit.getText().toString().trim();
                // Both fields are trimmed first, so input made only of spaces counts as empty and
                // no request is sent.
                if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(password)) {
                    showShortToast("请输入手机号和服务密码");
                } else {
                    mvpBiz.submitPassword(mobile, password);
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
        Intent intent = new Intent();
        if (order != null && order.status == 159) {
            intent.setClass(this, SetUpUserPhoneInfoTwoActivity.class);
            // Passed under "mobile", which the second step reads before it falls back to the
            // cached order.
            intent.putExtra("mobile", mobileEdit.getText().toString().trim());
        } else {
            intent.setClass(this, ExamineActivity_new.class);
            // A null order is recorded as status 0.
            sp.putInt("dgd_examine_statue", order != null ? order.status : 0);
        }
        startActivity(intent);
        finish();
    }

    @Override
    public void showError(String msg) {
        showShortToast(msg);
    }
}
