package com.dalvario.app.loginManage.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.app.base.AppBaseInfo;
import com.dalvario.app.base.LoginFrom;
import com.dalvario.app.crypto.CryptoUtil2;
import com.dalvario.app.loginManage.presenter.LoginBiz;
import com.dalvario.app.userManage.manager.UserManager;
import com.dalvario.base.BaseApp;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.main.view.MainFragmentActivity;
import com.dalvario.util.AppConfigManager;
import com.dalvario.util.StringUtil;
import com.hx.HXRegLogin;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录页: phone number + password login, with ways on to registration, password recovery and QQ
 * login. Extras: "LogingTYpe" and "saEntrance" are passed on to registration, "phone_num" fills the
 * number field. After a login that began on the splash (BaseApp.loginFrom) the main screen opens.
 */
public class Loging_Activity extends CustomBaseActivity<LoginBiz> implements View.OnClickListener, FinishActView {

    private View backView;
    private ImageView backButton;
    private Button loginButton;
    private TextView regTopButton, regButton, forgotPwdButton;
    private EditText accountEdit, pwdEdit;
    private ImageButton qqLoginButton;
    private int loginType = 0;
    private String saEntrance;

    @Override
    public LoginBiz createBiz() {
        return new LoginBiz(this, this);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.jjb_user_login_activity;
    }

    @Override
    protected void initViews() {
        backView = findViewById(R.id.v_back);
        backButton = (ImageView) findViewById(R.id.btn_user_login_head_back);
        loginButton = (Button) findViewById(R.id.btn_login);
        regTopButton = (TextView) findViewById(R.id.btn_reg_top);
        regButton = (TextView) findViewById(R.id.btn_reg);
        forgotPwdButton = (TextView) findViewById(R.id.tv_forgot_pwd);
        accountEdit = (EditText) findViewById(R.id.et_login_account);
        pwdEdit = (EditText) findViewById(R.id.et_pwd);
        qqLoginButton = (ImageButton) findViewById(R.id.ib_user_login_head_qq_login);
    }

    @Override
    protected void initEvents() {
        Intent intent = getIntent();
        loginType = intent.getIntExtra("LogingTYpe", 0);
        saEntrance = intent.getStringExtra("saEntrance");
        String phoneNum = intent.getStringExtra("phone_num");
        if (!StringUtil.isEmpty(phoneNum)) {
            accountEdit.setText(phoneNum);
        }
        backView.setOnClickListener(this);
        backButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        regTopButton.setOnClickListener(this);
        regButton.setOnClickListener(this);
        forgotPwdButton.setOnClickListener(this);
        qqLoginButton.setOnClickListener(this);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                saClick("登录按钮", loginButton);
                String phoneNum = accountEdit.getText().toString().trim();
                String password = pwdEdit.getText().toString();
                if (phoneNum.length() != 11) {
                    showShortToast("手机号码长度不对");
                } else if (password.length() == 0) {
                    showShortToast("密码不能为空");
                } else if (!AppBaseInfo.isNetworkAvailable(context)) {
                    showShortToast("请检查您的网络连接！");
                } else {
                    showLoadingDialog("正在登录...", false);
                    mvpBiz.login(phoneNum, CryptoUtil2.encrypt(password));
                }
                break;
            case R.id.btn_reg_top:
            case R.id.btn_reg:
                Bundle bundle = new Bundle();
                bundle.putInt("LogingTYpe", loginType);
                bundle.putString("saEntrance", saEntrance);
                startActivity(UserRegisterActivity.class, bundle);
                break;
            case R.id.tv_forgot_pwd:
                Bundle pwdBundle = new Bundle();
                pwdBundle.putInt("type", 1); // 找回密码类型为1
                startActivity(UserForgetPwdOneActivity.class, pwdBundle);
                break;
            case R.id.ib_user_login_head_qq_login:
                loginWithQQ();
                break;
            case R.id.v_back:
            case R.id.btn_user_login_head_back:
                goBack();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void loginWithQQ() {
        if (!AppBaseInfo.isNetworkAvailable(context)) {
            showShortToast("请检查您的网络连接！");
            return;
        }
        Tencent tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        tencent.login(this, "all", new IUiListener() {
            @Override
            public void onComplete(Object response) {
                showShortToast("QQ登录暂不可用");
            }

            @Override
            public void onError(UiError uiError) {
                showShortToast("QQ登录失败");
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Leaving a login that began on the splash goes on to the main screen.
     */
    private void goBack() {
        if (BaseApp.loginFrom == LoginFrom.frontCoverActivity) {
            Intent intent = new Intent(context, MainFragmentActivity.class);
            startActivity(intent);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    @Override
    public void finishAct(Object obj, String requestMd5) {
        try {
            JSONObject object = new JSONObject(obj.toString());
            JSONObject info = object.getJSONObject("extraInfo");
            JSONObject jjbAuthInfo = info.getJSONObject("jjbAuthInfo");
            sp.putString("jjbuserid", jjbAuthInfo.getString("Userid"));
            sp.putString("jjblogintime", jjbAuthInfo.getString("Logintime"));
            sp.putString("jjbcheckcode", jjbAuthInfo.getString("Checkcode"));
            JSONObject dgqAuthInfo = info.getJSONObject("dgqAuthInfo");
            sp.putString("dgquserid", dgqAuthInfo.getString("Userid"));
            sp.putString("dgqlogintime", dgqAuthInfo.getString("Logintime"));
            sp.putString("dgqcheckcode", dgqAuthInfo.getString("Checkcode"));
            JSONObject results = object.getJSONObject("results");
            sp.putString("jjbuser", results.getJSONObject("jjbResults").toString());
            sp.putString("loginInfonew", results.getJSONObject("dgqResults").toString());
            BaseApp.userBaseInfos.load();
            UserManager.getInstance().reload();
            // A fresh IM login and push binding follow the new account.
            sp.putString("hx_pwd", "");
            HXRegLogin.hxLogout();
            Intent hxIntent = new Intent();
            hxIntent.putExtra("hx_type", 0);
            hxIntent.setAction("hxlogin");
            LocalBroadcastManager.getInstance(context).sendBroadcast(hxIntent);
            Intent cidIntent = new Intent();
            cidIntent.setAction("bindcid");
            LocalBroadcastManager.getInstance(context).sendBroadcast(cidIntent);
            removeLoadDialog();
            showShortToast("登录成功");
            // The account's backed-up records replace the local ones.
            AppConfigManager.getInstance(context).pullData("", requestMd5, null);
            if (BaseApp.loginFrom == LoginFrom.frontCoverActivity) {
                startActivity(new Intent(context, MainFragmentActivity.class));
            }
            setResult(RESULT_OK);
            finish();
        } catch (JSONException e) {
            e.printStackTrace();
            showToast("登录失败");
        }
    }

    @Override
    public void showToast(String str) {
        removeLoadDialog();
        showShortToast(str);
    }

    /**
     * 从某个入口（saEntrance）打开登录页
     */
    public static void launch(Activity activity, String saEntrance) {
        activity.startActivity(new Intent(activity, Loging_Activity.class).putExtra("saEntrance", saEntrance));
    }
}
