/*
 * Resets a reminder counter by updating the local jll_number table directly through DBHelper's
 * writable database.
 */
package com.dalvario.dgq.service.impl;

import android.database.sqlite.SQLiteDatabase;

import com.dalvario.base.BaseApp;
import com.dalvario.dgq.dbmanager.DBHelper;
import com.dalvario.dgq.service.DataPresenter;

/**
 * 提醒计数存在本地 jll_number 表（myuid, type, number）
 */
public class PostModel implements DataPresenter {

    @Override
    public void resetCount(String type, String token) {
        SQLiteDatabase db = DBHelper.getInstance(BaseApp.getAppContext()).getWritableDatabase();
        // Only the row for the current user and this type is set to zero. If no row matches,
        // nothing changes and no row is created.
        db.execSQL("update jll_number set number=0 where myuid=? and type=?",
                new Object[]{BaseApp.userBaseInfos.uid, type});
    }
}
