/*
 * Activity that shows a message from the static message field next to a back button. onCreate
 * inflates the layout, bindViews finds the views and wires the back button, and setupViews copies
 * message into the text view.
 */
package com.dalvario.dgq.chat;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.base.BaseActivity;

public class DisabledAlterActivity extends BaseActivity {
	TextView messageView;
	ImageView backButton;
	/**
	 * Static and shared by all instances, so it must be assigned before the activity is created;
	 * setupViews reads it only once, in onCreate.
	 */
	public static String message;

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	protected void onStart() {
		super.onStart();

		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dgq_disabled_alter);

		bindViews();
		setupViews();
	}

	public final void bindViews() {
		messageView = (TextView) findViewById(R.id.tv_alter_msg);
		backButton = (ImageView) findViewById(R.id.iv_back);
		// The listener receives this activity instance.
		backButton.setOnClickListener(new BackClickListener(DisabledAlterActivity.this));
	}

	public final void setupViews() {
		messageView.setText(message);
	}
}
