/*
 * Maps an hourly wage setting to the greenDAO table xsg_salary_setting, with a remark, a guid and
 * a backup flag stored in their own columns. The position field is marked transient, so it is
 * never stored and stays 0 on any object built by these constructors.
 */
package com.dalvario.app.greendao.bean.xsg;

import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Property;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Transient;

import java.io.Serializable;

@Entity(nameInDb = "xsg_salary_setting")
public class HourWage implements Serializable {
    /**
     * The id is a Long rather than a long, so it can be null; greenDAO then assigns the
     * autoincrement key on insert.
     */
    @Id(autoincrement = true)
    private Long id;

    /**
     * 角标
     */
    @Transient
    public int position;

    /**
     * 备注栏
     */
    @Property(nameInDb = "remark")
    String remark;

    /**
     * 时薪
     */
    @Property(nameInDb = "hour_salary")
    float hour_salary;

    @Property(nameInDb = "guid")
    String guid;

    @Property(nameInDb = "backup")
    int backup;

    /**
     * getBack_up and setBack_up read and write the backup column despite the differing name.
     */
    public int getBack_up() {
        return backup;
    }

    public void setBack_up(int backup) {
        this.backup = backup;
    }

    /**
     * Leaves position at 0.
     */
    public HourWage(String remark, float hour_salary, String guid,int backup) {
        this.remark=remark;
        this.hour_salary=hour_salary;
        this.guid=guid;
        this.backup=backup;
    }

    /**
     * Also takes the row id, so an existing row can be rebuilt with its key.
     */
    public HourWage(Long id, String remark, float hour_salary, String guid, int backup) {
        this.id = id;
        this.remark = remark;
        this.hour_salary = hour_salary;
        this.guid = guid;
        this.backup = backup;
    }

    public HourWage() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * This pair shares the backup field with getBack_up and setBack_up, so a write through any
     * setter is seen by both getters.
     */
    public int getBackup() {
        return backup;
    }

    public void setBackup(int backup) {
        this.backup = backup;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public float getHour_salary() {
        return hour_salary;
    }

    public void setHour_salary(float hour_salary) {
        this.hour_salary = hour_salary;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }
}
