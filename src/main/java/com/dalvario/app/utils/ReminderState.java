/*
 * Keeps one date per reminder kind in user_remind_info: setting writes today, and checking
 * compares the stored date with today. A flag set yesterday therefore reads false with no reset
 * step. Both kinds share the file but not the key.
 */
package com.dalvario.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalvario.base.BaseApp;
import com.dalvario.dgq.util.DateUtils;

/**
 * 今天是否已发过记加班提醒、周六通知：记下发出的日期（"user_remind_info"），第二天自动失效。
 */
public class ReminderState {

    private static final String WORK_REMIND_DATE = "work_remind_shown";
    private static final String SATURDAY_REMIND_DATE = "saturday_remind_shown";

    private static SharedPreferences prefs() {
        // MODE_MULTI_PROCESS so that a date committed in one process is read in another.
        return BaseApp.getAppContext().getSharedPreferences("user_remind_info", Context.MODE_MULTI_PROCESS);
    }

    public static boolean isWorkRemindShown() {
        // A key that was never set reads "", which never equals today.
        return DateUtils.getTodayDate().equals(prefs().getString(WORK_REMIND_DATE, ""));
    }

    public static void setWorkRemindShown() {
        // commit, not apply, so the date is on disk before the call returns.
        prefs().edit().putString(WORK_REMIND_DATE, DateUtils.getTodayDate()).commit();
    }

    public static boolean isSaturdayRemindShown() {
        return DateUtils.getTodayDate().equals(prefs().getString(SATURDAY_REMIND_DATE, ""));
    }

    public static void setSaturdayRemindShown() {
        prefs().edit().putString(SATURDAY_REMIND_DATE, DateUtils.getTodayDate()).commit();
    }
}
