package com.dalvario.modules.xiaoshigong.SetSalary.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.Serializable;

@Table(name = "xsg_salary_setting",id ="_id")
public class HourWage extends Model implements Serializable {
    /**
     * 角标
     */
    public int position;

    /**
     * 备注栏
     */
    @Column(name = "remark")
    String remark;

    /**
     * 时薪
     */
    @Column(name = "hour_salary")
    float hour_salary;

    @Column(name = "guid")
    String guid;

    @Column(name = "backup")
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

    public HourWage() {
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
