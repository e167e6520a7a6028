/*
 * greenDAO entity for working-day settings in table workingday, backed up under workday_setting.
 * Seven int flags from mon to sun mark working weekdays with 1 and apply from start_day, which is
 * unique, so each start day has one setting. Every field is public and also has a getter and
 * setter.
 */
package com.dalvario.app.greendao.bean.jjb;

import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Property;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Unique;

/**
 * greenDAO row (工作日设置, 备份键 workday_setting); each field maps to the column named in its
 * annotation, so changing a name string changes the stored column. 1 marks a working weekday.
 */
@Entity(nameInDb = "workingday")
public class WorkingDay {
    @Id(autoincrement = true)
    private Long id;
    /**
     * Each column name is set explicitly, so renaming a field does not rename its column.
     */
    @Property(nameInDb = "mon")
	public int mon;
    @Property(nameInDb = "tue")
	public int tue;
    @Property(nameInDb = "wed")
	public int wed;
    @Property(nameInDb = "thu")
	public int thu;
    @Property(nameInDb = "fri")
	public int fri;
    @Property(nameInDb = "sat")
	public int sat;
    @Property(nameInDb = "sun")
	public int sun;
    /**
     * Unique start day: a second row with the same start_day fails the constraint.
     */
    @Unique
    @Property(nameInDb = "start_day")
	public String start_day;
    @Property(nameInDb = "backup")
	public int backup;// 备用
    @Property(nameInDb = "guid")
	public String guid;
    /**
     * backup stays 0, and no row exists until the model is saved.
     */
    public WorkingDay(int mon,int tue,int wed,int thu,int fri,int sat,int sun,String start_day,String guid){
        // This constructor leaves id null, so the database assigns one when the row is inserted.
        this.mon = mon;
        this.tue = tue;
        this.wed = wed;
        this.thu = thu;
        this.fri = fri;
        this.sat = sat;
        this.sun = sun;
        this.start_day = start_day;
        this.guid = guid;
    }
    /**
     * Full constructor with id and backup, matching the stored columns.
     */
    public WorkingDay(Long id, int mon, int tue, int wed, int thu, int fri, int sat, int sun, String start_day,
            int backup, String guid) {
        this.id = id;
        this.mon = mon;
        this.tue = tue;
        this.wed = wed;
        this.thu = thu;
        this.fri = fri;
        this.sat = sat;
        this.sun = sun;
        this.start_day = start_day;
        this.backup = backup;
        this.guid = guid;
    }
    /**
     * greenDAO and Gson need this no-argument constructor to build instances when loading rows.
     */
    public WorkingDay(){

    }

    /**
     * Fields are public, so writing them directly and calling the setters have the same effect.
     */
    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getMon() {
        return this.mon;
    }

    public void setMon(int mon) {
        this.mon = mon;
    }

    public int getTue() {
        return this.tue;
    }

    public void setTue(int tue) {
        this.tue = tue;
    }

    public int getWed() {
        return this.wed;
    }

    public void setWed(int wed) {
        this.wed = wed;
    }

    public int getThu() {
        return this.thu;
    }

    public void setThu(int thu) {
        this.thu = thu;
    }

    public int getFri() {
        return this.fri;
    }

    public void setFri(int fri) {
        this.fri = fri;
    }

    public int getSat() {
        return this.sat;
    }

    public void setSat(int sat) {
        this.sat = sat;
    }

    public int getSun() {
        return this.sun;
    }

    public void setSun(int sun) {
        this.sun = sun;
    }

    public String getStart_day() {
        return this.start_day;
    }

    public void setStart_day(String start_day) {
        this.start_day = start_day;
    }

    public int getBackup() {
        return this.backup;
    }

    public void setBackup(int backup) {
        this.backup = backup;
    }

    public String getGuid() {
        return this.guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

}
