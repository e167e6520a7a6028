/*
 * Stand-in for ActiveAndroid (com.michaelpardo:activeandroid, not served by Maven Central): the members the app calls.
 * Models are kept in the app's own database, the one its greenDAO session has open for the current account book, so a
 * row saved through a Model is the same row the app's DAOs read.
 */
package com.activeandroid;

import android.database.sqlite.SQLiteDatabase;

import com.dalvario.app.greendao.dao.manager.DaoManager;

public final class ActiveAndroid {
    private ActiveAndroid() {
    }

    public static SQLiteDatabase getDatabase() {
        return (SQLiteDatabase) DaoManager.getInstance().getDaoSession().getDatabase().getRawDatabase();
    }

    public static void beginTransaction() {
        getDatabase().beginTransaction();
    }

    public static void setTransactionSuccessful() {
        getDatabase().setTransactionSuccessful();
    }

    public static void endTransaction() {
        getDatabase().endTransaction();
    }
}
