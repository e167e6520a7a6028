/*
 * First step of password recovery. It takes a phone number, checks its length and asks
 * ForgetPwdOneBiz to verify it. When the presenter calls stratActTwo, it opens
 * UserForgetPwdTwoActivity with the number under "phone_num" and closes itself. The next button's
 * background follows the input length as the user types.
 */
package com.dalvario.app.loginManage.view;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.app.loginManage.presenter.ForgetPwdOneBiz;
import com.dalvario.app.util.KeyboardUtil;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.entity.enums.OpType;
import com.dalvario.util.StringUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class UserForgetPwdOneActivity extends CustomBaseActivity<ForgetPwdOneBiz> implements
        View.OnClickListener, StartActTwoView {

    private Button nextButton;
    private View backView;
    private ImageView backButton;
    private TextView titleText;
    private EditText phoneEdit;
    /**
     * Read from the "type" extra; it stays 0 when the extras cannot be read, because the exception
     * is caught.
     */
    private int type;

    @Override
    public ForgetPwdOneBiz createBiz() {
        return new ForgetPwdOneBiz(this);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.jjb_user_forget_pwd_one_activity;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back area and the back icon fall through to the same finish call.
            case R.id.v_back://返回
            case R.id.btn_top_back:
                finish();
                break;
            case R.id.btn_next_page://下一步
                // Operation "579" is logged before validation, so rejected attempts are recorded
                // too.
                dgq_mgr.recordOperation("579", OpType.onClick);
                /** 校验输入的手机号 */
                String phoneSrt = phoneEdit.getText().toString().trim();
                // Only 11 or more characters after trimming pass; a 10-digit entry gets the toast
                // and no request is sent.
                if (StringUtil.isEmpty(phoneSrt) || phoneSrt.length() <= 10) {
                    showShortToast("手机号码长度不对");
                    break;
                }
                mvpBiz.checkPhone(phoneSrt);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void initViews() {
        activityName = "frontCoverActivity";
        backView = findViewById(R.id.v_back);
        backButton = (ImageView) findViewById(R.id.btn_top_back);
        titleText = (TextView) findViewById(R.id.tv_top_title);
        titleText.setText("找回密码");
        phoneEdit = (EditText) findViewById(R.id.et_phone_num);
        nextButton = (Button) findViewById(R.id.btn_next_page);
    }

    @Override
    protected void initEvents() {
        // Opens the keyboard on the phone field as soon as the screen is set up.
        KeyboardUtil.openKeyboard(this, phoneEdit);
        try {
            // getExtras() returns null when the activity is launched without extras; the catch
            // keeps type at 0 instead of crashing.
            type = getIntent().getExtras().getInt("type");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Type 1 sets the same title already set in initViews and labels the button 下一步.
        if (type == 1) {
            titleText.setText("找回密码");
            nextButton.setText("下一步");
        }
        backView.setOnClickListener(this);
        backButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        phoneEdit.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                // Uses the raw text without trimming, unlike the click check, so 11 characters
                // that include spaces already show the active background.
                if (StringUtil.isEmpty(s) || s.length() < 11) {
                    nextButton.setBackgroundResource(R.drawable.dgq_bg_login_blue);
                } else {
                    nextButton.setBackgroundResource(R.drawable.color_046fdb_background);
                }
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void stratActTwo(String phone) {
        Intent intent = new Intent(this, UserForgetPwdTwoActivity.class);

        intent.putExtra("phone_num", phone);
        startActivity(intent);
        // Finishes this screen so that going back from step two does not return here.
        finish();
    }

    @Override
    public void showToast(String message) {
        showShortToast(message);
    }

}
