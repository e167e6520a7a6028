package com.dalvario.app.util;

import java.util.Calendar;

/**
 * Built-in monthly standard working time (综合工时) for users whose backup has none: for each month
 * of the year the working minutes of its Monday-to-Friday days at 8 hours a day (index 0 is
 * January).
 */
public class MonthlyStandardDefaults {

    public static final int[] STANDARD_2014 = weekdayMinutes(2014);
    public static final int[] STANDARD_2015 = weekdayMinutes(2015);
    public static final int[] STANDARD_2016 = weekdayMinutes(2016);
    public static final int[] STANDARD_2017 = weekdayMinutes(2017);
    public static final int[] STANDARD_2018 = weekdayMinutes(2018);

    public static int[] weekdayMinutes(int year) {
        int[] mins = new int[12];
        Calendar c = Calendar.getInstance();
        for (int m = 0; m < 12; m++) {
            c.clear();
            c.set(year, m, 1);
            int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
            int workDays = 0;
            for (int d = 1; d <= days; d++) {
                c.set(Calendar.DAY_OF_MONTH, d);
                int w = c.get(Calendar.DAY_OF_WEEK);
                if (w != Calendar.SATURDAY && w != Calendar.SUNDAY) {
                    workDays++;
                }
            }
            mins[m] = workDays * 8 * 60;
        }
        return mins;
    }
}
