/*
 * Handles a broadcast by posting at most one notification, guarded by a flag that AppUtils keeps.
 * It returns at once if that flag is set. Otherwise it reads the switch settings and checks the
 * day of week. When the action key is nonzero and the day value is 6, it starts two background
 * services. It then builds and posts the notification only if the stored notice date equals today,
 * and sets the flag. Every exception is caught and printed, so onReceive never throws.
 */
package com.dalvario.app.user_info;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.dalvario.app.R;
import com.dalvario.app.util.AppUtils;
import com.dalvario.dgq.util.DateUtils;
import com.dalvario.app.webview.WhiteWebviewActivity;
import com.dalvario.dgq.jjbHome.model.SwitchIndex;
import com.dalvario.dgq.main.view.MainFragmentActivity;
import com.dalvario.util.Service.LocalService;
import com.dalvario.util.Service.RomoteService;

import java.util.Date;

public class SaturdayReceiver extends BroadcastReceiver {
	/**
	 * These fields are reassigned on each matching onReceive call and only carry values within
	 * that call.
	 */
	private SwitchConfig switchConfig;
	private String todayKey;
	private PendingIntent contentIntent;

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			// This check comes first, so once the flag is set no settings are read and no services
			// are started.
			if (AppUtils.isSaturdayNoticeShown()) {
				return;
			}
			switchConfig = new SwitchConfig();
			SwitchIndex switchIndex = switchConfig.getSwitchIndex();
			// A null settings object or an actionKey of 0 switches the whole feature off.
			if (switchIndex != null && switchIndex.actionKey != 0) {
				int weekDay = DateUtils.getDayOfWeek(new Date());
				if (weekDay == 6) {
					String oldTodayKey = switchConfig.getNoticeDate();
					todayKey = DateUtils.getTodayDate();
					Intent localIntent = new Intent(context,
							LocalService.class);
					// Both services start whenever the day matches, even when the date check below
					// returns early.
					context.startService(localIntent); // 开启后台服务
					Intent romoteIntent = new Intent(context,
							RomoteService.class);
					context.startService(romoteIntent); // 开启后台服务

					// The code goes on only when the stored notice date equals today's date
					// string. On any mismatch it returns without posting and without setting the
					// flag.
					if (!oldTodayKey.equals(todayKey)) {
						return;
					}
					long when = System.currentTimeMillis();
					Context appContext = context.getApplicationContext();
					NotificationManager mNotificationManager = (NotificationManager) context
							.getSystemService(Context.NOTIFICATION_SERVICE);
					NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
							context);
					//判断是否有导流链接
					if (TextUtils.isEmpty(switchIndex.actionValue)) {
						Intent nfIntent = new Intent(appContext,MainFragmentActivity.class); // 点击通知后启动的界面
						contentIntent = PendingIntent.getActivity(appContext, 0, nfIntent, 0);
					} else {
						Intent intent2 = new Intent(appContext, WhiteWebviewActivity.class);
						intent2.putExtra("loadurl", switchIndex.actionValue);
						contentIntent = PendingIntent.getActivity(appContext, 0, intent2, 0);
					}
					//判断字段值为空  设置默认值
					if (TextUtils.isEmpty(switchIndex.title)) {
						mBuilder.setContentTitle("安心记加班");
					}else {
						mBuilder.setContentTitle(switchIndex.title);
					}
					if (TextUtils.isEmpty(switchIndex.desc)) {
						mBuilder.setContentText("安心记加班周六砸蛋日，喊你来砸vivo x9plus了，过期失效！"); // 设置内容
					}else {
						mBuilder.setContentText(switchIndex.desc); // 设置内容
					}
					mBuilder.setSmallIcon(R.drawable.ic_launcher);
					mBuilder.setWhen(when);
					mBuilder.setContentIntent(contentIntent);
					Notification notification = mBuilder.build();
					if (notification != null) {
						// Set after build(), so defaults become sound only. FLAG_AUTO_CANCEL
						// removes the notification when it is tapped.
						notification.defaults = Notification.DEFAULT_SOUND;
						notification.flags |= Notification.FLAG_AUTO_CANCEL;
						notification.contentIntent = contentIntent;
						if(mNotificationManager!=null){
							// The id is always 1, so a later post replaces an earlier one.
							mNotificationManager.notify(1, notification);
						}
					}
					// The flag is set even if no manager was available to post.
					AppUtils.setSaturdayNoticeShown();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
