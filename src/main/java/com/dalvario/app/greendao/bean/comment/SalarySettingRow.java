/*
 * greenDAO entity for a salary setting that applies from start_date on, backed up under
 * salary_setting_list. It holds base and hourly pay plus the overtime multiples for workdays, rest
 * days and holidays. m_start_day appears only in the backed-up salary_setting_base and is never
 * stored.
 */
package com.dalvario.app.greendao.bean.comment;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Transient;
import org.greenrobot.greendao.annotation.Unique;

/**
 * 工资设置（备份键 salary_setting_list），自 start_date 起生效。weekday/weekend/holiday 为工作日/休息日/节假日加班倍数。m_start_day 只在备份的 salary_setting_base 中出现，不入库。
 */
@Entity
public class SalarySettingRow {
    @Id(autoincrement = true)
    private Long id;
    /**
     * guid must be unique among rows; inserting a second row with the same guid fails the
     * constraint.
     */
    @Unique
    private String guid;
    private float base_salary;
    /**
     * The multiples scale hourly pay: with hour_salary 20 and weekend 2, one rest-day overtime
     * hour pays 40.
     */
    private float hour_salary;
    private float weekday;
    private float weekend;
    private float holiday;
    private int backup;
    /**
     * start_date is text marking the day from which this setting applies.
     */
    private String start_date;
    private String update_day;
    @Transient
    private int m_start_day;

    /**
     * The persisted constructor omits m_start_day; call setM_start_day after building when it is
     * needed.
     */
    public SalarySettingRow(Long id, String guid, float base_salary, float hour_salary, float weekday, float weekend, float holiday, int backup, String start_date, String update_day) {
        this.id = id;
        this.guid = guid;
        this.base_salary = base_salary;
        this.hour_salary = hour_salary;
        this.weekday = weekday;
        this.weekend = weekend;
        this.holiday = holiday;
        this.backup = backup;
        this.start_date = start_date;
        this.update_day = update_day;
    }

    public SalarySettingRow() {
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

    public float getBase_salary() {
        return this.base_salary;
    }

    public void setBase_salary(float base_salary) {
        this.base_salary = base_salary;
    }

    public float getHour_salary() {
        return this.hour_salary;
    }

    public void setHour_salary(float hour_salary) {
        this.hour_salary = hour_salary;
    }

    public float getWeekday() {
        return this.weekday;
    }

    public void setWeekday(float weekday) {
        this.weekday = weekday;
    }

    public float getWeekend() {
        return this.weekend;
    }

    public void setWeekend(float weekend) {
        this.weekend = weekend;
    }

    public float getHoliday() {
        return this.holiday;
    }

    public void setHoliday(float holiday) {
        this.holiday = holiday;
    }

    public int getBackup() {
        return this.backup;
    }

    public void setBackup(int backup) {
        this.backup = backup;
    }

    public String getStart_date() {
        return this.start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getUpdate_day() {
        return this.update_day;
    }

    public void setUpdate_day(String update_day) {
        this.update_day = update_day;
    }

    /**
     * Returns 0 unless it has been set since the object was built.
     */
    public int getM_start_day() {
        return this.m_start_day;
    }

    public void setM_start_day(int m_start_day) {
        this.m_start_day = m_start_day;
    }
}
