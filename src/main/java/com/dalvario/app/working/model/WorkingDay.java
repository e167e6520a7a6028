/*
 * An ActiveAndroid model stored in the "workingday" table. It keeps one int column per weekday,
 * plus a backup int, a start_day string and a guid.
 */
package com.dalvario.app.working.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "workingday")
public class WorkingDay extends  Model {
    @Column(name = "backup")
	public int backup;// 备用
    @Column(name = "mon")
	public int mon;
    @Column(name = "tue")
	public int tue;
    @Column(name = "wed")
	public int wed;
    @Column(name = "thu")
	public int thu;
    @Column(name = "fri")
	public int fri;
    @Column(name = "sat")
	public int sat;
    @Column(name = "sun")
	public int sun;
    @Column(name = "start_day", k = true)
	public String start_day;
    @Column(name = "guid")
	public String guid;
    /**
     * backup is not a parameter, so it stays 0 for rows built here.
     */
    public WorkingDay(int mon,int tue,int wed,int thu,int fri,int sat,int sun,String start_day,String guid){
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
     * ActiveAndroid needs a no-argument constructor to create instances when loading rows.
     */
    public WorkingDay(){

    }

}
