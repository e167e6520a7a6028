/*
 * Builds share links for posts and passes QQ shares to a new QqShareHelper.
 */
package com.dalvario.dgq.share;

import android.app.Activity;
import android.content.Context;

import com.dalvario.dgq.base.AppConfig;

/**
 * 发帖后的分享：帖子网页的地址，分享到 QQ（结果交给 listener）
 */
public class PostSender {
	private final Context context;
	private final Activity activity;

	public PostSender(Context context, Activity activity) {
		this.context = context;
		this.activity = activity;
	}

	/**
	 * 分享出去的地址：type 为分享类型，postUrl 为帖子的参数
	 */
	public static String buildShareUrl(int type, String postUrl) {
		// For example, type 2 and "pid=7" give DEFAULT_URL + "?share_type=2&pid=7". The "&" is
		// added even when postUrl is empty.
		return AppConfig.DEFAULT_URL + "?share_type=" + type + "&" + postUrl;
	}

	public void shareToQQ(Activity activity, String url, String title, String message, String image,
			QqShareHelper.QqShareListener listener) {
		// The activity argument is used, not the stored one, and the arguments are reordered to
		// title, message, url, image.
		new QqShareHelper(context, activity).shareToQq(activity, title, message, url, image, listener);
	}
}
