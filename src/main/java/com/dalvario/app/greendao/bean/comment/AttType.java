/*
 * greenDAO entity for attendance types, overtime or leave, kept once per account-book database.
 * category 1 is overtime and 2 is leave, and multiple holds the overtime rate or the leave
 * deduction rate.
 */
package com.dalvario.app.greendao.bean.comment;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 考勤类型（加班/请假），系统数据，每个账本库一份。category 1 加班、2 请假；multiple 为加班倍数或请假扣款倍数。
 */
@Entity
public class AttType {
    /**
     * Key assigned by the database on insert; it stays null on a new object until the row is
     * saved.
     */
    @Id(autoincrement = true)
    private Long id;
    /**
     * type_id is the type's own number, kept apart from the generated row id.
     */
    private int type_id;
    private String type_name;
    private int category;
    /**
     * multiple is a factor on pay: for example, 1.5 on 20 an hour gives 30 an hour.
     */
    private float multiple;
    private int enable;

    /**
     * Full constructor that greenDAO uses when loading a row; a null id lets the database assign
     * one on insert.
     */
    public AttType(Long id, int type_id, String type_name, int category, float multiple, int enable) {
        this.id = id;
        this.type_id = type_id;
        this.type_name = type_name;
        this.category = category;
        this.multiple = multiple;
        this.enable = enable;
    }

    public AttType() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getType_id() {
        return this.type_id;
    }

    public void setType_id(int type_id) {
        this.type_id = type_id;
    }

    public String getType_name() {
        return this.type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public int getCategory() {
        return this.category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public float getMultiple() {
        return this.multiple;
    }

    public void setMultiple(float multiple) {
        this.multiple = multiple;
    }

    public int getEnable() {
        return this.enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }
}
