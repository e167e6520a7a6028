/*
 * Click handler for the confirm button on the feeling picker. It reads the selected row of
 * feelings, sends a set-feeling request with its id, and on success toasts, returns RESULT_OK with
 * the name as the feeling extra and finishes.
 */
package com.dalvario.dgq;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.dalvario.dgq.httpclient.HttpCallback;

/**
 * 确定：把右栏选中的心情设为我的心情，成功后带着它（feeling）回到上一页
 */
final class OkClickListener implements View.OnClickListener {
	private final GetFeelingActivity activity;

	OkClickListener(GetFeelingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// If there is no adapter yet or nothing is selected (a negative index), it toasts and
		// returns before any request is sent.
		if (activity.rightAdapter == null || activity.rightAdapter.getSelected() < 0) {
			Toast.makeText(activity, "请选择一种心情", Toast.LENGTH_SHORT).show();
			return;
		}
		// The name is final because the anonymous callback reads it after the request returns.
		final String name = activity.feelings.get(activity.rightAdapter.getSelected()).name;
		int id = activity.feelings.get(activity.rightAdapter.getSelected()).id;
		activity.requestHelper.request(activity.apiHelper.buildSetFeelingUrl(id), new HttpCallback() {
			@Override
			public void onResponse(int status, String msg, Object data) {
				Toast.makeText(activity, "心情已设为：" + name, Toast.LENGTH_SHORT).show();
				activity.setResult(Activity.RESULT_OK, new Intent().putExtra("feeling", name));
				activity.finish();
			}

			@Override
			public void onError(int status, String msg, Object data) {
				Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
