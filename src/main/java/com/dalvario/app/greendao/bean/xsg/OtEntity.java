/*
 * Models one overtime record that greenDAO stores in the xs_work_detail table, with one column per
 * field. The id is autoincremented, so a record built by a constructor that leaves it null gets
 * its key from the database on insert, while the seven-argument constructor carries an existing
 * id. getWork_Hour turns the stored minutes into hours rounded to two decimals, and the static
 * NumberFormat applies the same pattern to any number.
 */
package com.dalvario.app.greendao.bean.xsg;

import android.text.TextUtils;

import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Property;
import org.greenrobot.greendao.annotation.Entity;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

@Entity(nameInDb = "xs_work_detail")
public class OtEntity {

    @Id(autoincrement = true)
    private Long id;

    /**
     * 加班的时薪
     */
    @Property(nameInDb = "hourly_wage")
    float hourly_wage;

    /**
     * 加班的时长（分钟）
     */
    @Property(nameInDb = "work_minutes")
    float work_minutes;

    /**
     * 加班的日期
     */
    @Property(nameInDb = "date")
    String date;

    /**
     * 备注
     */
    @Property(nameInDb = "remark")
    String remark;

    @Property(nameInDb = "backup")
    int backup;

    @Property(nameInDb = "shift")
    int shift;

    public OtEntity() {
    }


    /**
     * Sets only wage and minutes, so date and remark stay null and backup and shift stay 0.
     */
    public OtEntity( float hourly_wage, float work_minutes) {
        this.hourly_wage = hourly_wage;
        this.work_minutes = work_minutes;
    }

    public OtEntity(Long id, float hourly_wage, float work_minutes, String date, String remark, int backup,
            int shift) {
        this.id = id;
        this.hourly_wage = hourly_wage;
        this.work_minutes = work_minutes;
        this.date = date;
        this.remark = remark;
        this.backup = backup;
        this.shift = shift;
    }

    /**
     * Takes the date first, unlike the id constructor, and leaves id null.
     */
    public OtEntity(String date,float hourly_wage, float work_minutes,String remark,int backup,int shift) {
        this.date = date;
        this.hourly_wage = hourly_wage;
        this.work_minutes = work_minutes;
        this.remark=remark;
        this.backup=backup;
        this.shift=shift;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public float getHourly_wage() {
        return hourly_wage;
    }

    public void setHourly_wage(float hourly_wage) {
        this.hourly_wage = hourly_wage;
    }

    public float getWork_minutes() {
        return work_minutes;
    }

    public float getWork_Hour(){
        // Root-locale symbols keep the decimal separator a dot, so Float.parseFloat can read the
        // text back whatever the device locale. For example, 100 minutes gives 100/60 ≈ 1.667,
        // formatted as "1.67" and returned as 1.67f, while 90 minutes gives "1.5".
        DecimalFormat format= new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.ROOT));
        String String_Hour=format.format(work_minutes/60f);
        float floatHour=0;
        if (!TextUtils.isEmpty(String_Hour)){
            floatHour=Float.parseFloat(String_Hour);
        }
        return floatHour;
    }


    public static String  NumberFormat(Object o){
        // Uses the default locale's symbols, so the separator follows the device. The pattern
        // drops trailing zeros, so 2.50 becomes "2.5" and 3.0 becomes "3".
        DecimalFormat format= new DecimalFormat("#.##");
        String String_Hour=format.format(o);
        return String_Hour;
    }


    public void setWork_minutes(float work_minutes) {
        this.work_minutes = work_minutes;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getBackup() {
        return backup;
    }

    public void setBackup(int backup) {
        this.backup = backup;
    }

    public void setShift(int shift) {
        this.shift = shift;
    }

    public int getShift() {
        return shift;
    }
}
