/*
 * Starts a data backup for the current user, refreshing the user record first so that the uid
 * passed to DataBackup is read after the refresh.
 */
package com.dalvario.app.api;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.dalvario.app.dbmanager.backup.DataBackup;
import com.dalvario.base.BaseApp;

/**
 * 旧的 记加班 首页的备份：把未备份的记录交给 DataBackup（同现在的 记加班 页），备份完成后 handler 收到消息。
 * showTip 为 true（用户点了备份）时先提示正在备份。
 */
public class CityDataLoader {
	private final Context context;

	public CityDataLoader(Context context) {
		this.context = context;
	}

	public void startBackup(boolean exit, View backupButton, boolean showTip, Handler handler) {
		// The toast appears only when the user started the backup; the backup runs either way.
		if (showTip) {
			Toast.makeText(context, "正在备份...", Toast.LENGTH_SHORT).show();
		}
		BaseApp.jJbUserUtil.refresh();
		DataBackup.startBackup(0, handler, BaseApp.jJbUserUtil.user.jjbUid);
	}
}
