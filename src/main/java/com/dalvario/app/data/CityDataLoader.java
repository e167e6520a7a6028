package com.dalvario.app.data;

import android.content.Context;
import android.os.Handler;

import com.dalvario.util.AppConfigManager;

/**
 * Loads the calendar's public holidays from the server into the current books (see
 * AppConfigManager.syncHolidays); a handler, when given, hears message 0 once the request is sent.
 */
public class CityDataLoader {
	private final Context context;

	public CityDataLoader(Context context) {
		this.context = context;
	}

	public void load(Handler handler) {
		AppConfigManager.getInstance(context).syncHolidays();
		if (handler != null) {
			handler.sendEmptyMessage(0);
		}
	}
}
