/*
 * greenDAO entity for one day's overtime and leave record, backed up under ot_detail. ot_date has
 * the form "2018-05-06" and is unique, so each date has at most one row, holding both an overtime
 * part and a leave part. Overtime pay is ot_minute / 60 × jbgz × ot_h_gz.
 */
package com.dalvario.app.greendao.bean.comment;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Unique;

/**
 * 每日加班/请假记录（备份键 ot_detail），每天一行，ot_date 形如 "2018-05-06"。加班工资 = ot_minute / 60 × jbgz × ot_h_gz。
 */
@Entity
public class OtDetial {
    @Id(autoincrement = true)
    private Long id;
    /**
     * Unique date: a second record for the same day must update the existing row, since a plain
     * insert fails the constraint.
     */
    @Unique
    private String ot_date;
    /**
     * ot_type_id selects the overtime type and leave_type_id the leave type.
     */
    private int ot_type_id;
    /**
     * Overtime in minutes: with ot_minute 90, jbgz 20 and ot_h_gz 1.5, the pay is 90 / 60 × 20 ×
     * 1.5 = 45.
     */
    private int ot_minute;
    /**
     * Rate factor stored with the day and used in the formula above.
     */
    private float ot_h_gz;
    /**
     * jbgz is the hourly base in that formula.
     */
    private float jbgz;
    private int shift;
    private String remark;
    private int leave_type_id;
    /**
     * leave_minute and leave_h_gz pair up for leave the same way ot_minute and ot_h_gz do for
     * overtime.
     */
    private int leave_minute;
    private float leave_h_gz;
    /**
     * backup is the backup flag; update_day is free text.
     */
    private int backup;
    private String update_day;

    /**
     * Full constructor that greenDAO uses when loading a row; the ints and floats can be swapped
     * without a compile error.
     */
    public OtDetial(Long id, String ot_date, int ot_type_id, int ot_minute, float ot_h_gz, float jbgz, int shift, String remark, int leave_type_id, int leave_minute, float leave_h_gz, int backup, String update_day) {
        this.id = id;
        this.ot_date = ot_date;
        this.ot_type_id = ot_type_id;
        this.ot_minute = ot_minute;
        this.ot_h_gz = ot_h_gz;
        this.jbgz = jbgz;
        this.shift = shift;
        this.remark = remark;
        this.leave_type_id = leave_type_id;
        this.leave_minute = leave_minute;
        this.leave_h_gz = leave_h_gz;
        this.backup = backup;
        this.update_day = update_day;
    }

    public OtDetial() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getOt_date() {
        return this.ot_date;
    }

    public void setOt_date(String ot_date) {
        this.ot_date = ot_date;
    }

    public int getOt_type_id() {
        return this.ot_type_id;
    }

    public void setOt_type_id(int ot_type_id) {
        this.ot_type_id = ot_type_id;
    }

    public int getOt_minute() {
        return this.ot_minute;
    }

    public void setOt_minute(int ot_minute) {
        this.ot_minute = ot_minute;
    }

    public float getOt_h_gz() {
        return this.ot_h_gz;
    }

    public void setOt_h_gz(float ot_h_gz) {
        this.ot_h_gz = ot_h_gz;
    }

    public float getJbgz() {
        return this.jbgz;
    }

    public void setJbgz(float jbgz) {
        this.jbgz = jbgz;
    }

    public int getShift() {
        return this.shift;
    }

    public void setShift(int shift) {
        this.shift = shift;
    }

    public String getRemark() {
        return this.remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getLeave_type_id() {
        return this.leave_type_id;
    }

    public void setLeave_type_id(int leave_type_id) {
        this.leave_type_id = leave_type_id;
    }

    public int getLeave_minute() {
        return this.leave_minute;
    }

    public void setLeave_minute(int leave_minute) {
        this.leave_minute = leave_minute;
    }

    public float getLeave_h_gz() {
        return this.leave_h_gz;
    }

    public void setLeave_h_gz(float leave_h_gz) {
        this.leave_h_gz = leave_h_gz;
    }

    public int getBackup() {
        return this.backup;
    }

    public void setBackup(int backup) {
        this.backup = backup;
    }

    public String getUpdate_day() {
        return this.update_day;
    }

    public void setUpdate_day(String update_day) {
        this.update_day = update_day;
    }
}
