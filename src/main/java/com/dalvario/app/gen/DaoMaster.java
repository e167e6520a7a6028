/*
 * Declares schema version 5 for a greenDAO database of 14 entity DAOs. The constructor registers
 * each DAO class so its config lands in daoConfigMap, and newSession builds a DaoSession from
 * those configs. OpenHelper creates every table on first open. The constructor and createAllTables
 * list the same 14 DAOs in the same order, so an added entity needs both updated.
 */
package com.dalvario.app.gen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed both to the superclass and to OpenHelper. Raising it makes Android call onUpgrade on
     * existing databases, which subclasses of OpenHelper must supply, since only onCreate is
     * defined here.
     */
    public static final int SCHEMA_VERSION = 5;

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(AttTypeDao.class);
        registerDaoClass(AttendanceCycleDao.class);
        registerDaoClass(MonthIncomeExpenditureCustomItemDao.class);
        registerDaoClass(MonthlyIncomeExpenditureSummaryDao.class);
        registerDaoClass(MonthlySalarySummaryDao.class);
        registerDaoClass(OtDetialDao.class);
        registerDaoClass(SalarySettingRowDao.class);
        registerDaoClass(SysHolidayDao.class);
        registerDaoClass(SysIncomeExpenditureItemDao.class);
        registerDaoClass(WageDao.class);
        registerDaoClass(WorkingDayDao.class);
        registerDaoClass(HourWageDao.class);
        registerDaoClass(OtEntityDao.class);
        registerDaoClass(MonthlyStandardDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Session scope caches loaded entities per session, so loading the same key twice in one
        // session returns the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // onCreate runs only when the database has no schema yet, so plain CREATE TABLE
            // without existence checks is used.
            createAllTables(db, false);
        }
    }

    /**
     * Passing true as ifNotExists lets this run against a database that already holds some of the
     * tables.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        AttTypeDao.createTable(db, ifNotExists);
        AttendanceCycleDao.createTable(db, ifNotExists);
        MonthIncomeExpenditureCustomItemDao.createTable(db, ifNotExists);
        MonthlyIncomeExpenditureSummaryDao.createTable(db, ifNotExists);
        MonthlySalarySummaryDao.createTable(db, ifNotExists);
        OtDetialDao.createTable(db, ifNotExists);
        SalarySettingRowDao.createTable(db, ifNotExists);
        SysHolidayDao.createTable(db, ifNotExists);
        SysIncomeExpenditureItemDao.createTable(db, ifNotExists);
        WageDao.createTable(db, ifNotExists);
        WorkingDayDao.createTable(db, ifNotExists);
        HourWageDao.createTable(db, ifNotExists);
        OtEntityDao.createTable(db, ifNotExists);
        MonthlyStandardDao.createTable(db, ifNotExists);
    }

}
