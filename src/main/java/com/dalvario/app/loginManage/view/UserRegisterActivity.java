/*
 * Registration by phone. It collects an 11-digit number and a password, asks MobileCheckBiz
 * whether the number is already registered, and on setSatus(0) passes number, password and login
 * type to UserRegisterTwoActivity, adding this activity to the app's activity manager. Presenter
 * messages go through showToast, which also records the failure reason. finishActivity marks
 * success, optionally syncs local data, may open the main screen and closes the tracked
 * activities. Each finish, on success or not, reports a "registerEvent" with the outcome when an
 * entry source was passed in.
 */
package com.dalvario.app.loginManage.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.app.base.LoginFrom;
import com.dalvario.app.greendao.dao.manager.DaoManager;
import com.dalvario.app.loginManage.presenter.MobileCheckBiz;
import com.dalvario.base.BaseApp;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.entity.enums.OpType;
import com.dalvario.app.user_info.AgreementActivity;
import com.dalvario.dgq.main.view.MainFragmentActivity;
import com.dalvario.util.EventTracker;
import com.dalvario.util.StringUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.json.JSONException;
import org.json.JSONObject;

public class UserRegisterActivity extends CustomBaseActivity<MobileCheckBiz> implements
        View.OnClickListener, StatusView {

    private Button nextButton;
    private View backView;
    private ImageView backButton, deleteButton;
    private EditText accountEdit, pwdEdit;
    /**
     * phoneNum and pwd are captured on the next-button click and reused when setSatus arrives;
     * saEntrance comes from the intent and decides whether finish reports an event.
     */
    private String phoneNum, pwd, saEntrance;
    private TextView agreementText;
    private int loginType = 0;
    /**
     * Starts false and becomes true only in finishActivity; any later showToast sets it back to
     * false.
     */
    private boolean registerStatus = false;
    /**
     * The default reason "返回" is reported when the user leaves before any message has been shown.
     */
    private String failReason = "返回";

    @Override
    public MobileCheckBiz createBiz() {
        return new MobileCheckBiz(this, this);
    }

    @Override
    protected void setStartusBar() {
        setStatusBarColor(R.color.dgq_bg_all, R.color.color_white_statusbar);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.jjb_user_register_activity_new;
    }

    @Override
    protected void initViews() {
        backView = findViewById(R.id.v_back);
        backButton = (ImageView) findViewById(R.id.btn_user_login_head_back);
        agreementText = (TextView) findViewById(R.id.tv_user_agreement);
        accountEdit = (EditText) findViewById(R.id.et_login_account);
        pwdEdit = (EditText) findViewById(R.id.et_pwd);
        nextButton = (Button) findViewById(R.id.btn_next);
        deleteButton = (ImageView) findViewById(R.id.delete_all);
        deleteButton.setOnClickListener(this);
    }

    @Override
    protected void initEvents() {
        Bundle bundle = getIntent().getExtras();
        // Login type 1 later makes finishActivity sync local data.
        loginType = bundle.getInt("LogingTYpe", 0);
        saEntrance = bundle.getString("saEntrance");

        backView.setOnClickListener(this);
        backButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        agreementText.setOnClickListener(this);

        //密码
        pwdEdit.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The active look needs a password over 5 characters and a phone field over 10
                // characters, e.g. 6 characters with 11 digits.
                if (null != s && s.length() > 5 && null != accountEdit.getText().toString()
                        && accountEdit.getText().toString().length() > 10) {
                    nextButton.setBackgroundResource(R.drawable.color_046fdb_background);
                } else {
                    nextButton.setBackgroundResource(R.drawable.dgq_bg_login_blue);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });
        // 手机号码
        accountEdit.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // In this watcher the phone must be exactly 11 characters, while the password
                // watcher above checks only for more than 10.
                if (null != s && s.length() == 11 && null != pwdEdit.getText().toString()
                        && pwdEdit.getText().toString().length() > 5) {
                    nextButton.setBackgroundResource(R.drawable.color_046fdb_background);
                } else {
                    nextButton.setBackgroundResource(R.drawable.dgq_bg_login_blue);
                }
                // The clear icon is visible whenever the field holds any text.
                if (StringUtil.isEmpty(s.toString())) {
                    deleteButton.setVisibility(View.GONE);
                } else {
                    deleteButton.setVisibility(View.VISIBLE);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.v_back:
            case R.id.btn_user_login_head_back:
                saClick("返回按钮", backView);
                finish();
                break;
            case R.id.btn_next:
                saClick("立即注册-下一步按钮", nextButton);
                // Operation "608" is logged before validation, so rejected clicks are recorded
                // too.
                dgq_mgr.recordOperation("608", OpType.onClick);
                phoneNum = accountEdit.getText().toString().trim();
                pwd = pwdEdit.getText().toString().trim();
                // The password is not checked here; its length is checked only once the presenter
                // reports the number as free, in setSatus.
                if (StringUtil.isEmpty(phoneNum) || phoneNum.length() != 11) {
                    showToast("手机号码长度错误");
                    break;
                }
                // The answer arrives later through setSatus.
                mvpBiz.checkMobileExists(phoneNum);
                break;
            case R.id.delete_all:
                saClick("立即注册-清除", deleteButton);
                // Clearing fires the phone watcher, which hides the clear icon and resets the
                // button background.
                accountEdit.setText("");
                break;
            case R.id.tv_user_agreement:
                Intent intentAgreementActivity = new Intent();
                intentAgreementActivity.setClass(this, AgreementActivity.class);
                startActivity(intentAgreementActivity);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void showToast(String message) {
        // Every message counts as a failure for reporting, and the latest message becomes the
        // reported reason.
        registerStatus = false;
        failReason = message;
        showShortToast(message);
    }

    public void removeDialog() {
        removeLoadDialog();
    }

    @Override
    public void finishActivity() {
        if (loginType == 1) DaoManager.getInstance().syncLocalData();
        removeLoadDialog();
        if (BaseApp.loginFrom == LoginFrom.frontCoverActivity) {
            Intent intent = new Intent();
            intent.setClass(context, MainFragmentActivity.class);
            context.startActivity(intent);
        }
        // Must be set before finishAll() and finish(), because finish() reads registerStatus to
        // report success.
        registerStatus = true;
        BaseApp.AppManager.getInstance().finishAll();
        finish();
    }

    public void toSelectHead(String openid) {
        removeDialog();
        Bundle bundle = new Bundle();
        bundle.putString("from", "from_salary_record_new");
        bundle.putString("from_qq_mobile", "qq");
        bundle.putString("QQ_openid", openid);
        bundle.putString("QQ_UserSex", "1");
        bundle.putInt("LogingTYpe", loginType);
        BaseApp.AppManager.getInstance().addActivity(this);
    }

    @Override
    public void setSatus(int satus) {
        //satus 0 未注册
        if (satus == 0) {
            // A password over 5 characters moves on; otherwise the toast also becomes the failure
            // reason.
            if (!StringUtil.isEmpty(pwd) && pwd.length() > 5) {
                Bundle bundle = new Bundle();
                bundle.putString("phone_num", phoneNum);
                bundle.putString("pwd", pwd);
                bundle.putInt("LogingTYpe", loginType);
                startActivity(UserRegisterTwoActivity.class, bundle);
                // Registers this screen with the app manager so that finishAll, as called in
                // finishActivity, can close it.
                BaseApp.AppManager.getInstance().addActivity(this);
            } else {
                showToast("密码长度必须大于6位");
            }
        } else {
            // Any status other than 0 is treated as already registered.
            showToast("您已经注册");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dismisses any loading dialog when a started activity returns a result.
        removeLoadDialog();
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void finish() {
        // Reporting runs after super.finish() and only when saEntrance is non-empty; e.g. a back
        // press before any toast sends registerStatus false with reason "返回".
        super.finish();
        try {
            if (!StringUtil.isEmpty(saEntrance)) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("saEntrance", saEntrance);
                jsonObject.put("registerType", "手机");
                jsonObject.put("registerStatus", registerStatus);
                if (!registerStatus) {
                    jsonObject.put("registerFailReason", failReason);
                } else {
                    jsonObject.put("registerFailReason", "成功");
                }
                EventTracker.track("registerEvent", jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
