/*
 * Shows the app's user agreement. onCreate sets the header text, loads an HTML page bundled in the
 * app's assets into a WebView, and sends taps on both the back button and the back area to one
 * click handler, which closes the screen.
 */
package com.dalvario.app.user_info;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.base.BaseActivity;

/**
 * 查看记加班协议
 */
public class AgreementActivity extends BaseActivity implements View.OnClickListener {
    private View backView;// back框
    private Button backButton;// back键
    private TextView contentView;// 功能名称头标
    private WebView agreementView;// 协议

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.jjb_agreement);
        backView = findViewById(R.id.v_back);
        backButton = (Button) findViewById(R.id.btn_back);
        contentView = (TextView) findViewById(R.id.tv_content);
        contentView.setText("记加班用户使用协议");
        agreementView = (WebView) findViewById(R.id.wv_agreement);
        agreementView.loadUrl("file:///android_asset/agreement/agreement.html");
        backButton.setOnClickListener(this);
        backView.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Both back ids fall through to finish; clicks from any other id do nothing.
        switch (v.getId()) {
            case R.id.btn_back:
            case R.id.v_back:
                this.finish();
                break;
        }

    }

}
