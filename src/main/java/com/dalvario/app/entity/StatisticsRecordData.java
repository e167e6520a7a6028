package com.dalvario.app.entity;

/**
 * One day of the summary's record list: the date, what was recorded and its hours and pay.
 */
public class StatisticsRecordData {
    public String date;
    public String type;
    public float hours;
    public float salary;
}
