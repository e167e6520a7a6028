/*
 * A background thread that sleeps delayMillis and then sends WebViewHandler.AD_DONE to the page's
 * handler; an interrupt during the sleep ends the thread without sending it.
 */
package com.dalvario.dgq;

/**
 * 看广告的计时：过了 delayMillis 后通知页面（领工钱按钮可以点了）
 */
class AdDelayThread extends Thread {
	private final CreditWebView activity;
	private final int delayMillis;

	AdDelayThread(CreditWebView activity, int delayMillis) {
		this.activity = activity;
		this.delayMillis = delayMillis;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(delayMillis);
		} catch (InterruptedException e) {
			return;
		}
		activity.handler.sendEmptyMessage(WebViewHandler.AD_DONE);
	}
}
