/*
 * Runs a two-step setup on LockPatternView. firstPattern holds the first drawing until the second
 * one arrives. A match is then saved through GesturePassword, while a mismatch starts over from
 * the first drawing. The caller reads result code 310 with the pwdok extra.
 */
package com.dalvario.dgq.gesturePassword.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.dgq.gesturePassword.widget.LockPatternView;

/**
 * Sets the gesture pattern: drawn once, then again to confirm. When both match the pattern is
 * kept and the screen answers result 310 with "pwdok" true; back leaves without a pattern.
 */
public class GestureEditActivity extends AppCompatActivity {
    public static final int RESULT_SET = 310;

    /**
     * Null while waiting for the first drawing; set while waiting for the confirmation.
     */
    private String firstPattern;
    private TextView tipText;
    private LockPatternView patternView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gesture_edit_activity);
        tipText = (TextView) findViewById(R.id.tv_gesture_edit_tip);
        patternView = (LockPatternView) findViewById(R.id.lpv_gesture_edit);
        patternView.setOnPatternListener(new LockPatternView.OnPatternListener() {
            @Override
            public void onPatternDetected(String pattern) {
                if (firstPattern == null) {
                    firstPattern = pattern;
                    // Cleared so the confirmation starts from an empty grid.
                    patternView.clearPattern();
                    tipText.setTextColor(Color.parseColor("#333333"));
                    tipText.setText("请再次绘制手势密码");
                } else if (firstPattern.equals(pattern)) {
                    // Stores only a SHA-256 hex digest of the pattern, not the pattern itself.
                    GesturePassword.save(pattern);
                    Intent data = new Intent();
                    data.putExtra("pwdok", true);
                    setResult(RESULT_SET, data);
                    finish();
                } else {
                    // Resetting to null makes the next drawing the first one again, and showError
                    // keeps the wrong drawing red until the next touch.
                    firstPattern = null;
                    patternView.showError();
                    tipText.setTextColor(Color.parseColor("#e8544c"));
                    tipText.setText("两次绘制不一致，请重新设置");
                }
            }

            @Override
            public void onPatternTooShort() {
                // firstPattern is left unchanged, so a short stroke at the confirm step still
                // expects the confirmation next.
                patternView.showError();
                tipText.setTextColor(Color.parseColor("#e8544c"));
                tipText.setText("至少连接" + LockPatternView.MIN_DOTS + "个点，请重新绘制");
            }
        });
    }
}
