/*
 * Grades one contest photo identified by the "thid" and "fsid" extras: the "pic" picture is shown,
 * ten number buttons 1 to 10 are built in code, and a tap sends that score with ApiUrls.giveMark.
 * On success every handler BaseApp returns gets message 1 and the page closes; on error it toasts
 * and stays, so another score can be tried.
 */
package com.dalvario.dgq;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.base.BaseActivity;
import com.dalvario.base.BaseApp;
import com.dalvario.dgq.http.RequestSender;
import com.dalvario.dgq.httpclient.HttpCallback;
import com.dalvario.dgq.image.ImageOptions;
import com.dalvario.dgq.net.ApiUrls;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 上帝打分：看这张照片（pic），点 1 到 10 分打一次；打完告诉等着结果的页面（BaseApp 的 handler），关掉
 */
public class GodGiveMarkActivity extends BaseActivity {
	private int thid;
	private int fsid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_god_give_mark);
		// Missing extras default to 0 and are sent as they are.
		thid = getIntent().getIntExtra("thid", 0);
		fsid = getIntent().getIntExtra("fsid", 0);
		ImageLoader.getInstance().displayImage(getIntent().getStringExtra("pic"),
				(ImageView) findViewById(R.id.iv_give_mark_pic), ImageOptions.getInstance().getDisplayOptions());
		LinearLayout scores = (LinearLayout) findViewById(R.id.ll_give_mark_scores);
		for (int score = 1; score <= 10; score++) {
			TextView button = new TextView(this);
			button.setText(String.valueOf(score));
			button.setPadding(16, 16, 16, 16);
			// Copied into a final local because the anonymous listener cannot capture the changing
			// loop variable.
			final int mark = score;
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					giveMark(mark);
				}
			});
			scores.addView(button);
		}
	}

	private void giveMark(final int score) {
		RequestSender.send(ApiUrls.giveMark(thid, fsid, score), new HttpCallback() {
			@Override
			public void onResponse(int status, String msg, Object data) {
				// score is the value the tapped button captured, e.g. 7 gives 你给了7分.
				showToast("你给了" + score + "分");
				for (Handler handler : BaseApp.getInstance().getHandlers()) {
					handler.sendEmptyMessage(1);
				}
				finish();
			}

			@Override
			public void onError(int status, String msg, Object data) {
				showToast(msg);
			}
		});
	}
}
