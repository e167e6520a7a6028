/*
 * Lazy singleton that records user actions in the SQLite table jll_dgd_user_log, then reads back
 * or deletes the rows with backup=0. Click, edit, scroll and page-enter events insert a row whose
 * enter and exit times are both the current local time. onPause later rewrites the exit time on
 * the newest row for the same function. getUnbackedLogs returns those rows as string maps tagged
 * with the stored "dgduserid", and deleteUnbackedLogs removes them.
 */
package com.dalvario.app.dbmanager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dalvario.base.BaseApp;
import com.dalvario.dgq.dbmanager.DBHelper;
import com.dalvario.dgq.util.SharedPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserLogManager {
    Context context = BaseApp.getAppContext();
    private final SharedPrefs preferences;
    static UserLogManager instance;
    /**
     * Field initialisers run before the constructor body, so the writable database is opened from
     * the app context when the singleton is first built.
     */
    private SQLiteDatabase database = DBHelper.getInstance(context).getWritableDatabase();

    /**
     * Creates the single instance on the first call and returns that same instance afterwards.
     */
    public static UserLogManager getInstance() {
        if (null == instance) {
            instance = new UserLogManager();
        }
        return instance;
    }

    private UserLogManager() {
        preferences = SharedPrefs.getInstance();
    }

    public void logUserAction(String op_function, String message, String remark, OP_type op_type) {
        String update_sql = "";
        Object[] bindArgs = new Object[0];
        // A null or empty op_function writes nothing.
        if (op_function == null || op_function.equals("")) {
            return;
        }
        if (remark == null) remark = "";
        if (message == null) message = "";

        // The stored type defaults to the enum constant's name; for example, onClick stores
        // "onClick".
        String type = op_type.toString();
        try {
            switch (op_type) {

                // onResume sets the type to "page" and falls through into the shared INSERT, so
                // page visits are stored as "page" rather than "onResume".
                case onResume:
                    type="page";
                case onClick:
                case onEdit:
                case onScroll:
                    update_sql = "INSERT INTO jll_dgd_user_log(op_function,op_enter_time,op_exit_time,message,remark,type,backup) values (?"
                            + ",datetime('now','localtime'),datetime('now','localtime'),?,?,?,0)";
                    bindArgs = new Object[]{op_function, message, remark, type};
                    break;
                // Sets the exit time on the row with the highest _id for this function and resets
                // backup to 0, so getUnbackedLogs picks the row up again. If no such row exists,
                // nothing changes.
                case onPause:
                    update_sql = "UPDATE jll_dgd_user_log set op_exit_time = datetime('now','localtime'),backup=0 where op_function=?"
                            + " and _id= (select MAX(_ID) from jll_dgd_user_log where  op_function=?) ";
                    bindArgs = new Object[]{op_function, op_function};
                    break;
                default:
                    break;

            }
            // Any SQL error is caught and printed, so the method never throws to callers.
            database.execSQL(update_sql, bindArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public List<Map<String, Object>> getUnbackedLogs() {
        String sqlStr = "";
        Cursor c = null;
        try {
            // The user id (0 when unset) is put into the SQL as a constant column, so every
            // returned row carries the same "uid".
            sqlStr = "SELECT " + preferences.getInt("dgduserid", 0) + " as uid,op_function,op_enter_time,op_exit_time,message,remark,type,backup" + " from jll_dgd_user_log where backup=0";
            c = database.rawQuery(sqlStr, null);
            // With no pending rows this returns null, not an empty list, so callers must check for
            // null.
            if (c.getCount() == 0) {
                c.close();
                return null;
            } else {
                List<Map<String, Object>> unbackLogList = cursorToLogList(c);
                c.close();
                return unbackLogList;
            }

        } catch (Exception e) {
            // On failure the result is a one-row list whose only key, "错误", holds the exception
            // message, not null.
            if (c != null && !c.isClosed()) {
                c.close();
            }
            List<Map<String, Object>> unbackLogList = new ArrayList<Map<String, Object>>();
            Map<String, Object> row = new HashMap<String, Object>();
            row.put("错误", e.getMessage());
            unbackLogList.add(row);
            return unbackLogList;
        }
    }

    /**
     * Each row becomes a map from column name to string, because every value is read with
     * getString. SQL NULL and the literal text "null" both become "", and a backup of 0 becomes
     * "0".
     */
    public List<Map<String, Object>> cursorToLogList(Cursor c) {
        List<Map<String, Object>> resultList = new ArrayList<Map<String, Object>>();
        String col;
        while (c.moveToNext()) {
            Map<String, Object> row = new HashMap<String, Object>();
            for (int i = 0; i < c.getColumnCount(); i++) {
                col = c.getColumnName(i);
                String value = c.getString(c.getColumnIndex(col));
                if (value == null)
                    value = "";
                if (value.equalsIgnoreCase("null"))
                    value = "";

                row.put(col, value);
            }
            resultList.add(row);
        }
        return resultList;
    }

    /**
     * 删除未备份的日志
     */
    public void deleteUnbackedLogs() {
        try {
            // Errors are swallowed, so a failed delete leaves the rows in place without any
            // signal.
            database.execSQL("delete from jll_dgd_user_log where backup=0 ");
        } catch (Exception e) {
        }
    }
}
