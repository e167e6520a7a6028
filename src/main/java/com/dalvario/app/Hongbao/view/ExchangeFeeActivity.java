package com.dalvario.app.Hongbao.view;

import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.base.CustomBaseBiz;

/**
 * 兑换话费页（邀请页的"话费"，fromWhere 1 来自借款的邀请页）
 */
public class ExchangeFeeActivity extends CustomBaseActivity<CustomBaseBiz> {

    @Override
    protected int getLayoutID() {
        return R.layout.hongbao_plain_activity;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initEvents() {
        setActTitle("兑换话费");
        TextView text = getViewByID(R.id.tv_plain_content);
        text.setText(getIntent().getIntExtra("fromWhere", 0) == 1 ? "借款邀请的奖励可兑换话费" : "邀请的奖励可兑换话费");
    }
}
