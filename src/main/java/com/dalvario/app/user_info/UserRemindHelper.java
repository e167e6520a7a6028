/*
 * Wraps Backup_remind_info for the reminder switch and time, works out the date of the latest
 * reminder moment that has passed, and writes the Saturday notice date into the shared
 * user_remind_info file.
 */
package com.dalvario.app.user_info;

import android.content.Context;

import com.dalvario.base.BaseApp;
import com.dalvario.dgq.util.DateUtils;

import java.util.Calendar;

/**
 * 记加班提醒：Backup_remind_setup_Activity 设置的提醒开关和时间（Backup_remind_info），以及服务器开关决定的周六通知日期。
 */
public class UserRemindHelper {

    /**
     * The application context, so the helper holds no Activity.
     */
    public Context context;
    private final Backup_remind_info remindInfo;

    public UserRemindHelper() {
        context = BaseApp.getAppContext();
        remindInfo = new Backup_remind_info(context);
    }

    public boolean isRemindOn() {
        return remindInfo.isRemindEnabled();
    }

    /**
     * 最近一次已到的提醒时刻所在的日期（yyyy-MM-dd）：今天的提醒时间已到时为今天，否则为昨天。未设置时间时按 21:00。
     */
    public String getRemindDate() {
        String time = remindInfo.getRemindTime();
        // A time without a colon falls back to 21:00. With a colon, the first two parts must parse
        // as numbers, or parseInt throws.
        String[] hm = (time.contains(":") ? time : "21:00").split(":");
        Calendar at = Calendar.getInstance();
        at.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hm[0].trim()));
        at.set(Calendar.MINUTE, Integer.parseInt(hm[1].trim()));
        at.set(Calendar.SECOND, 0);
        at.set(Calendar.MILLISECOND, 0);
        // Example: with time 21:00, at 20:30 on the 10th the moment is still ahead, so the result
        // is the 9th. From 21:00 on, it is the 10th.
        if (at.getTimeInMillis() > System.currentTimeMillis()) {
            at.add(Calendar.DAY_OF_MONTH, -1);
        }
        return new java.text.SimpleDateFormat(DateUtils.DATE_FORMAT, java.util.Locale.CHINA).format(at.getTime());
    }

    /**
     * 服务器开关打开周六通知：记下今天为通知日期（"SATURDAT_TIME"，AlarmReceiver 与 SaturdayReceiver 读的那一项）；关闭则清空。
     */
    public void setNoticeOn(boolean on) {
        // commit writes before returning, so another process reading with MODE_MULTI_PROCESS sees
        // it. Off stores "" rather than removing the key, so SwitchConfig.getNoticeDate then
        // returns "" and not null.
        context.getSharedPreferences("user_remind_info", Context.MODE_MULTI_PROCESS).edit()
                .putString("SATURDAT_TIME", on ? DateUtils.getTodayDate() : "").commit();
    }
}
