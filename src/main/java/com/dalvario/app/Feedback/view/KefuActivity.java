/*
 * Contact-support screen with three entries: chat with support, open the feedback form, or open
 * help. Chat needs both an app login and a chat-service login. A missing app login opens the login
 * screen; a missing chat login sends a local "hxlogin" broadcast instead of opening the chat. The
 * feedback and help entries report analytics before navigating, and every click ends with Sensors
 * tracking.
 */
package com.dalvario.app.Feedback.view;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hx.ChatActivity;
import com.hx.HXRegLogin;
import com.dalvario.app.Help.HelpActivity;
import com.dalvario.app.R;
import com.dalvario.base.BaseApp;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.entity.enums.OpType;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * @描述：客服界面
 */
public class KefuActivity extends CustomBaseActivity implements View.OnClickListener {

    private TextView tvTopTitle;

    private TextView tvKefuHx;

    private LinearLayout llToFankui;

    private LinearLayout llToHelp;


    @Override
    protected void initViews() {
        tvTopTitle = (TextView) findViewById(R.id.dagongloan_tv_title);
        findViewById(R.id.dagongloan_rl_message).setVisibility(View.GONE);
        tvKefuHx = (TextView) findViewById(R.id.tv_kefu_huanxin);
        llToFankui = (LinearLayout) findViewById(R.id.ll_to_fankui);
        llToHelp = (LinearLayout) findViewById(R.id.ll_to_help);
    }

    @Override
    protected void initEvents() {
        tvTopTitle.setText("联系客服");
        tvKefuHx.setOnClickListener(this);
        llToFankui.setOnClickListener(this);
        llToHelp.setOnClickListener(this);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.kefu_act_layout;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        Intent mIntent = null;
        switch (v.getId()) {
            case R.id.tv_kefu_huanxin:// 环信咨询
                // Three outcomes: without an app login, go to login; with both logins, open
                // ChatActivity; with only the app login, send the broadcast.
                if (BaseApp.isLogin()) {
                    boolean isLogin = HXRegLogin.hxIsLogin();//判断环信是否已登录
                    if (isLogin) {
                        mIntent = new Intent(KefuActivity.this, ChatActivity.class);
                        mIntent.putExtra("userId", "30000");
                        mIntent.putExtra("is_fans", 1);
                        startActivity(mIntent);
                    } else {
                        mIntent = new Intent();
                        mIntent.setAction("hxlogin");
                        mIntent.putExtra("hx_type", 1);
                        // Only receivers registered with LocalBroadcastManager for the "hxlogin"
                        // action see this broadcast; this screen does not open the chat itself in
                        // this branch.
                        LocalBroadcastManager.getInstance(context).sendBroadcast(mIntent);
                    }
                } else {
                    starLoginActivity();
                }
                break;
            case R.id.ll_to_fankui:// 我的反馈
                saClick("设置-意见反馈-意见反馈",llToFankui);
                startActivity(User_Feedback_Activity.class);
                break;
            case R.id.ll_to_help:// 去看帮助
                // Event "540" is also sent by the help entry in User_Feedback_Activity, so both
                // paths into HelpActivity report the same event.
                saClick("设置-意见反馈-查看帮助",llToHelp);
                dgq_mgr.onEvent("540", OpType.onClick);
                startActivity(HelpActivity.class);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
