/*
 * Opens jjb_old.db, the SQLite file behind the older screens' salary bills, position names and
 * user factory, as one shared helper. Callers get its writable database through get(), and
 * onCreate makes the three tables the first time the file is opened.
 */
package com.dalvario.app.dbmanager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The older 记加班 screens' own tables (the salary bills, the position names, the user's factory), in jjb_old.db.
 */
class OldJjbDb extends SQLiteOpenHelper {

    private static OldJjbDb instance;

    /**
     * Synchronized so that concurrent first calls build a single helper. The helper holds the
     * application context where there is one, so no screen's context is kept.
     */
    static synchronized SQLiteDatabase get(Context context) {
        if (instance == null) {
            instance = new OldJjbDb(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance.getWritableDatabase();
    }

    private OldJjbDb(Context context) {
        super(context, "jjb_old.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE salary_bill (GUID TEXT PRIMARY KEY, year INTEGER, month INTEGER, money TEXT, estimate TEXT,"
                + " city TEXT, citycode INTEGER, cid TEXT, company TEXT, position TEXT, pid INTEGER, image TEXT, backup INTEGER)");
        db.execSQL("CREATE TABLE position_name (name TEXT PRIMARY KEY, bill_type INTEGER)");
        db.execSQL("CREATE TABLE user_factory (id INTEGER PRIMARY KEY, name TEXT, citycode INTEGER, city TEXT, cid TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
