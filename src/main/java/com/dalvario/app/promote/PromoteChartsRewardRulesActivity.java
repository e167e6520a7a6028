/*
 * Shows the reward rules page from the app's local assets in a WebView; the back button and the
 * back area both close the screen.
 */
package com.dalvario.app.promote;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.dalvario.app.R;
import com.dalvario.app.base.JJBBaseActivity;

public class PromoteChartsRewardRulesActivity extends JJBBaseActivity implements View.OnClickListener {
	//控件声明
	private View backArea;
	private Button backButton;
	private WebView rulesWebView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jjb_promote_charts_reward_rules);
		//主要控件实例化
		backArea = findViewById(R.id.v_promote_rules_back);
		backButton = (Button) findViewById(R.id.btn_promote_rules_back);
		rulesWebView = (WebView) findViewById(R.id.wv_promote_rules);
		// Loads the same asset page that PromoteChartsActivity opens through BBSWebview.
		rulesWebView.loadUrl("file:///android_asset/promote/promote_charts_reward_rules.html");
		//设置控件点击事件
		backButton.setOnClickListener(this);
		backArea.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_promote_rules_back:case R.id.v_promote_rules_back:finish();break;
		}
	}
}
