/*
 * Plain data holder for calendar state with public fields only: items keyed by integer, a from/to
 * date pair, per-day maps and selected day strings.
 */
package com.dalvario.app.calender.model;

import java.util.ArrayList;
import java.util.Map;

public class CalItemData {
    // CalItem 集合
    public Map<Integer, CalItem> calItemList;
    public String date_from;
    public String date_to;
    public Map<String, Boolean> workingDay;
    public Map<String, String> holidayByCalendar;
    public ArrayList<String> selectDayStr;
    public String m_start_day;
}
