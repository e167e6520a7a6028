/*
 * Static helpers for one-off app upkeep and small checks. A stored flag records that the old chat
 * tables were emptied. The other methods read system settings or the shared preferences, ask
 * DeviceInfo, or reload the current user.
 */
package com.dalvario.dgq.base;

import android.database.sqlite.SQLiteDatabase;
import android.provider.Settings;

import com.dalvario.base.BaseApp;
import com.dalvario.dgq.dbmanager.DBHelper;
import com.dalvario.dgq.util.SharedPrefs;

/**
 * 应用级的一次性数据维护与小检查
 */
public class AppUtil {

    private static final String KEY_CHAT_DATA_CLEARED = "chat_data_cleared";

    /**
     * 旧版聊天记录是否已经清除过
     */
    public static boolean hasClearedChatData() {
        return SharedPrefs.getInstance().getBoolean(KEY_CHAT_DATA_CLEARED, false);
    }

    /**
     * 清除旧版(自有聊天)的聊天记录与会话列表，并记下已清除
     */
    public static void clearChatData() {
        try {
            SQLiteDatabase db = DBHelper.getInstance(BaseApp.getAppContext()).getWritableDatabase();
            // Messages are deleted before the friends list, so if the second statement throws, the
            // messages stay deleted.
            db.execSQL("delete from jll_chat_msg");
            db.execSQL("delete from jll_friends");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This is set outside the try, so the flag becomes true even when a delete failed, and
        // hasClearedChatData then reports the data as cleared.
        SharedPrefs.getInstance().putBoolean(KEY_CHAT_DATA_CLEARED, true);
    }

    /**
     * 系统动画是否已关闭（动画时长缩放为 0），关闭时首页不播装饰动画
     */
    public static boolean isAnimationDisabled() {
        // The 1f default makes a missing setting count as enabled; only an exact scale of 0
        // returns true.
        return Settings.Global.getFloat(BaseApp.getAppContext().getContentResolver(),
                Settings.Global.ANIMATOR_DURATION_SCALE, 1f) == 0f;
    }

    /**
     * 进签到页前：从存储重新读出当前用户（编号、校验码），签到请求带上的是当前登录的用户
     */
    public static void prepareRegistration() {
        BaseApp.userBaseInfos.update();
    }

    /**
     * 今天是否已签到（签到后 is_sign 为 true；启动时日期变了就清掉）
     */
    public static boolean isSignedToday() {
        return SharedPrefs.getInstance().getBoolean("is_sign", false);
    }

    /**
     * 手机上是否装了这个包名的应用
     */
    public static boolean isAppInstalled(String packageName) {
        return DeviceInfo.isAppInstalled(packageName);
    }
}
