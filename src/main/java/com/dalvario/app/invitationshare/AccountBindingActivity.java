package com.dalvario.app.invitationshare;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.base.CustomBaseActivity;

/**
 * Binds the WeChat ("wx_pay") or Alipay ("ali_pay") account that invite rewards are withdrawn to;
 * the kind comes in the "bind_type" data. Binding needs the WeChat / Alipay sign-in, which this
 * build does not have, so binding answers "not available" and the caller gets no WxBind.
 */
public class AccountBindingActivity extends CustomBaseActivity {
    private TextView titleText;
    private TextView descText;
    private Button bindButton;
    private String bindType;

    @Override
    protected int getLayoutID() {
        return R.layout.account_binding_activity;
    }

    @Override
    protected void initViews() {
        titleText = (TextView) findViewById(R.id.tv_title);
        descText = (TextView) findViewById(R.id.tv_binding_desc);
        bindButton = (Button) findViewById(R.id.btn_binding_go);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initEvents() {
        Object type = getIntentObject("bind_type", true);
        bindType = type == null ? "wx_pay" : String.valueOf(type);
        final String account = "ali_pay".equals(bindType) ? "支付宝" : "微信";
        titleText.setText("绑定" + account);
        descText.setText("提现到" + account + "前，需要先绑定你的" + account + "账号。");
        bindButton.setText("绑定" + account);
        bindButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShortToast(account + "授权登录在当前版本不可用");
            }
        });
    }
}
