/*
 * Gives share tasks their own ShareHelper type; all behaviour comes from ShareHelper's constructor
 * and methods, called with the same context and activity.
 */
package com.dalvario.dgq.share;

import android.app.Activity;
import android.content.Context;

/**
 * 分享任务的分享（即 ShareHelper：把帖子网页分享到 QQ 空间）
 */
public class ShareTaskHelper extends ShareHelper {

	public ShareTaskHelper(Context context, Activity activity) {
		super(context, activity);
	}
}
