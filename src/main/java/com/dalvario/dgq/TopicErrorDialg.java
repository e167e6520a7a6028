/*
 * Builds a new one-button alert on the supplied context each time show is called.
 */
package com.dalvario.dgq;

import android.app.AlertDialog;
import android.content.Context;

/**
 * 帖子操作被拒绝（如帖子已不在）时的提示框：显示原因，确定后关掉
 */
public class TopicErrorDialg {
	private final Context context;

	public TopicErrorDialg(Context context) {
		this.context = context;
	}

	/**
	 * position 为帖子在列表中的位置（提示只显示原因）
	 */
	public void show(String msg, int position) {
		// The null button listener means that pressing 确定 only dismisses the dialog.
		new AlertDialog.Builder(context).setMessage(msg).setPositiveButton("确定", null).show();
	}
}
