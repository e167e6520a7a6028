package com.dalvario.modules.licai.SecurityAndSupporting;

import android.view.View;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.base.BaseApp;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.base.CustomBaseBiz;

/**
 * 理财账户的银行卡（安全与保障页打开，"isbindka" 1 已绑卡）。只显示账户和是否已绑卡；绑卡未做
 */
public class BindBankInfoActivity extends CustomBaseActivity<CustomBaseBiz> implements View.OnClickListener {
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
        titleText.setText("银行卡");
        infoText.setText("理财账户：" + BaseApp.licaiUser.userId + (getIntent().getIntExtra("isbindka", 0) == 1 ? "\n已绑定银行卡" : "\n未绑定银行卡"));
        getViewByID(R.id.fl_left_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
