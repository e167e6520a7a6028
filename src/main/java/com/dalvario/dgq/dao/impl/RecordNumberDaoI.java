/*
 * Keeps per-user counters in jll_number, one row per myuid and type, and each addRecord call
 * raises the matching counter by one.
 */
package com.dalvario.dgq.dao.impl;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.dalvario.dgq.dao.RecordNumberDao;
import com.dalvario.dgq.dbmanager.DBHelper;

/**
 * jll_number 表
 */
public class RecordNumberDaoI implements RecordNumberDao {
    private SQLiteDatabase db;

    public RecordNumberDaoI(Context context) {
        db = DBHelper.getInstance(context).getWritableDatabase();
    }

    @Override
    public void addRecord(String type, int myuid) {
        try {
            // Tries the increment first; when no row matches, nothing changes and the following
            // count decides whether to insert. The first "post" record for a user updates nothing,
            // counts 0 rows and inserts number 1.
            db.execSQL("update jll_number set number=number+1 where myuid=? and type=?", new Object[]{myuid, type});
            Cursor cursor = db.rawQuery("select count(*) from jll_number where myuid=? and type=?",
                    new String[]{String.valueOf(myuid), type});
            boolean exists = cursor.moveToFirst() && cursor.getInt(0) > 0;
            cursor.close();
            if (!exists) {
                db.execSQL("insert into jll_number(myuid,type,number) values (?,?,1)", new Object[]{myuid, type});
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
