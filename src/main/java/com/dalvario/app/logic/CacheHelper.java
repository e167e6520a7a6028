package com.dalvario.app.logic;

import android.content.Context;

import com.dalvario.dgq.util.SharedPrefs;
import com.dalvario.util.AppConfigManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Keeps the cached server configuration (app config and the user's config, "userinit") fresh:
 * update fetches both again once a day.
 */
public class CacheHelper {
	private static final String KEY_DAY = "cache_update_day";
	private final Context context;

	public CacheHelper(Context context) {
		this.context = context;
	}

	public void update() {
		String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
		SharedPrefs prefs = SharedPrefs.getInstance();
		if (today.equals(prefs.getString(KEY_DAY, ""))) {
			return;
		}
		prefs.putString(KEY_DAY, today);
		AppConfigManager.getInstance(context).syncAppConfig().syncUserConfig();
	}
}
