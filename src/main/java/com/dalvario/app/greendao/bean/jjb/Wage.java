/*
 * greenDAO entity for a payslip covering a year and month, where type 0 means the person worked
 * that month and 1 that they did not. Besides the salary it keeps a company name, a reason, a
 * remark, a picture string and a local path.
 */
package com.dalvario.app.greendao.bean.jjb;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 工资条：某年某月一条。type 0 上班、1 未上班。
 */
@Entity
public class Wage {
    @Id(autoincrement = true)
    private Long id;
    /**
     * year and month are separate ints; nothing here bounds the month or says whether counting
     * starts at 0 or 1.
     */
    private int year;
    private int month;
    private int type;
    /**
     * salary is a double, unlike the float amounts of the other salary entities.
     */
    private double salary;
    private String companyname;
    private String reason;
    private String remark;
    /**
     * picture and localpath are two independent strings; the class does not tie one to the other.
     */
    private String picture;
    private String localpath;
    /**
     * backup is the backup flag.
     */
    private int backup;

    public Wage(Long id, int year, int month, int type, double salary, String companyname, String reason, String remark, String picture, String localpath, int backup) {
        this.id = id;
        this.year = year;
        this.month = month;
        this.type = type;
        this.salary = salary;
        this.companyname = companyname;
        this.reason = reason;
        this.remark = remark;
        this.picture = picture;
        this.localpath = localpath;
        this.backup = backup;
    }

    public Wage() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getYear() {
        return this.year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return this.month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public double getSalary() {
        return this.salary;
    }

    public void setSalary(double salary) {
        this.salary = salary;
    }

    public String getCompanyname() {
        return this.companyname;
    }

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }

    public String getReason() {
        return this.reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getRemark() {
        return this.remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getPicture() {
        return this.picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getLocalpath() {
        return this.localpath;
    }

    public void setLocalpath(String localpath) {
        this.localpath = localpath;
    }

    public int getBackup() {
        return this.backup;
    }

    public void setBackup(int backup) {
        this.backup = backup;
    }
}
