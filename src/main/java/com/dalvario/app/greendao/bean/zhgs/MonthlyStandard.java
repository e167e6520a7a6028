/*
 * Holds one month's standard working time as a greenDAO row; DaoManager.insertMonthlyStandards
 * writes one row per month of a year, up to twelve, each with backup 0.
 */
package com.dalvario.app.greendao.bean.zhgs;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Unique;

/**
 * 综合工时的月标准工作时间（备份键 monthly_standard），working_mins 为分钟数，month 形如 "2018-05"。
 */
@Entity
public class MonthlyStandard {
    /**
     * Left null on insert so SQLite assigns the next key; insertMonthlyStandards always passes
     * null.
     */
    @Id(autoincrement = true)
    private Long id;
    private String guid;
    /**
     * One row per month string: with insertOrReplace, a new row for a month already stored takes
     * the old row's place instead of failing the insert.
     */
    @Unique
    private String month;
    private int working_mins;
    /**
     * 0 until the row is backed up, then 1; getPendingCount counts the rows still at 0, and
     * markBackedUp moves them to 1.
     */
    private int backup;

    public MonthlyStandard(Long id, String guid, String month, int working_mins, int backup) {
        this.id = id;
        this.guid = guid;
        this.month = month;
        this.working_mins = working_mins;
        this.backup = backup;
    }

    public MonthlyStandard() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getGuid() {
        return this.guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getMonth() {
        return this.month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public int getWorking_mins() {
        return this.working_mins;
    }

    public void setWorking_mins(int working_mins) {
        this.working_mins = working_mins;
    }

    public int getBackup() {
        return this.backup;
    }

    public void setBackup(int backup) {
        this.backup = backup;
    }
}
