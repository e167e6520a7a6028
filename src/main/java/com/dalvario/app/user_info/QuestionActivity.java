/*
 * Shows the bundled question page in a WebView and closes when either the back view or the back
 * button is tapped.
 */
package com.dalvario.app.user_info;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.dalvario.app.R;
import com.dalvario.app.base.JJBBaseActivity;

public class QuestionActivity extends JJBBaseActivity implements
		View.OnClickListener {
	private WebView webView;
	private View backView;
	private Button backButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jjb_question_layout);

		backView = findViewById(R.id.v_back);
		backButton = (Button) findViewById(R.id.btn_question_back);
		webView = (WebView) findViewById(R.id.wv_question);

		webView.loadUrl("file:///android_asset/question/question.html");

		backView.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.v_back:
		case R.id.btn_question_back:
			finish();
			break;
		}
	}
}
