package com.dalvario.dgq.gesturePassword.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.dgq.gesturePassword.widget.LockPatternView;

/**
 * Asks for the gesture pattern. Opened with "lockout" when the app comes back while locked: the
 * right pattern lets the user back in, and back leaves the app instead of skipping the lock.
 * Opened from the settings with "requestCode" 0 to switch the lock off: the right pattern answers
 * result 320 with "closeok" true.
 */
public class GestureVerifyActivity extends AppCompatActivity {
    public static final int RESULT_CLOSE = 320;

    private boolean lockout;
    private int requestCode;
    private TextView tipText;
    private LockPatternView patternView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gesture_verify_activity);
        lockout = getIntent().getBooleanExtra("lockout", false);
        requestCode = getIntent().getIntExtra("requestCode", 0);
        tipText = (TextView) findViewById(R.id.tv_gesture_verify_tip);
        patternView = (LockPatternView) findViewById(R.id.lpv_gesture_verify);
        patternView.setOnPatternListener(new LockPatternView.OnPatternListener() {
            @Override
            public void onPatternDetected(String pattern) {
                if (GesturePassword.matches(pattern)) {
                    onVerified();
                } else {
                    patternView.showError();
                    tipText.setTextColor(Color.parseColor("#e8544c"));
                    tipText.setText("手势密码错误，请重新绘制");
                }
            }

            @Override
            public void onPatternTooShort() {
                patternView.showError();
                tipText.setTextColor(Color.parseColor("#e8544c"));
                tipText.setText("至少连接" + LockPatternView.MIN_DOTS + "个点，请重新绘制");
            }
        });
    }

    private void onVerified() {
        if (!lockout && requestCode == 0) {
            Intent data = new Intent();
            data.putExtra("closeok", true);
            setResult(RESULT_CLOSE, data);
        } else {
            setResult(RESULT_OK);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        if (lockout) {
            // The lock must not be skipped: back leaves the app, which stays locked.
            moveTaskToBack(true);
        } else {
            super.onBackPressed();
        }
    }
}
