/*
 * Receives JSON push payloads, dispatches them by their type field, stores records through the
 * DAOs and shared preferences, and tells the UI through local broadcasts, a Handler registered in
 * the app data table under messageHandler, or system notifications. A single lazily created
 * instance holds the preference flags and the foreground state. handlePushMessage refreshes that
 * state on every call before showNotifyIfNeeded and showNotification read it, so those helpers
 * depend on being reached from it. A shared timestamp under time_notify throttles sound, vibration
 * and notifications: every throttle check both measures the gap since the previous check and
 * restarts it.
 */
package com.dalvario.dgq.chat;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;

import com.dalvario.app.R;
import com.dalvario.app.webview.WhiteWebviewActivity;
import com.dalvario.base.BaseApp;
import com.dalvario.dgq.NotifyActivity;
import com.dalvario.dgq.base.DeviceInfo;
import com.dalvario.dgq.crypto.CacheKey;
import com.dalvario.dgq.dao.ChatDao;
import com.dalvario.dgq.dao.FriendDao;
import com.dalvario.dgq.dao.RecordNumberDao;
import com.dalvario.dgq.dao.impl.ChatDaoI;
import com.dalvario.dgq.dao.impl.FriendDaoI;
import com.dalvario.dgq.dao.impl.RecordNumberDaoI;
import com.dalvario.dgq.dbmanager.LocalDataManager;
import com.dalvario.dgq.entity.message.Friend;
import com.dalvario.dgq.httpclient.HttpManager;
import com.dalvario.dgq.httpclient.JsonParser;
import com.dalvario.dgq.main.view.MainFragmentActivity;
import com.dalvario.dgq.message.MessageEntity;
import com.dalvario.dgq.base.AppUtil;
import com.dalvario.dgq.util.SharedPrefs;
import com.dalvario.util.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * 消息通知中心
 */
public class MessageNotifier {

	/**
	 * Static and public, yet assigned only in the private constructor, so all three DAOs stay null
	 * until the first getInstance call.
	 */
	public static ChatDao chatDao;
	public static FriendDao friendDao;
	public static RecordNumberDao recordNumberDao;

	private static MessageNotifier instance;
	private Context context;
	private HttpManager httpManager;
	private SharedPrefs prefs;

	/**
	 * Looked up again in the app data table before each use, so whichever Handler is registered at
	 * that moment receives the message.
	 */
	private Handler messageHandler;
	/**
	 * Reloaded from preferences at the start of each handlePushMessage; showNotification later
	 * reads soundEnabled, postNotify, goodNotify and signNotify to decide whether to attach a
	 * sound.
	 */
	boolean vibrateEnabled;
	boolean soundEnabled;
	private boolean postNotify;
	private boolean goodNotify;
	private boolean signNotify;
	private boolean sysActiviteEnabled;
	private boolean foregroundShow;
	private boolean backgroundShow;
	private Vibrator vibrator = null;
	private boolean isForeground = false;// true 前台

	private LocalBroadcastManager broadcastManager;

	private BaseApp app = BaseApp.getInstance();

	private SoundPool soundPool;
	private int ringSoundId;
	private int messageSoundId;

	private GetUserSoundvibrator soundVibrator;

	/**
	 * Lazily creates the one instance; the context passed on the first call is kept for its
	 * lifetime and later arguments are ignored.
	 */
	public static MessageNotifier getInstance(Context context) {
		if (instance == null) {
			instance = new MessageNotifier(context);
		}
		return instance;
	}

	private MessageNotifier(Context context) {
		this.context = context;
		this.httpManager = HttpManager.getInstance();
		chatDao = new ChatDaoI(context);
		friendDao = new FriendDaoI(context);
		prefs = SharedPrefs.getInstance();
		recordNumberDao = new RecordNumberDaoI(context);
		broadcastManager = LocalBroadcastManager.getInstance(context);
		// Seeds time_notify so getLastNotifyTime finds a Long to unbox, and the first throttle
		// check measures from construction.
		saveNotifyTime();
		// Up to 10 simultaneous streams on the system stream; load returns sound ids at once while
		// decoding continues in the background.
		soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
		ringSoundId = soundPool.load(context, R.raw.ring, 1);
		messageSoundId = soundPool.load(context, R.raw.msg, 1);
		vibrator = (Vibrator) context
				.getSystemService(Context.VIBRATOR_SERVICE);

		soundVibrator = new GetUserSoundvibrator(context);
	}

