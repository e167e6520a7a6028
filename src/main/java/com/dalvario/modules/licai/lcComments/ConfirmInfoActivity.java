package com.dalvario.modules.licai.lcComments;

import android.view.View;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.base.CustomBaseBiz;
import com.dalvario.modules.licai.common.util.LicaiStorage;

/**
 * 买入前确认：产品页交来的产品名（LicaiStorage "prdName"）和买入金额（BaseApp.userStore "amount"）。下单与支付不在这里（未做）
 */
public class ConfirmInfoActivity extends CustomBaseActivity<CustomBaseBiz> implements View.OnClickListener {
    private TextView titleText;
    private TextView infoText;

    @Override
    protected int getLayoutID() {
        return R.layout.lc_info_activity;
    }

    @Override
    protected void initViews() {
        titleText = getViewByID(R.id.tv_center_txt);
        infoText = getViewByID(R.id.tv_lc_info);
    }

    @Override
    protected void initEvents() {
        titleText.setText("确认信息");
        infoText.setText("产品：" + LicaiStorage.getInstance(this).getString("prdName") + "\n买入金额：" + com.dalvario.dgq.util.SharedPrefs.getInstance().getString("lc_amount", "") + "元");
        getViewByID(R.id.fl_left_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
