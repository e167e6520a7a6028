/*
 * Base screen that shows a subclass's title and the current account id, with a back control that
 * closes the page. Subclasses supply only getTitleText.
 */
package com.dalvario.modules.licai.Common.Base;

import android.view.View;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.base.BaseApp;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.base.CustomBaseBiz;

/**
 * 理财里只显示标题和理财账户的页面（其功能没有文件说明，未做）
 */
public abstract class LcInfoActivity extends CustomBaseActivity<CustomBaseBiz> implements View.OnClickListener {
    private TextView titleText;
    private TextView infoText;

    /** 页面标题 */
    protected abstract String getTitleText();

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
        titleText.setText(getTitleText());
        // Read once when the screen starts; later changes to BaseApp.licaiUser are not shown.
        infoText.setText("理财账户：" + BaseApp.licaiUser.userId);
        getViewByID(R.id.fl_left_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The activity registers itself only on the back control, so any click that reaches here
        // closes it.
        finish();
    }
}
