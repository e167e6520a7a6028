package com.dalvario.app.dbmanager;

import android.content.Context;

import com.dalvario.app.greendao.dao.manager.DaoManager;

/**
 * 数据库操作管理: the database access of the older 记加班 screens (BaseApp.dbManager, JJBBaseActivity.dbManager). It works
 * over the app's account books, the same greenDAO databases that the current 记加班 tab reads (DaoManager).
 */
public class DbManager {

    protected final Context context;
    /** The current account book's DAOs, once open() ran. */
    public DaoManager daoManager;

    public DbManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Opens the current account book's database; the screens call it again on the same object, which is harmless. */
    public void open() {
        daoManager = DaoManager.getInstance();
    }
}
