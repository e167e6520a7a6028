/*
 * Fills the channel name and counts from the launching intent and lets the owner edit the
 * description, then sends that text with the channel id through the request manager. Only a
 * successful save returns result code 520 with the trimmed text and the unchanged topicIcon. On
 * failure the screen stays open and shows the server's message.
 */
package com.dalvario.dgq;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.base.BaseActivity;
import com.dalvario.dgq.httpclient.HttpCallback;

/**
 * 管理频道（频道主）：频道名、成员数与帖子数，改简介。保存成功后以结果 520 带回 desc 与 topicIcon
 * （频道页与频道详情据此更新简介）。打开时带 tid、desc、members、threads、towntalk、topicIcon。
 */
public class TopicManagerActivity extends BaseActivity implements View.OnClickListener {
    private int tid;
    private String topicIcon;
    private EditText descEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dgq_topic_manager);
        Intent intent = getIntent();
        // tid defaults to 0 when the extra is missing, and the save request then sends that 0.
        tid = intent.getIntExtra("tid", 0);
        topicIcon = intent.getStringExtra("topicIcon");
        ((TextView) findViewById(R.id.tv_back)).setText(intent.getStringExtra("towntalk"));
        ((TextView) findViewById(R.id.tv_topic_manager_count)).setText(intent.getIntExtra("members", 0) + "人  "
                + intent.getStringExtra("threads") + "帖");
        descEdit = (EditText) findViewById(R.id.et_topic_manager_desc);
        descEdit.setText(intent.getStringExtra("desc"));
        ((Button) findViewById(R.id.btn_back)).setOnClickListener(this);
        findViewById(R.id.btn_topic_manager_save).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            finish();
        } else if (v.getId() == R.id.btn_topic_manager_save) {
            // The text is trimmed, so leading and trailing spaces are not saved. An empty
            // description is still sent.
            final String desc = descEdit.getText().toString().trim();
            requestManager.request(requestParams.updateTopicDescUrl(tid, desc), new HttpCallback() {
                @Override
                public void onSuccess(int status, String msg, Object data) {
                    Intent result = new Intent();
                    result.putExtra("desc", desc);
                    // topicIcon is returned exactly as it was received, because this screen never
                    // changes it.
                    result.putExtra("topicIcon", topicIcon);
                    // setResult comes before finish so that the result reaches the caller.
                    setResult(520, result);
                    finish();
                }

                @Override
                public void onFailure(int status, String msg, Object data) {
                    showShortToast(msg);
                }
            });
        }
    }
}
