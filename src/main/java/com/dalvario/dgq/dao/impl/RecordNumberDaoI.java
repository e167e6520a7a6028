package com.dalvario.dgq.dao.impl;

import android.content.Context;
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
}
