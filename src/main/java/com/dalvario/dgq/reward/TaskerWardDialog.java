/*
 * Shows a task reward pushed by the server, taken from the "TITLE", "DESC" and "MONEY" string
 * extras of the starting intent. initViews finds the three text views and wires the close button,
 * and initEvents then fills them, so the views must be found before the text is set.
 */
package com.dalvario.dgq.reward;

import android.view.View;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.util.StringUtil;

/**
 * Popup of a task reward pushed by the server (renwujiangliaction): its title, description and
 * money ("TITLE", "DESC", "MONEY").
 */
public class TaskerWardDialog extends CustomBaseActivity {
    private TextView titleText;
    private TextView contentText;
    private TextView moneyText;

    @Override
    protected int getLayoutID() {
        return R.layout.dgq_reward_popup;
    }

    @Override
    protected void initViews() {
        titleText = (TextView) findViewById(R.id.tv_reward_title);
        contentText = (TextView) findViewById(R.id.tv_reward_content);
        moneyText = (TextView) findViewById(R.id.tv_reward_money);
        // The close button only finishes this activity and reports nothing back.
        findViewById(R.id.tv_reward_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initEvents() {
        String title = getIntent().getStringExtra("TITLE");
        // An empty or missing title falls back to the fixed "任务奖励" text.
        titleText.setText(StringUtil.isEmpty(title) ? "任务奖励" : title);
        contentText.setText(getIntent().getStringExtra("DESC"));
        String money = getIntent().getStringExtra("MONEY");
        // Money gets a leading plus sign, e.g. "5" shows "+5", and an empty or missing value
        // leaves the view blank.
        moneyText.setText(StringUtil.isEmpty(money) ? "" : "+" + money);
    }
}
