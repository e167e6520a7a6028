package com.dalvario.widget;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.app.loginManage.view.Loging_Activity;

/**
 * Shown when the server ends the session (result code 1402): the server's message (extra "TITLE")
 * with "重新登录", which opens the login screen, and "知道了", which just closes this notice.
 */
public class LogoutActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.widget_logout_activity);
        setFinishOnTouchOutside(false);
        TextView messageText = (TextView) findViewById(R.id.tv_logout_message);
        String message = getIntent().getStringExtra("TITLE");
        if (message != null && message.length() > 0) {
            messageText.setText(message);
        }
        findViewById(R.id.tv_logout_login).setOnClickListener(this);
        findViewById(R.id.tv_logout_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_logout_login) {
            startActivity(new Intent(this, Loging_Activity.class));
        }
        finish();
    }
}
