/*
 * DaoManager opens jjb.db and zhgs.db through this helper, and BookRecordDao opens xsg.db through
 * it. On upgrade, DaoMaster first creates any absent table. The helper then reads each listed
 * table's real columns and compares them with the columns greenDAO expects for that DAO. It adds
 * one column for each gap, typed from the Java property type.
 */
package com.dalvario.app.greendao.helper;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.dalvario.app.gen.AttTypeDao;
import com.dalvario.app.gen.AttendanceCycleDao;
import com.dalvario.app.gen.DaoMaster;
import com.dalvario.app.gen.HourWageDao;
import com.dalvario.app.gen.MonthIncomeExpenditureCustomItemDao;
import com.dalvario.app.gen.MonthlyIncomeExpenditureSummaryDao;
import com.dalvario.app.gen.MonthlySalarySummaryDao;
import com.dalvario.app.gen.MonthlyStandardDao;
import com.dalvario.app.gen.OtDetialDao;
import com.dalvario.app.gen.OtEntityDao;
import com.dalvario.app.gen.SalarySettingRowDao;
import com.dalvario.app.gen.SysHolidayDao;
import com.dalvario.app.gen.SysIncomeExpenditureItemDao;
import com.dalvario.app.gen.WageDao;
import com.dalvario.app.gen.WorkingDayDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.HashSet;
import java.util.Set;

/**
 * The app's open helper for one greenDAO database file. New files get every table through
 * DaoMaster.OpenHelper.onCreate. On a schema upgrade the rows are kept: missing tables are created
 * and missing columns are added (primitive columns with default 0).
 */
public class DbOpenHelper extends DaoMaster.OpenHelper {

    /**
     * These are the only tables checked for missing columns on upgrade; an entity whose DAO is not
     * listed gets its table created, but later columns are never added.
     */
    @SuppressWarnings("unchecked")
    private static final Class<? extends AbstractDao<?, ?>>[] DAO_CLASSES = new Class[]{
            AttTypeDao.class, AttendanceCycleDao.class, MonthIncomeExpenditureCustomItemDao.class,
            MonthlyIncomeExpenditureSummaryDao.class, MonthlySalarySummaryDao.class, OtDetialDao.class,
            SalarySettingRowDao.class, SysHolidayDao.class, SysIncomeExpenditureItemDao.class, WageDao.class,
            WorkingDayDao.class, HourWageDao.class, OtEntityDao.class, MonthlyStandardDao.class};

    public DbOpenHelper(Context context, String name) {
        super(context, name, null);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion);
        DaoMaster.createAllTables(db, true);
        for (Class<? extends AbstractDao<?, ?>> daoClass : DAO_CLASSES) {
            // Reads the table name and the property list (column names and Java types) from the
            // generated DAO class.
            DaoConfig config = new DaoConfig(db, daoClass);
            Set<String> columns = new HashSet<String>();
            // Returns one row per existing column; its name field fills the set used below.
            Cursor cursor = db.rawQuery("PRAGMA table_info(\"" + config.tablename + "\")", null);
            try {
                while (cursor.moveToNext()) {
                    columns.add(cursor.getString(cursor.getColumnIndex("name")));
                }
            } finally {
                cursor.close();
            }
            for (Property property : config.properties) {
                if (!columns.contains(property.columnName)) {
                    // SQLite cannot add a NOT NULL column without a default, so primitive columns
                    // get DEFAULT 0, which also fills old rows; a new int backup column reads 0 on
                    // them.
                    db.execSQL("ALTER TABLE \"" + config.tablename + "\" ADD COLUMN \"" + property.columnName + "\" "
                            + columnType(property.type));
                }
            }
        }
    }

    /**
     * For example, String gives TEXT, float gives REAL NOT NULL DEFAULT 0, Double gives nullable
     * REAL, int or long gives INTEGER NOT NULL DEFAULT 0, and Long or any other class gives
     * nullable INTEGER.
     */
    private static String columnType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        } else if (type == float.class || type == double.class) {
            return "REAL NOT NULL DEFAULT 0";
        } else if (type == Float.class || type == Double.class) {
            return "REAL";
        } else if (type.isPrimitive()) {
            return "INTEGER NOT NULL DEFAULT 0";
        }
        return "INTEGER";
    }
}
