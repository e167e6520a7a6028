/*
 * Works out the distribution channel name. getChannel reads the UMENG_CHANNEL manifest meta-data
 * and keeps it only for the "_360" case, otherwise using getBuildChannel, which calls
 * resolveChannel with a debug or release default. resolveChannel checks a static field, then
 * default shared preferences, then PackerNg, and saves a PackerNg hit to preferences so later
 * process starts find it there.
 */
package com.dalvario.device.info;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import com.dalvario.common.base.application.CommonApplication;
import com.dalvario.common.utils.AppMetaDataUtil;
import com.dalvario.common.utils.TextUtil;
import com.mcxiaoke.packer.helper.PackerNg;

public class ChannelUtil {

	private static String cachedChannel;

	public static String getChannel() {
		Context context = CommonApplication.getInstance().getApplication();
		String channel = "";
		try {
			PackageManager manager = context.getPackageManager();
			ApplicationInfo info = manager.getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			// The && stops early, so getBuildChannel runs here only when the meta-data is "_360":
			// meta-data "_360" with build channel "jjb_release" returns "_360", while "_360" with
			// "develop" goes to the else branch. A null metaData bundle or a missing key throws
			// NullPointerException, which the catch turns into "jjb_release".
			if (info.metaData.get("UMENG_CHANNEL").toString().equals("_360")
					&& getBuildChannel().equals("jjb_release")) {// 360渠道读取manifest中的UMENG_CHANNEL
				channel = info.metaData.get("UMENG_CHANNEL").toString();
			} else {
				channel = getBuildChannel();
			}
		} catch (Exception e) {
			e.printStackTrace();
			channel = "jjb_release";
		}
		return channel;
	}

	/**
	 * The default matters only when nothing is cached or found by PackerNg: debug builds fall back
	 * to "develop", others to "jjb_release".
	 */
	private static String getBuildChannel(){
		String buildChannelName;
		if (!AppMetaDataUtil.isDebug()) {
			buildChannelName = resolveChannel("jjb_release");
		} else {
			buildChannelName = resolveChannel("develop");
		}
		return buildChannelName;

	}
	
	/**
	 * 获取渠道信息
	 * 
	 * @param defaultChannel
	 *            如果无法获得渠道信息，则返回默认渠道信息
	 */
	public static String resolveChannel(String defaultChannel) {
		Application context = CommonApplication.getInstance().getApplication();
		// Once any call finds a channel it stays in this static field for the process, and later
		// defaultChannel arguments are ignored.
		if (!TextUtil.isEmpty(cachedChannel)){
			return cachedChannel;
		}

		// Preferences return "" when the key is absent, and the next check treats that as a miss.
		cachedChannel = readCachedChannel(context);
		if (!TextUtil.isEmpty(cachedChannel)){
			return cachedChannel;
		}

		cachedChannel = PackerNg.getChannel(context);
		if (!TextUtil.isEmpty(cachedChannel)){
			saveCachedChannel(context, cachedChannel);
			return cachedChannel;
		}

		// The default is returned but not stored, so the next call repeats the preference and
		// PackerNg lookups.
		return defaultChannel;
	}

	private static void saveCachedChannel(Context context, String channel) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("cztchannel", channel);
		// commit writes synchronously, so the value is persisted before resolveChannel returns.
		editor.commit();
	}

	private static String readCachedChannel(Context context) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		return preferences.getString("cztchannel", "");
	}
}
