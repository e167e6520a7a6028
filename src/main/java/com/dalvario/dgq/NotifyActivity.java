/*
 * Pass-through screen opened from a notification: it reads the notifType extra, picks the target
 * screen, starts it and finishes itself at once, so it never stays on the back stack.
 */
package com.dalvario.dgq;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dalvario.dgq.main.view.MainFragmentActivity;
import com.dalvario.dgq.message.view.DgqMessageActivity;
import com.dalvario.dgq.message.view.SystemMessageActivity;

/**
 * 点通知后进入：按通知类型（notifType）打开对应界面后关闭——系统消息打开系统消息，回复、粉丝、点赞、活动等打开消息中心，其余打开首页
 */
public class NotifyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String type = getIntent().getStringExtra("notifType");
        Intent intent = new Intent();
        // equals is called on the literal, so a missing extra (null) is safe and, like any unknown
        // type, falls through to the main screen.
        if ("system_message".equals(type)) {
            intent.setClass(this, SystemMessageActivity.class);
        } else if ("post".equals(type) || "fans".equals(type) || "good".equals(type)
                || "active_message".equals(type) || "cdp_message".equals(type)) {
            intent.setClass(this, DgqMessageActivity.class);
        } else {
            intent.setClass(this, MainFragmentActivity.class);
        }
        startActivity(intent);
        finish();
    }
}
