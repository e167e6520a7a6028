/*
 * Main-looper handler for CreditWebView. An AD_DONE message swaps the get-money button's
 * background unless the activity is finishing, and any other message is ignored.
 */
package com.dalvario.dgq;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dalvario.app.R;

/**
 * 赚工钱网页的消息：广告看够了时，领工钱按钮变成可点的样子
 */
class WebViewHandler extends Handler {
	static final int AD_DONE = 1;
	private final CreditWebView activity;

	WebViewHandler(CreditWebView activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == AD_DONE && !activity.isFinishing()) {
			activity.adGetMoneyButton.setBackgroundResource(R.drawable.dgq_bg_btn_orage_shape);
		}
	}
}
