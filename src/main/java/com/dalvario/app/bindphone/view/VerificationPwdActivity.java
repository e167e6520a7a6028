/*
 * Asks for the login password, encrypts it with CryptoUtil2.encrypt and passes it to
 * VerificationPwdBiz. When the presenter reports success, it opens BundPhoneActivity and closes
 * itself. Failures arrive as toasts through the presenter.
 */
package com.dalvario.app.bindphone.view;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.app.bindphone.presenter.VerificationPwdBiz;
import com.dalvario.app.crypto.CryptoUtil2;
import com.dalvario.app.loginManage.view.SubmitView;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.util.StringUtil;

/**
 * 更换绑定手机：先验证登录密码，通过后到绑定手机（BundPhoneActivity）绑定新的手机号。
 */
public class VerificationPwdActivity extends CustomBaseActivity<VerificationPwdBiz> implements SubmitView {
    private TextView titleText;
    private EditText passwordEdit;
    private Button nextButton;

    /**
     * Supplies the presenter and passes this screen as the view it reports to.
     */
    @Override
    public VerificationPwdBiz createBiz() {
        return new VerificationPwdBiz(this);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.bind_verification_pwd;
    }

    @Override
    protected void initViews() {
        titleText = (TextView) findViewById(R.id.tv_top_title);
        passwordEdit = (EditText) findViewById(R.id.et_verification_pwd);
        nextButton = (Button) findViewById(R.id.btn_verification_next);
    }

    @Override
    protected void initEvents() {
        titleText.setText("验证登录密码");
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pwd = passwordEdit.getText().toString();
                // An empty field is stopped here with a toast, and no request is sent.
                if (StringUtil.isEmpty(pwd)) {
                    showShortToast("请输入登录密码");
                    return;
                }
                // Only the hash of the password goes into the request.
                mvpBiz.checkPassword(CryptoUtil2.encrypt(pwd));
            }
        });
    }

    @Override
    public void setSubmitSucess() {
        Intent intent = new Intent(this, BundPhoneActivity.class);
        // Passes the int extra "PostEvtentBus" with value 1 to the bind screen.
        intent.putExtra("PostEvtentBus", 1);
        startActivity(intent);
        // Finishing removes the password screen from the back stack once the check has passed, so
        // going back from the bind screen skips it.
        finish();
    }
}
