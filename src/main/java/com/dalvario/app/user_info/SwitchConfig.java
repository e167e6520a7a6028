/*
 * Reads fresh on every call and caches nothing. The date comes from the same file and key that
 * UserRemindHelper.setNoticeOn writes.
 */
package com.dalvario.app.user_info;

import android.content.Context;

import com.dalvario.base.BaseApp;
import com.dalvario.dgq.jjbHome.model.SwitchIndex;
import com.dalvario.model.JjbInit;

/**
 * 周六通知的配置：服务器下发的通知开关（init 数据的 push_tips）和通知日期（"user_remind_info" 的 SATURDAT_TIME，AlarmReceiver 读的同一项）。
 */
public class SwitchConfig {

    public SwitchIndex getSwitchIndex() {
        return JjbInit.getNotice();
    }

    /**
     * 未保存时为 null。
     */
    public String getNoticeDate() {
        // MODE_MULTI_PROCESS lets this process see a value that another process committed; an
        // empty string is what setNoticeOn writes when the notice is off.
        return BaseApp.getAppContext().getSharedPreferences("user_remind_info", Context.MODE_MULTI_PROCESS)
                .getString("SATURDAT_TIME", null);
    }
}
