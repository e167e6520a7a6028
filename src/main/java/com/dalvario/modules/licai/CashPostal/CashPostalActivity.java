package com.dalvario.modules.licai.CashPostal;

import android.view.View;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.base.BaseApp;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.base.CustomBaseBiz;

/**
 * 理财的可取出金额取出到银行卡（我的页打开）。只显示账户；取出未做
 */
public class CashPostalActivity extends CustomBaseActivity<CustomBaseBiz> implements View.OnClickListener {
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
        titleText.setText("取出");
        infoText.setText("理财账户：" + BaseApp.licaiUser.userId);
        getViewByID(R.id.fl_left_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
