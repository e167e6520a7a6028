package com.dalvario.app.dbmanager;

import android.content.Context;

/**
 * The older 记加班 screens' attendance helper (JJBBaseActivity.behaviorLogger): it writes their behaviour log, the same
 * operation log (jll_dgd_user_log) that UserLogManager keeps for the current screens.
 */
public class AttendanceDbHelper {

    private static AttendanceDbHelper instance;

    protected final Context context;

    public AttendanceDbHelper(Context context) {
        this.context = context;
    }

    public static synchronized AttendanceDbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AttendanceDbHelper(context.getApplicationContext());
        }
        return instance;
    }

    /** Logs a page or a click under its code (a page's resume opens a row, its pause closes it). */
    public void addLog(String code, OP_type type) {
        UserLogManager.getInstance().logUserAction(code, "", "", type);
    }
}
