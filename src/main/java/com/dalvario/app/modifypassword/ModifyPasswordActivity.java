/*
 * Lets the user either set a first password or change an existing one, and chooses which form to
 * show from the boolean intent extra haspassword. Each edit in a password field re-reads and trims
 * the visible form's fields into the shared oldPassword, newPassword and confirmPassword fields.
 * It then recolours that form's button by the 6 to 30 character rule. On a button click the same
 * check runs again and the two new entries must match. The encoded values then go to
 * ModifyPasswordBiz, which answers through success or error, and on success the cached user is
 * marked as having a password, saved, and the screen closes.
 */
package com.dalvario.app.modifypassword;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.app.crypto.CryptoUtil2;
import com.dalvario.app.loginManage.view.UserForgetPwdOneActivity;
import com.dalvario.app.modifypassword.view.ModifyPasswordView;
import com.dalvario.app.modifypassword.biz.ModifyPasswordBiz;
import com.dalvario.app.userManage.manager.UserManager;
import com.dalvario.user.bean.JjbUser;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.httpclient.JsonParser;
import com.dalvario.util.StringUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 修改密码类
 */
public class ModifyPasswordActivity extends CustomBaseActivity<ModifyPasswordBiz> implements View.OnClickListener,
        ModifyPasswordView {

    /**
     * btn_top_back 回退按钮
     */
    private ImageView backButton;
    /**
     * 设置新密码输入框
     */
    private EditText newPasswordEdit;
    /**
     * 设置确认密码输入框
     */
    private EditText confirmPasswordEdit;
    /**
     * 修改密码旧密码输入框
     */
    private EditText oldPasswordEdit;
    /**
     * 修改新密码输入框
     */
    private EditText newModifyPasswordEdit;
    /**
     * 修改确认密码输入框
     */
    private EditText confirmNewModifyPasswordEdit;

    /**
     * 设置密码布局
     */
    private LinearLayout setPasswordLayout;

    /**
     * 修改密码布局
     */
    private LinearLayout modifyPasswordLayout;

    /**
     * 设置密码按钮
     */
    private Button setPasswordButton;

    /**
     * 修改密码按钮
     */
    private Button modifyPasswordButton;

    /**
     * 忘记密码
     */
    private TextView forgetPasswordView;

    /**
     * These hold the trimmed inputs as last read by updateSetButton or updateModifyButton; onClick
     * relies on that call refreshing them just before it reads them.
     */
    private String oldPassword;

    /**
     * Both forms write this and confirmPassword, so they always reflect whichever form was checked
     * most recently.
     */
    private String newPassword;

    private String confirmPassword;

    /**
     * Supplies the biz with this activity as its view, so request results come back to success and
     * error.
     */
    @Override
    public ModifyPasswordBiz createBiz() {
        return new ModifyPasswordBiz(this);
    }

    @Override
    protected void initViews() {
        TextView titleView = (TextView) findViewById(R.id.tv_top_title);
        backButton = (ImageView) findViewById(R.id.btn_top_back);
        newPasswordEdit = (EditText) findViewById(R.id.et_new_password);
        confirmPasswordEdit = (EditText) findViewById(R.id.et_confirm_password);
        oldPasswordEdit = (EditText) findViewById(R.id.et_old_password);
        newModifyPasswordEdit = (EditText) findViewById(R.id.et_new_modify_password);
        confirmNewModifyPasswordEdit = (EditText) findViewById(R.id.et_confirm_new_modify_password);
        setPasswordLayout = (LinearLayout) findViewById(R.id.ll_set_password);
        modifyPasswordLayout = (LinearLayout) findViewById(R.id.ll_modify_password);
        setPasswordButton = (Button) findViewById(R.id.bt_set_password);
        modifyPasswordButton = (Button) findViewById(R.id.bt_modify_password);
        forgetPasswordView = (TextView) findViewById(R.id.tv_forget_password);
        // The extra defaults to false, so when it is missing the set-password form is shown; only
        // one of the two layouts is visible at a time.
        if (this.getIntent().getBooleanExtra("haspassword", false)) {
            titleView.setText("修改密码");
            setPasswordLayout.setVisibility(View.GONE);
            modifyPasswordLayout.setVisibility(View.VISIBLE);
        } else {
            titleView.setText("设置密码");
            setPasswordLayout.setVisibility(View.VISIBLE);
            modifyPasswordLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initEvents() {
        backButton.setOnClickListener(this);
        setPasswordButton.setOnClickListener(this);
        modifyPasswordButton.setOnClickListener(this);
        forgetPasswordView.setOnClickListener(this);
        // Each watcher reacts in onTextChanged, so the button colour follows every keystroke; the
        // other two callbacks are left empty on purpose.
        newPasswordEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                updateSetButton();

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        confirmPasswordEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


                updateSetButton();

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        oldPasswordEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


                updateModifyButton();

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        newModifyPasswordEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


                updateModifyButton();

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        confirmNewModifyPasswordEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


                updateModifyButton();

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Returns true only when both trimmed entries pass isValidPassword. It does not compare them;
     * onClick does that afterwards. It also overwrites newPassword and confirmPassword as a side
     * effect. For example, a new entry of 5 characters gives false and the pale background.
     */
    private boolean updateSetButton() {
        newPassword = newPasswordEdit.getText().toString().trim();
        confirmPassword = confirmPasswordEdit.getText().toString().trim();
        if (isValidPassword(newPassword) && isValidPassword(confirmPassword)) {
            setPasswordButton.setBackgroundResource(R.drawable.color_046fdb_background);
            return true;
        } else {
            setPasswordButton.setBackgroundResource(R.drawable.shape_9bc5f1_bg_with_rounded);
            return false;
        }
    }

    /**
     * Works like updateSetButton for the modify form and also requires the old password to be 6 to
     * 30 characters. It overwrites the same newPassword and confirmPassword fields the set form
     * uses.
     */
    private boolean updateModifyButton() {
        oldPassword = oldPasswordEdit.getText().toString().trim();
        newPassword = newModifyPasswordEdit.getText().toString().trim();
        confirmPassword = confirmNewModifyPasswordEdit.getText().toString().trim();
        if (isValidPassword(oldPassword) && isValidPassword(newPassword) && isValidPassword(confirmPassword)) {
            modifyPasswordButton.setBackgroundResource(R.drawable.color_046fdb_background);
            return true;
        } else {
            modifyPasswordButton.setBackgroundResource(R.drawable.shape_9bc5f1_bg_with_rounded);
            return false;
        }
    }

    /**
     * Both bounds are inclusive and are applied after the callers trim: a length of 6 or 30
     * passes, 5 or 31 fails, and an empty field has length 0 and fails.
     */
    private boolean isValidPassword(String password) {
        if (password.length() <= 30 && password.length() >= 6)// 长度在6到30位之间
            return true;
        return false;
    }

    /**
     * Called from ModifyPasswordBiz when the request succeeds. Shows the returned text, then flips
     * hasPassword on the cached user and saves the user re-serialised with JsonParser. This
     * assumes a user is cached, since it is used without a null check.
     */
    @Override
    public void success(String result) {
        showShortToast(result);
        JjbUser bean = UserManager.getInstance().user;
        bean.hasPassword = true;
        UserManager.getInstance().saveUser(JsonParser.toJson(bean));
        finish();
    }

    /**
     * Shows the failure description passed on by the biz; the screen stays open so the user can
     * retry.
     */
    @Override
    public void error(String msg) {

        showShortToast(msg);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_top_back:
                this.finish();
                break;
            // Re-runs the length check instead of trusting the button colour, which also reloads
            // newPassword and confirmPassword from this form before they are compared.
            case R.id.bt_set_password:
                if (updateSetButton()) {
                    // A mismatch stops here with a toast, and no request is sent.
                    if (StringUtil.isEqualNonEmpty(newPassword, confirmPassword)) {
                        // The set form has no old-password field, so an empty string fills that
                        // slot; the new and confirm values are each encoded with CryptoUtil2
                        // before being sent.
                        mvpBiz.modifyPassword("", CryptoUtil2.encode(newPassword),
                                CryptoUtil2.encode(confirmPassword));
                    } else {
                        showShortToast("两次输入的密码不一致");
                    }
                } else {
                    showShortToast("请输入6位到30位的密码");
                }
                break;
            case R.id.tv_forget_password:
                startActivity(UserForgetPwdOneActivity.class);
                break;
            // Same flow for the modify form, and the check also refreshes oldPassword from its
            // field.
            case R.id.bt_modify_password:
                if (updateModifyButton()) {
                    if (StringUtil.isEqualNonEmpty(newPassword, confirmPassword)) {
                        // All three values, including the old password, are encoded before they go
                        // to the biz.
                        mvpBiz.modifyPassword(CryptoUtil2.encode(oldPassword),
                                CryptoUtil2.encode(newPassword), CryptoUtil2.encode(confirmPassword));
                    } else {
                        showShortToast("两次输入的密码不一致");
                    }

                } else {
                    showShortToast("请输入6位到30位的密码");
                }
                break;

            default:
                break;
        }
        // Runs after the switch, so every click, including back and forget-password, is reported
        // to the analytics SDK.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    /**
     * The layout holds both the set and modify forms, and initViews shows one and hides the other.
     */
    @Override
    protected int getLayoutID() {
        return R.layout.activity_set_modify_password;
    }



}
