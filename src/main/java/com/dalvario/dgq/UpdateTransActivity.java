/*
 * Either button closes the screen. The update button first opens the store listing for this app's
 * own package, which it gets from getPackageName.
 */
package com.dalvario.dgq;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.dalvario.app.R;

/**
 * 有新版本时的更新提示（老的 打工圈 设置页的版本更新打开它）：去更新交给应用商店，以后再说关闭
 */
public class UpdateTransActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_update_trans);
		findViewById(R.id.tv_update_now).setOnClickListener(this);
		findViewById(R.id.tv_update_later).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_update_now) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
			// NEW_TASK lets the store page open in its own task.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// Any exception is swallowed here so that finish below still runs.
			try {
				startActivity(intent);
			} catch (Exception e) {
				// no store app on the device
			}
		}
		finish();
	}
}
