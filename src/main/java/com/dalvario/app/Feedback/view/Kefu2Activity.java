/*
 * A login-help screen with two entries: a QQ chat button and a row that opens User_Help_Activity.
 * initViews looks up the title, chat button and feedback row, which initEvents then labels and
 * wires to this activity as click listener, so initEvents depends on those fields being set first.
 * onClick routes by view id and ends every click with Sensors tracking.
 */
package com.dalvario.app.Feedback.view;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.app.loginManage.view.User_Help_Activity;
import com.dalvario.base.BaseApp;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.util.ShareManager;
import com.dalvario.util.StringUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.tauth.Tencent;

public class Kefu2Activity extends CustomBaseActivity implements View.OnClickListener {

    private TextView tvTopTitle;

    private TextView tvKefu;

    private LinearLayout llToFankui;

    private Tencent mTencentApi;


    @Override
    protected void initViews() {
        tvTopTitle = (TextView) findViewById(R.id.dagongloan_tv_title);
        // The shared title bar's message area is hidden on this screen.
        findViewById(R.id.dagongloan_rl_message).setVisibility(View.GONE);
        tvKefu = (TextView) findViewById(R.id.tv_kefu_huanxin);
        llToFankui = (LinearLayout) findViewById(R.id.ll_to_fankui);
    }

    @Override
    protected void initEvents() {
        tvTopTitle.setText("登录问题反馈");
        tvKefu.setOnClickListener(this);
        llToFankui.setOnClickListener(this);

    }

    @Override
    protected int getLayoutID() {
        return R.layout.kefu2_act_layout;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_kefu_huanxin:// QQ咨询
                // The KFQQ preference picks the chat target: when it is empty, the URI uses the
                // fixed uin in the string below; otherwise its value is inserted as the uin.
                String groupNo= sp.getValue("KFQQ", "");
                // QQ must be installed first, because without it no app handles the mqqwpa scheme
                // and startActivity would throw ActivityNotFoundException.
                if (ShareManager.isQqInstalled()) {
                    if (StringUtil.isEmpty(groupNo)) {
                        // The Tencent instance is created lazily, at most once per activity, on
                        // the first tap that takes the empty-preference branch.
                        if (null == mTencentApi)
                            mTencentApi = Tencent.createInstance("YOUR_QQ_APP_ID", context);
                        Uri uri = Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=YOUR_QQ_APP_ID&version=1&src_type=web&web_src=oicqzone.com");
                        startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    } else {
                        Uri uri = Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + groupNo + "&version=1&src_type=web&web_src=oicqzone.com");
                        startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    }
                } else {
                    BaseApp.showToast("您未安装QQ");
                }
                break;
            case R.id.ll_to_fankui:// 我的反馈
                startActivity(User_Help_Activity.class);
                break;
        }
        // Tracking runs after every click, including ids that matched no case.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
