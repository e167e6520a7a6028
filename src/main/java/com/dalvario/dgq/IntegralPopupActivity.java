/*
 * Shows a one-screen popup built entirely from Intent extras, with a close button that just
 * finishes the activity.
 */
package com.dalvario.dgq;

import android.view.View;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.util.StringUtil;

/**
 * Popup for a finished task (e.g. 上传头像): the task's title and text and the 工钱 it earned
 * ("task_title", "task_content", "task_money"; "task_name" names the task).
 */
public class IntegralPopupActivity extends CustomBaseActivity {
    private TextView titleText;
    private TextView contentText;
    private TextView moneyText;

    @Override
    protected int getLayoutID() {
        return R.layout.dgq_reward_popup;
    }

    /**
     * Views are looked up here. initEvents writes to them, so this must run before initEvents.
     */
    @Override
    protected void initViews() {
        titleText = (TextView) findViewById(R.id.tv_reward_title);
        contentText = (TextView) findViewById(R.id.tv_reward_content);
        moneyText = (TextView) findViewById(R.id.tv_reward_money);
        findViewById(R.id.tv_reward_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initEvents() {
        String title = getIntent().getStringExtra("task_title");
        String name = getIntent().getStringExtra("task_name");
        // A non-empty title extra is used as is. Otherwise the text falls back to the prefix plus
        // task_name: a name of "A" gives "完成任务：A", and a missing name gives just the prefix.
        titleText.setText(!StringUtil.isEmpty(title) ? title : "完成任务：" + (name == null ? "" : name));
        // task_content is set as it comes, and a missing extra leaves the view empty.
        contentText.setText(getIntent().getStringExtra("task_content"));
        String money = getIntent().getStringExtra("task_money");
        // The amount gets a plus sign and the unit, so "5" becomes "+5工钱". An empty or missing
        // amount leaves the line blank.
        moneyText.setText(StringUtil.isEmpty(money) ? "" : "+" + money + "工钱");
    }
}
