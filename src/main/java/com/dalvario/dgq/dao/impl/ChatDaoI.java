/*
 * Deletes chat history rows from jll_chat_msg through a writable database that the constructor
 * takes once from the DBHelper singleton.
 */
package com.dalvario.dgq.dao.impl;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.dalvario.dgq.dao.ChatDao;
import com.dalvario.dgq.dbmanager.DBHelper;

/**
 * jll_chat_msg 表
 */
public class ChatDaoI implements ChatDao {
    private SQLiteDatabase db;

    public ChatDaoI(Context context) {
        db = DBHelper.getInstance(context).getWritableDatabase();
    }

    @Override
    public void deleteChat(int myuid, int uid) {
        try {
            db.execSQL("delete from jll_chat_msg where myuid=? and uid=?", new Object[]{myuid, uid});
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
