package com.dalvario.dgq.wxapi;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.dalvario.dgq.listener.IShareListener;

/**
 * 分享到微信（朋友圈或好友）：网页交给 WXShare；交给微信时 listener.shareSuccess，
 * 没装微信或打开失败时提示原因并 listener.shareFail
 */
public class WeChatHelper {
	private final Context context;
	private final WXShare wxShare;

	public WeChatHelper(Context context) {
		this.context = context;
		this.wxShare = new WXShare(context);
	}

	public void share(boolean timeline, String title, String subject, String body, Bitmap bitmap, final IShareListener listener) {
		wxShare.share(timeline, body, title, subject, bitmap, new WXShare.OnWXResultListener() {
			@Override
			public void OnWXResult(int errCode, String msg) {
				if (errCode != 0) {
					Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
				}
				if (listener == null) {
					return;
				}
				if (errCode == 0) {
					listener.shareSuccess(msg);
				} else {
					listener.shareFail(msg);
				}
			}
		});
	}
}
