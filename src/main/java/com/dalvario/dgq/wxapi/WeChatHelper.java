package com.dalvario.dgq.wxapi;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.dalvario.dgq.listener.IShareListener;

/**
 * 分享到微信（朋友圈或好友）。微信的开放 SDK 不在这个构建里（README：分享的外部 SDK 为不可用的替身），
 * 所以分享不出去：提示并交给 listener.shareFail
 */
public class WeChatHelper {
	private final Context context;

	public WeChatHelper(Context context) {
		this.context = context;
	}

	public void share(boolean timeline, String title, String subject, String body, Bitmap bitmap, IShareListener listener) {
		Toast.makeText(context, "微信分享不可用", Toast.LENGTH_SHORT).show();
		if (listener != null) {
			listener.shareFail("微信分享不可用");
		}
	}
}
