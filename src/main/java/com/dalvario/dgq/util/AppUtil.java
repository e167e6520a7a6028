package com.dalvario.dgq.util;

import android.provider.Settings;

import com.dalvario.base.BaseApp;

/**
 * Small app-wide checks.
 */
public class AppUtil {

	/**
	 * True when the system's animations are switched off (animator duration scale 0), so the home
	 * starts no decorative animation.
	 */
	public static boolean isAnimationDisabled() {
		return Settings.Global.getFloat(BaseApp.getAppContext().getContentResolver(),
				Settings.Global.ANIMATOR_DURATION_SCALE, 1f) == 0f;
	}
}
