/*
 * Shows the invitation rules as fixed text in a plain layout. Both the title and the single
 * content sentence are set in initEvents, while initViews looks up nothing of its own.
 */
package com.dalvario.app.Hongbao.view;

import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.base.CustomBaseBiz;

/**
 * 邀请规则页（邀请页的"规则"）
 */
public class InvitationGunzeActivity extends CustomBaseActivity<CustomBaseBiz> {

    @Override
    protected int getLayoutID() {
        return R.layout.hongbao_plain_activity;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initEvents() {
        setActTitle("邀请规则");
        TextView text = getViewByID(R.id.tv_plain_content);
        text.setText("邀请好友用你的邀请链接注册，好友借款后你可得到奖励。");
    }
}
