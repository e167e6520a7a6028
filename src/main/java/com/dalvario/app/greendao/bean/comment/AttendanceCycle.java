/*
 * greenDAO entity for the attendance cycle. mStartDay is the settlement start day as a two-digit
 * string from "01" to "31", and backup is 1 once backed up and 0 while pending.
 */
package com.dalvario.app.greendao.bean.comment;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 考勤周期：mStartDay 为结算起始日（"01"-"31"）。backup 1 表示已备份，0 待备份。
 */
@Entity
public class AttendanceCycle {
    @Id(autoincrement = true)
    private Long id;
    /**
     * Stored as text, so "05" and "5" are different values; keep the two-digit form.
     */
    private String mStartDay;
    private int backup;

    public AttendanceCycle(Long id, String mStartDay, int backup) {
        this.id = id;
        this.mStartDay = mStartDay;
        this.backup = backup;
    }

    public AttendanceCycle() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMStartDay() {
        return this.mStartDay;
    }

    public void setMStartDay(String mStartDay) {
        this.mStartDay = mStartDay;
    }

    public int getBackup() {
        return this.backup;
    }

    public void setBackup(int backup) {
        this.backup = backup;
    }
}