	/**
	 * Delivers only inside this app's process through LocalBroadcastManager; a null intent is
	 * ignored.
	 */
	private void sendLocalBroadcast(Intent intent) {
		if (intent != null)
			broadcastManager.sendBroadcast(intent);
	}

	/**
	 * Handles one payload by its type string, and a type matching no branch does nothing. A JSON
	 * error, a missing type or any runtime exception in a branch is caught at the end and printed,
	 * and the rest of that payload is dropped.
	 */
	public void handlePushMessage(String jsonData) {
		try {
			// Reloading on every payload makes preference changes apply from the next message; the
			// defaults apply when a key was never written.
			vibrateEnabled = prefs.getBoolean("isshock", false);
			soundEnabled = prefs.getBoolean("issongopen", true);
			postNotify = prefs.getBoolean("isCommentNoty", true);
			goodNotify = prefs.getBoolean("isCommentNoty", false);
			signNotify = prefs.getBoolean("isSignNoty", true);
			sysActiviteEnabled = prefs.getBoolean("isSysActivite", false);
			isForeground = DeviceInfo.isAppForeground();
			JSONObject object = new JSONObject(jsonData);
			String type = object.getString("type");
			// optBoolean yields false for an absent key, so payloads without these keys keep the
			// notifications gated on them hidden.
			foregroundShow = object.optBoolean("foregroundShow");
			backgroundShow = object.optBoolean("backgroundShow");
			if (type.equals("dgd_msg")) {
				if (!BaseApp.isLogin())
					return;
				// optInt returns 0 for a missing to, which matches only when dgduserid was never
				// stored and so also defaults to 0.
				int toId = object.optInt("to");
				if (toId != prefs.getInt("dgduserid", 0))
					return;
				// This type only sets flags and broadcasts the red dot; it never shows a system
				// notification.
				prefs.putBoolean("dgd_msg", true);
				prefs.putBoolean("homeMessage", true);
				Intent intent = new Intent("reddot");
				sendLocalBroadcast(intent);
			} else if (type.equals("active_message")) {// 活动通知 , 保存到好友聊天列表里，显示小红点
				if (!BaseApp.isLogin())
					return;
				JSONObject results = object.optJSONObject("results");
				MessageEntity messageEntity = JsonParser.parseObject(results,
						MessageEntity.class);
				// When parsing fails and yields null, nothing is saved, broadcast or shown.
				if (null != messageEntity) {
					friendDao.saveMessage(10001,
							messageEntity.content, messageEntity.send_time_friendly,
							BaseApp.userBaseInfos.uid);
					String title = messageEntity.title;
					String msg = messageEntity.content;
					Intent intent = new Intent("reddot");
					sendLocalBroadcast(intent);
					// Unlike the system and cdp branches, this one is also gated by the
					// isSysActivite preference, which defaults to false.
					if (sysActiviteEnabled)
						showNotifyIfNeeded(title, msg, type, object, 515,
								backgroundShow, foregroundShow);
				}
			} else if (type.equals("system_message")) {// 系统通知 ,
														// 保存到好友聊天列表里，显示小红点
				if (!BaseApp.isLogin())
					return;
				JSONObject results = object.optJSONObject("results");
				MessageEntity messageEntity = JsonParser.parseObject(results,
						MessageEntity.class);
				if (null != messageEntity) {
					friendDao.saveMessage(-100, messageEntity.content,
							messageEntity.send_time_friendly,
							BaseApp.userBaseInfos.uid);
					String title = messageEntity.title;
					String msg = messageEntity.content;
					// System messages are stored in LocalDataManager as well as through friendDao.
					LocalDataManager.getInstance(context).saveSystemMessage(
							messageEntity);
					Intent intent = new Intent("reddot");
					sendLocalBroadcast(intent);
					showNotifyIfNeeded(title, msg, type, object, 513,
							backgroundShow, foregroundShow);
				}
			} else if (type.equals("cdp_message")) {
				if (!BaseApp.isLogin())
					return;
				JSONObject results = object.optJSONObject("results");
				MessageEntity messageEntity = JsonParser.parseObject(results,
						MessageEntity.class);
				if (null != messageEntity) {
					friendDao.saveMessage(10002, messageEntity.content,
							messageEntity.send_time_friendly,
							BaseApp.userBaseInfos.uid);
					String title = messageEntity.title;
					String msg = messageEntity.content;
					LocalDataManager.getInstance(context).saveCdpMessage(messageEntity);
					Intent intent = new Intent("reddot");
					sendLocalBroadcast(intent);
					showNotifyIfNeeded(title, msg, type, object, 516,
							backgroundShow, foregroundShow);
				}
			} else if (type.equals("post")) {// 回复
				if (!BaseApp.isLogin())
					return;
				int uid = BaseApp.userBaseInfos.uid; // 本人ID
				int toId = object.optInt("to");
				// A missing to gives 0, so the payload is ignored unless the own uid is 0.
				if (toId != uid)
					return;
				String data = object.optString("body");
				String timer = object.optString("adddate");
				// Falls back to the current epoch time in seconds as a string, e.g. 1234567890123
				// ms becomes "1234567890".
				if (StringUtil.isEmpty(timer)) {
					timer = System.currentTimeMillis() / 1000L + "";
				}
				friendDao.saveMessage(-200, data, timer,
						BaseApp.userBaseInfos.uid);
				// addRecord is called for post and good only; the fans branch saves the message
				// without a record.
				recordNumberDao
						.addRecord("post", BaseApp.userBaseInfos.uid);

				String alert = "有新回复";
				String description = "回复Ta把在乎传递下去哦…";
				showNotifyIfNeeded(alert, description, type, object, 509,
						backgroundShow, foregroundShow);
			} else if (type.equals("fans")) {// 粉丝
				if (!BaseApp.isLogin())
					return;
				int uid = BaseApp.userBaseInfos.uid; // 本人ID
				int toId = object.optInt("to");
				if (toId != uid)
					return;
				String data = object.optString("body");
				String timer = object.optString("adddate");
				if (StringUtil.isEmpty(timer)) {
					timer = System.currentTimeMillis() / 1000L + "";
				}
				friendDao.saveMessage(-400, data, timer,
						BaseApp.userBaseInfos.uid);

				String alert = "有新粉丝";
				String description = "看看是谁关注了你！";
				showNotifyIfNeeded(alert, description, type, object, 512,
						backgroundShow, foregroundShow);
			} else if (type.equals("thread")) {
				String data = object.optString("body");
				String timer = object.optString("adddate");
				if (StringUtil.isEmpty(timer)) {
					timer = System.currentTimeMillis() / 1000L + "";
				}
				friendDao.saveMessage(-500, data, timer,
						BaseApp.userBaseInfos.uid);
				// The raw payload is cached under a key generated for thread, and handler code 511
				// is posted without data.
				String key = CacheKey.generate("thread");
				httpManager.saveCache(key, jsonData);
				Object registeredHandler = app.getDataTable("messageHandler", false);
				if (registeredHandler != null) {
					messageHandler = (Handler) registeredHandler;
					Message msg = new Message();
					msg.what = 511;
					messageHandler.sendMessage(msg);
				}
				prefs.putBoolean("thread", true);
				Intent intent = new Intent("reddot");
				sendLocalBroadcast(intent);
			} else if (type.equals("good")) {// 点赞
				if (!BaseApp.isLogin())
					return;
				int uid = BaseApp.userBaseInfos.uid; // 本人ID
				int toId = object.optInt("to");
				if (toId != uid)
					return;

				String data = object.optString("body");
				String timer = object.optString("adddate");
				if (StringUtil.isEmpty(timer)) {
					timer = System.currentTimeMillis() / 1000L + "";
				}
				friendDao.saveMessage(-300, data, timer,
						BaseApp.userBaseInfos.uid);
				recordNumberDao
						.addRecord("good", BaseApp.userBaseInfos.uid);
				String alert = "有人赞了你";
				String description = "给Ta点赞把在乎传递下去哦…";
				// In the foreground, likes produce only sound and vibration, the red dot and
				// handler code 508, never a system notification. In the background the same
				// throttle also gates the notification, and all three effects there need
				// goodNotify.
				if (isForeground) {
					// Runs even when goodNotify is off, so each like still restarts the throttle
					// window.
					if (isIntervalElapsed(2000)) {
						if (vibrateEnabled && goodNotify)
							vibrator.vibrate(500);
						if (soundEnabled && goodNotify)
							playRingtone();

					}
					Intent intent = new Intent("reddot");
					sendLocalBroadcast(intent);
					Object registeredHandler = app.getDataTable("messageHandler", false);
					if (registeredHandler != null) {
						messageHandler = (Handler) registeredHandler;
						Message msg = new Message();
						msg.what = 508;
						messageHandler.sendMessage(msg);
					}
				} else {
					if (isIntervalElapsed(2000)) {
						if (vibrateEnabled && goodNotify)
							vibrator.vibrate(500);
						if (soundEnabled && goodNotify)
							playRingtone();
						if (goodNotify)
							showNotification(alert, description, type,
									object.toString());
					}
				}

			} else if (type.equals("push")) {
				// Throttled before anything else, so a push dropped later, such as a sign push
				// skipped below, still restarts the shared window.
				if (!isIntervalElapsed(2000))
					return;
				String alert = object.optString("title");// 标题
				String description = object.optString("body");// 内容
				String pushtype = object.optString("pushtype");// 推送类型
				if(pushtype.equalsIgnoreCase("sign") && AppUtil.isSignedToday()){
				    return;
				}
				int pushId = object.optInt("pushid");
				// A positive pushid is acknowledged by broadcast whether or not a notification
				// follows.
				if (pushId > 0) {
					Intent intent = new Intent("pushConfirm");
					intent.putExtra("pushID", pushId);
					sendLocalBroadcast(intent);
				}
				String json = object.toString();
				try {
					if (isForeground) {
						// signNotify is overwritten with the payload's show flag for the current
						// state. showNotification reads the same field to decide on a sound for
						// push, and the next payload reloads it from preferences.
						signNotify = foregroundShow;
					} else {
						signNotify = backgroundShow;
					}
					if (signNotify)
						showNotification(alert, description, type, json);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (type.equals("roster")) {// 好友列表
				List<Friend> friends = new ArrayList<Friend>();
				String friendlist = object.optString("body");
				// body is itself a JSON string keyed by uid, and each value is parsed again as an
				// object. A non-numeric key makes Integer.parseInt throw, and the outer catch then
				// drops the whole roster, save included.
				JSONObject jsonObject = new JSONObject(friendlist);
				@SuppressWarnings("unchecked")
				Iterator<String> iterator = jsonObject.keys();
				while (iterator.hasNext()) {
					String key = iterator.next();
					String value = jsonObject.getString(key);
					JSONObject friendObject = new JSONObject(value);
					Friend friend = new Friend();
					friend.setNickname(friendObject.optString("nick"));
					friend.setOffline(friendObject.optInt("status"));
					friend.setSex(friendObject.optInt("sex"));
					friend.setAvatar(friendObject.optString("avatar"));
					friend.setFeeling(friendObject.optString("feeling"));
					friend.setRank(friendObject.optInt("rank"));
					friend.setUid(Integer.parseInt(key));
					friends.add(friend);
				}
				// An empty roster skips the save but still posts code 505 with the raw payload
				// under the friends key.
				if (friends.size() != 0)
					friendDao.save(friends,
							BaseApp.userBaseInfos.uid);
				Object registeredHandler = app.getDataTable("messageHandler", false);
				if (registeredHandler != null) {
					messageHandler = (Handler) registeredHandler;
					Message msg = new Message();
					Bundle d = new Bundle();
					d.putString("friends", jsonData);
					msg.setData(d);
					msg.what = 505;
					messageHandler.sendMessage(msg);
				}
			} else if (type.equals("task_dialog")) {// 通知专门用做任务通知
				if (!BaseApp.isLogin())
					return;
				Intent intent = new Intent("renwujiangliaction");
				// getString throws when content, title or money is missing, so the broadcast is
				// skipped entirely.
				String content = object.getString("content");
				String title = object.getString("title");
				String money = object.getString("money");
				intent.putExtra("DESC", content);
				intent.putExtra("TITLE", title);
				intent.putExtra("MONEY", money);
				sendLocalBroadcast(intent);
			} else if (type.equals("medal")) {// 通知专门用做达到勋章的通知
				if (!BaseApp.isLogin())
					return;
				// Uses a 5000 ms window instead of 2000; the check still resets the shared
				// timestamp even when it fails.
				if (!isIntervalElapsed(5000))
					return;
				int um_id = object.optInt("um_id");
				String medal_name = object.optString("medal_name");
				String icon = object.optString("icon");
				String desc = object.optString("desc");
				int money = object.optInt("money");
				int experience = object.optInt("experience");
				Intent intent = new Intent("recMedal");
				intent.putExtra("um_id", um_id);
				intent.putExtra("medal_name", medal_name);
				intent.putExtra("icon", icon);
				intent.putExtra("experience", experience);
				intent.putExtra("desc", desc);
				intent.putExtra("money", money);
				sendLocalBroadcast(intent);
			} else if ("overtime_remind".equals(type)) { // 加班提醒
				String alert = object.optString("title");
				String description = object.optString("content");
				// Shown only when the payload's flag matches the current state, e.g.
				// foregroundShow true while in the background shows nothing; no payload is
				// attached to the notification.
				if (foregroundShow && isForeground) {
					showNotification(alert, description, type, null);
				} else if (backgroundShow && !isForeground) {
					showNotification(alert, description, type, null);
				}
			} else if ("browser".equals(type)) {
				// 浏览器
				JSONObject results = object.optJSONObject("results");
				if (results != null) {
					String title = results.optString("title");
					String content = results.optString("content");
					String action_value = results.optString("action_value");
					if ((foregroundShow && isForeground)
							|| (backgroundShow && !isForeground)) {
						PendingIntent pending = null;
						// Both choices use request code 0; FLAG_UPDATE_CURRENT makes a matching
						// earlier webview pending intent take the new loadurl instead of keeping
						// its old extras.
						if (StringUtil.isEmpty(action_value)) {
							Intent intent = new Intent(context,
									MainFragmentActivity.class);
							pending = PendingIntent.getActivity(context, 0,
									intent, 0); // 0为 requestCode
						} else {
							Intent intent = new Intent(context,
									WhiteWebviewActivity.class);
							intent.putExtra("loadurl", action_value);
							pending = PendingIntent.getActivity(context, 0,
									intent, PendingIntent.FLAG_UPDATE_CURRENT); // 0为 requestCode
						}
						showBrowserNotification(context, title, content, pending);
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * In the foreground with a registered handler, only `what` is posted and no system
	 * notification appears. Without a handler it falls back to a notification gated by the
	 * interval and showInForeground. The red dot is sent in either foreground case. In the
	 * background, the interval and showInBackground decide. Only what values 509, 512, 513, 515 and
	 * 516 can ever produce a notification.
	 */
	private void showNotifyIfNeeded(String alert, String description,
			String type, JSONObject object, int what, boolean showInBackground,
			boolean showInForeground) {
		if (isForeground) {
			Object registeredHandler = app.getDataTable("messageHandler", false);
			if (registeredHandler != null) {
				messageHandler = (Handler) registeredHandler;
				Message msg = new Message();
				msg.what = what;
				messageHandler.sendMessage(msg);
			} else {
				// This check runs and resets the timestamp even when the flag or the what value
				// leads to no notification.
				if (isIntervalElapsed(2000)) {
					switch (what) {
					case 515:
					case 516:
					case 513:
						if (showInForeground)
							showNotification(alert, description, type,
									object.toString());
						break;
					case 512:
						if (showInForeground)
							showNotification(alert, description, type,
									object.toString());
						break;
					case 509:
						if (showInForeground)
							showNotification(alert, description, type,
									object.toString());
						break;

					}
				}

			}
			Intent intent = new Intent("reddot");
			sendLocalBroadcast(intent);
		} else {
			if (isIntervalElapsed(2000)) {
				switch (what) {
				case 515:
				case 516:
				case 513:
					if (showInBackground)
						showNotification(alert, description, type,
								object.toString());
					break;
				case 512:
					if (showInBackground)
						showNotification(alert, description, type,
								object.toString());
					break;
				case 509:
					if (showInBackground)
						showNotification(alert, description, type,
								object.toString());
					break;

				}
			}
		}
	}

	/**
	 * Sound depends on type and on the flags loaded by handlePushMessage. system_message,
	 * active_message and cdp_message always get one. post and fans depend on their flags and
	 * soundEnabled, push on signNotify, and any other type gets none; getNotification is the
	 * deprecated builder call.
	 */
	@SuppressWarnings("deprecation")
	private void showNotification(String alert, String description,
			String type, String jsonData) {
		NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder = new Notification.Builder(context);
		if (type.equals("system_message")) {
			builder.setSound(Uri.parse("android.resource://"
					+ context.getPackageName() + "/2131165195"));
		} else if (type.equals("post")) {
			if (postNotify && soundEnabled)
				builder.setSound(Uri.parse("android.resource://"
						+ context.getPackageName() + "/2131165197"));
		} else if (type.equals("fans")) {
			if (goodNotify && soundEnabled)
				builder.setSound(Uri.parse("android.resource://"
						+ context.getPackageName() + "/2131165197"));
		} else if (type.equals("push")) {
			if (signNotify)
				builder.setSound(Uri.parse("android.resource://"
						+ context.getPackageName() + "/2131165197"));
		} else if (type.equals("active_message")) {
			builder.setSound(Uri.parse("android.resource://"
					+ context.getPackageName() + "/2131165197"));
		} else if (type.equals("cdp_message")) {
			builder.setSound(Uri.parse("android.resource://"
					+ context.getPackageName() + "/2131165197"));
		}
		builder.setContentTitle(alert);
		builder.setContentText(description);
		builder.setSmallIcon(R.drawable.notification_icon);
		builder.setWhen(System.currentTimeMillis());

		builder.setNumber(1);
		Notification notification = builder.getNotification();

		int flags = Notification.FLAG_AUTO_CANCEL;
		notification.flags |= flags;
		// Tapping opens NotifyActivity with the type, the payload (null for overtime reminders)
		// and the current isForeground value under the isBackground extra.
		Intent intent = new Intent(context, NotifyActivity.class);
		intent.putExtra("notifType", type);
		intent.putExtra("jsonData", jsonData);
		intent.putExtra("isBackground", isForeground);
		// The current time truncated to int serves as both request code and notification id. Each
		// call therefore normally gets its own pending intent and notification rather than
		// replacing the last one, and FLAG_CANCEL_CURRENT matters only on an exact collision.
		notification.contentIntent = PendingIntent.getActivity(context,
				(int) System.currentTimeMillis(), intent,
				PendingIntent.FLAG_CANCEL_CURRENT);
		manager.notify(type, (int) System.currentTimeMillis(), notification);
	}

	/**
	 * Half volume on both channels, priority 0, no loop, normal playback rate.
	 */
	private void playRingtone() {
		soundPool.play(ringSoundId, 0.5f, 0.5f, 0, 0, 1);
	}

	/**
	 * The cast unboxes the stored Long; the constructor's saveNotifyTime call sets the key before
	 * any check can run.
	 */
	private long getLastNotifyTime() {
		return (Long) app.getDataTable("time_notify", false);
	}

	private void saveNotifyTime() {
		long now = System.currentTimeMillis();
		app.setDataTable("time_notify", now);
	}

	/**
	 * Measures the gap since the previous check, then records now whatever the result. E.g. with
	 * interval 2000, checks at 10000, 11500 and 13000 ms each see a 1500 ms gap and all return
	 * false, so traffic spaced under 2000 ms keeps being suppressed. A false from
	 * soundVibrator.shouldNotify for that gap wins over the interval.
	 */
	private boolean isIntervalElapsed(int interval) {
		long dis = System.currentTimeMillis() - getLastNotifyTime();
		saveNotifyTime();
		if (!soundVibrator.shouldNotify(dis)) {
			return false;
		}
		return dis > interval ? true : false;
	}

	/**
	 * Posted with the fixed id 1, so each browser notification replaces the previous one. An empty
	 * title or content falls back to fixed text, and the default sound is set directly on the
	 * built notification.
	 */
	private void showBrowserNotification(Context context, String title,
			String content, PendingIntent pending) {
		try {
			if (pending != null) {
				long when = System.currentTimeMillis();
				NotificationManager notificationManager = (NotificationManager) context
						.getSystemService(Context.NOTIFICATION_SERVICE);
				NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
				builder.setContentTitle(StringUtil.isEmpty(title) ? "安心记加班"
						: title);
				builder.setContentText(StringUtil.isEmpty(content) ? "安心记加班周六砸蛋日，喊你来砸iphone 6了，过期失效！"
						: content);
				builder.setSmallIcon(R.drawable.notification_icon);
				builder.setWhen(when);
				builder.setContentIntent(pending);
				Notification notification = builder.build();
				if (notification != null) {
					notification.defaults = Notification.DEFAULT_SOUND;
					notification.flags |= Notification.FLAG_AUTO_CANCEL;
					notification.contentIntent = pending;
					if (notificationManager != null) {
						notificationManager.notify(1, notification);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
