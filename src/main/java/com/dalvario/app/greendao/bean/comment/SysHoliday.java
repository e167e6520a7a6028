/*
 * greenDAO entity for a public-holiday date from the server's getHoliday. type 1 is a holiday, 2 a
 * rest day and 3 a make-up working day, stored with the date and the holiday's name.
 */
package com.dalvario.app.greendao.bean.comment;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 法定节假日（服务器 getHoliday）。type 1 节假日、2 休息日、3 调休上班。
 */
@Entity
public class SysHoliday {
    @Id(autoincrement = true)
    private Long id;
    /**
     * date is text and not unique, so several rows can share a date.
     */
    private String date;
    private String name;
    /**
     * type 3 marks a day that is worked though it may fall on a weekend.
     */
    private int type;

    public SysHoliday(Long id, String date, String name, int type) {
        this.id = id;
        this.date = date;
        this.name = name;
        this.type = type;
    }

    public SysHoliday() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDate() {
        return this.date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
