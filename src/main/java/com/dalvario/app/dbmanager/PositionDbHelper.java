/*
 * Reads and writes the monthly salary bills in the salary_bill table of jjb_old.db, each row keyed
 * by a random GUID. loadRange fills an in-memory list that getYearTotal sums, so loadRange must
 * run first, and a year outside its range totals 0. The other reads go straight to the table.
 * saveSalaryBill looks the month up with getSalaryBill to choose between update and insert, and
 * read() maps every column of a row into a SalaryBillItem.
 */
package com.dalvario.app.dbmanager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dalvario.app.entity.SalaryBillItem;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 工资账单：每月一条（金额、城市、工厂、职位、工资条照片、估算工资），存在 jjb_old.db 的 salary_bill
 */
public class PositionDbHelper {

    private final Context context;
    /** loadRange 读进来的账单（年份范围内） */
    private final List<SalaryBillItem> loaded = new ArrayList<SalaryBillItem>();

    public PositionDbHelper(Context context) {
        this.context = context;
    }

    private SQLiteDatabase db() {
        return OldJjbDb.get(context);
    }

    /** 读入 fromYear 到 toYear 的账单（到 toYear 的 toMonth 月为止；toMonth 为 0 时整年） */
    public void loadRange(int fromYear, int toYear, int toMonth) {
        loaded.clear();
        // The year bounds may come in either order; the query always runs from the lower to the
        // higher.
        int low = Math.min(fromYear, toYear), high = Math.max(fromYear, toYear);
        Cursor c = db().rawQuery("SELECT * FROM salary_bill WHERE year BETWEEN ? AND ? ORDER BY year, month",
                new String[]{String.valueOf(low), String.valueOf(high)});
        try {
            while (c.moveToNext()) {
                SalaryBillItem item = read(c);
                // Only the last year is cut at toMonth: loadRange(2022, 2023, 6) keeps all of 2022
                // and January to June of 2023.
                if (toMonth > 0 && item.year == toYear && item.month > toMonth) {
                    continue;
                }
                loaded.add(item);
            }
        } finally {
            c.close();
        }
    }

    /** 读入的账单中该年的工资合计 */
    public float getYearTotal(int year) {
        float total = 0f;
        for (SalaryBillItem item : loaded) {
            if (item.year == year) {
                try {
                    // money is stored as TEXT, so each amount is parsed: bills of "3500.5" and
                    // "4000" give 7500.5.
                    total += Float.parseFloat(item.money);
                } catch (Exception e) {
                    // an amount that is no number counts 0
                }
            }
        }
        return total;
    }

    public List<SalaryBillItem> getItemsByYear(int year) {
        List<SalaryBillItem> list = new ArrayList<SalaryBillItem>();
        Cursor c = db().rawQuery("SELECT * FROM salary_bill WHERE year = ? ORDER BY month",
                new String[]{String.valueOf(year)});
        try {
            while (c.moveToNext()) {
                list.add(read(c));
            }
        } finally {
            c.close();
        }
        return list;
    }

    /** year 年 month 月的账单；没有时一条空账单（只有年月） */
    public SalaryBillItem getSalaryBill(int year, int baseYear, int month, int previousMonth) {
        Cursor c = db().rawQuery("SELECT * FROM salary_bill WHERE year = ? AND month = ?",
                new String[]{String.valueOf(year), String.valueOf(month)});
        try {
            // If several rows share the year and month, the first one the cursor returns is used.
            if (c.moveToFirst()) {
                return read(c);
            }
        } finally {
            c.close();
        }
        // The blank bill is not stored; only saveSalaryBill writes a row.
        SalaryBillItem item = new SalaryBillItem();
        item.year = year;
        item.month = month;
        return item;
    }

    /** 存一个月的账单（已有则改） */
    public void saveSalaryBill(int year, int month, String money, String city, String company, int citycode, String cid,
                               String position, int pid, String image, String estimate) {
        // An existing bill is updated through the GUID read from its row. A month with no row gets
        // a new one keyed by a fresh UUID.
        SalaryBillItem old = getSalaryBill(year, year, month, month);
        ContentValues values = new ContentValues();
        values.put("year", year);
        values.put("month", month);
        values.put("money", money);
        values.put("estimate", estimate);
        values.put("city", city);
        values.put("citycode", citycode);
        values.put("cid", cid);
        values.put("company", company);
        values.put("position", position);
        values.put("pid", pid);
        values.put("image", image);
        // Every save, whether update or insert, sets backup back to 0.
        values.put("backup", 0);
        if (old.GUID != null) {
            db().update("salary_bill", values, "GUID = ?", new String[]{old.GUID});
        } else {
            values.put("GUID", UUID.randomUUID().toString());
            db().insert("salary_bill", null, values);
        }
    }

    private static SalaryBillItem read(Cursor c) {
        SalaryBillItem item = new SalaryBillItem();
        // getColumnIndexOrThrow throws IllegalArgumentException when a column is missing, so each
        // query that reads through here selects all columns.
        item.GUID = c.getString(c.getColumnIndexOrThrow("GUID"));
        item.year = c.getInt(c.getColumnIndexOrThrow("year"));
        item.month = c.getInt(c.getColumnIndexOrThrow("month"));
        item.money = c.getString(c.getColumnIndexOrThrow("money"));
        item.estimate = c.getString(c.getColumnIndexOrThrow("estimate"));
        item.city = c.getString(c.getColumnIndexOrThrow("city"));
        item.citycode = c.getInt(c.getColumnIndexOrThrow("citycode"));
        item.cid = c.getString(c.getColumnIndexOrThrow("cid"));
        item.company = c.getString(c.getColumnIndexOrThrow("company"));
        item.position = c.getString(c.getColumnIndexOrThrow("position"));
        item.pid = c.getInt(c.getColumnIndexOrThrow("pid"));
        item.image = c.getString(c.getColumnIndexOrThrow("image"));
        item.backup = c.getInt(c.getColumnIndexOrThrow("backup"));
        return item;
    }

    /** 全部账单（工资 PK 用） */
    List<SalaryBillItem> all() {
        // Package-private: PkListDao lists every bill through here, oldest month first.
        List<SalaryBillItem> list = new ArrayList<SalaryBillItem>();
        Cursor c = db().rawQuery("SELECT * FROM salary_bill ORDER BY year, month", null);
        try {
            while (c.moveToNext()) {
                list.add(read(c));
            }
        } finally {
            c.close();
        }
        return list;
    }
}
