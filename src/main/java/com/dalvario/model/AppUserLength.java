package com.dalvario.model;

/**
 * 当天 app 使用时长
 */
public class AppUserLength {
    /**
     * 记录的日期 yyyy-MM-dd
     */
    public String date;
    /**
     * 使用时长
     */
    public int userLength;
}
