package com.dalvario.modules.licai.NewsOrder;

import android.view.View;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.base.BaseApp;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.base.CustomBaseBiz;

/**
 * 未买过理财的用户的购买页（我的页打开）。只显示账户；未做
 */
public class NoBuyNewsOrderActivity extends CustomBaseActivity<CustomBaseBiz> implements View.OnClickListener {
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
        titleText.setText("新手专享");
        infoText.setText("理财账户：" + BaseApp.licaiUser.userId);
        getViewByID(R.id.fl_left_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
