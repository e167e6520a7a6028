/*
 * Forwards to ReminderState's Saturday record, so "shown" is a stored date compared with today and
 * turns false by itself on the next day.
 */
package com.dalvario.app.util;

import com.dalvario.app.utils.ReminderState;

/**
 * 周六通知是否今天已发：与 AlarmReceiver 共用 ReminderState 的同一个记录。
 */
public class AppUtils {

    public static boolean isSaturdayNoticeShown() {
        return ReminderState.isSaturdayRemindShown();
    }

    public static void setSaturdayNoticeShown() {
        ReminderState.setSaturdayRemindShown();
    }
}
