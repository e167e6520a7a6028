/*
 * Creates a new circle: the name field starts with the "et_search" extra, or empty when absent,
 * and a tap on the create button checks the trimmed name and sends ApiUrls.createTopic through
 * RequestSender. Success toasts and closes the page; failure toasts and keeps the form.
 */
package com.dalvario.dgq;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.base.BaseActivity;
import com.dalvario.dgq.http.RequestSender;
import com.dalvario.dgq.httpclient.HttpCallback;
import com.dalvario.dgq.net.ApiUrls;

/**
 * 创建圈子：名称（搜索页带来的 "et_search" 为初值）与简介；创建成功后关闭
 */
public class FoundTopicActivity extends BaseActivity implements View.OnClickListener {
    private EditText nameEdit;
    private EditText descEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dgq_found_topic);
        ((TextView) findViewById(R.id.tv_back)).setText("创建圈子");
        nameEdit = (EditText) findViewById(R.id.et_found_topic_name);
        descEdit = (EditText) findViewById(R.id.et_found_topic_desc);
        String name = getIntent().getStringExtra("et_search");
        nameEdit.setText(name == null ? "" : name);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_found_topic).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back and create buttons use this listener, so anything past this check is the
        // create button.
        if (v.getId() == R.id.btn_back) {
            finish();
            return;
        }
        String name = nameEdit.getText().toString().trim();
        // A name of only spaces trims to empty and is rejected before any request.
        if (name.length() == 0) {
            showToast("请输入圈子名称");
            return;
        }
        RequestSender.send(ApiUrls.createTopic(name, descEdit.getText().toString().trim()), new HttpCallback() {
            @Override
            public void onResponse(int status, String msg, Object data) {
                showToast("创建成功");
                finish();
            }

            @Override
            public void onError(int status, String msg, Object data) {
                // A null or empty server message falls back to 创建失败.
                showToast(msg == null || msg.length() == 0 ? "创建失败" : msg);
            }
        });
    }
}
