package com.dalvario.modules.licai.SecurityAndSupporting;

import android.view.View;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.base.BaseApp;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.base.CustomBaseBiz;

/**
 * 已实名用户的认证信息（安全与保障页打开）。只显示账户；认证信息未做
 */
public class HaveCertificationActivity extends CustomBaseActivity<CustomBaseBiz> implements View.OnClickListener {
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
        titleText.setText("实名认证");
        infoText.setText("理财账户：" + BaseApp.licaiUser.userId + "\n已实名");
        getViewByID(R.id.fl_left_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
