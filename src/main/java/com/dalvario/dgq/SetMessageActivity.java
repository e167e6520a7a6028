/*
 * Shows one on/off switch per notification preference and flips the stored boolean on each tap.
 * The three arrays are parallel: index i of KEYS, DEFAULTS and SWITCH_IDS describes one setting,
 * so all three must keep the same length and order.
 */
package com.dalvario.dgq;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.base.CustomBaseActivity;

/**
 * 通知管理：各类消息提醒的开关，存在 SharedPrefs 里（消息通知中心据此决定是否提醒）
 */
public class SetMessageActivity extends CustomBaseActivity {
    /** 开关的键、默认值和对应的开关图标 id */
    private static final String[] KEYS = {"isCommentNoty", "isSignNoty", "isSysActivite", "isHelpNoty", "issongopen", "isshock"};
    /**
     * Used whenever a key has not been stored yet, both for drawing and for the first toggle. For
     * example, index 2 unset reads false, so its first tap stores true.
     */
    private static final boolean[] DEFAULTS = {true, true, false, true, true, false};
    private static final int[] SWITCH_IDS = {R.id.iv_set_message_comment, R.id.iv_set_message_sign,
            R.id.iv_set_message_activite, R.id.iv_set_message_help, R.id.iv_set_message_sound,
            R.id.iv_set_message_shock};

    private final ImageView[] switches = new ImageView[KEYS.length];

    @Override
    protected int getLayoutID() {
        return R.layout.dgq_set_message;
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.tv_back)).setText("通知管理");
        for (int i = 0; i < KEYS.length; i++) {
            switches[i] = (ImageView) findViewById(SWITCH_IDS[i]);
        }
    }

    @Override
    protected void initEvents() {
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        for (int i = 0; i < KEYS.length; i++) {
            final int index = i;
            // Draws each switch's current state before its listener is attached. This relies on
            // initViews having already filled the switches array.
            showSwitch(index);
            switches[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the current value with the same default that was used to draw it, so
                    // the first tap on an unset key flips exactly what the user sees.
                    sp.putBoolean(KEYS[index], !sp.getBoolean(KEYS[index], DEFAULTS[index]));
                    showSwitch(index);
                }
            });
        }
    }

    private void showSwitch(int index) {
        switches[index].setImageResource(sp.getBoolean(KEYS[index], DEFAULTS[index]) ? R.drawable.jjb_on : R.drawable.jjb_off);
    }
}
