package com.dalvario.app.authentication;

import android.view.View;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.app.bindphone.view.BundPhoneActivity;
import com.dalvario.base.BaseApp;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.callback.ResultCallback;
import com.dalvario.model.BindPhone;

/**
 * Shown when an unverified user wants to post: posting needs a verified (phone-bound) account.
 * 去认证 opens phone binding; once the phone is bound the user counts as verified and the caller
 * gets JudgeAuthentication(1). Closing gives JudgeAuthentication(0).
 */
public class JudgeAuthenticationDialog extends CustomBaseActivity {
    private TextView verifyText;
    private TextView cancelText;
    private boolean answered = false;

    @Override
    protected int getLayoutID() {
        return R.layout.dgq_judge_authentication_dialog;
    }

    @Override
    protected void initViews() {
        verifyText = (TextView) findViewById(R.id.tv_judge_verify);
        cancelText = (TextView) findViewById(R.id.tv_judge_cancel);
    }

    @Override
    protected void initEvents() {
        verifyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 3 asks the binding screen to answer through the result callback.
                BaseApp.startActForResult(BundPhoneActivity.class, JudgeAuthenticationDialog.this, 3, "PostEvtentBus",
                        new ResultCallback() {
                            @Override
                            public void onReceived(Object o) {
                                if (o instanceof BindPhone) {
                                    BaseApp.userBaseInfos.verifyStatus = 1;
                                    answer(1);
                                }
                            }
                        });
            }
        });
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answer(0);
            }
        });
    }

    private void answer(int isVerify) {
        if (!answered) {
            answered = true;
            setActicityResult(new JudgeAuthentication(isVerify));
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        answer(0);
    }
}
