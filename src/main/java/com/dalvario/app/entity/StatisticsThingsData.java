/*
 * Holds the summary's shift and leave figures already turned into text, so the page can show them
 * through the getters without formatting them again.
 */
package com.dalvario.app.entity;

/**
 * Shift days and leave hours of one period, as the summary's leave page shows them.
 */
public class StatisticsThingsData {
    private String shiftMorning, shiftDay, shiftMid, shiftNight;
    private String leaveThings, leaveSick, leaveTiaoxiu, leavePaid, leaveOther;

    /**
     * With this constructor every field stays null, and since there are no setters, each getter
     * then returns null.
     */
    public StatisticsThingsData() {
    }

    /**
     * Each value goes through String.valueOf, so shift counts read as whole numbers like "3",
     * while leave hours always carry a decimal: 8f becomes "8.0" and 2.5f becomes "2.5".
     */
    public StatisticsThingsData(int morning, int day, int mid, int night, float things, float sick,
                                float tiaoxiu, float paid, float other) {
        shiftMorning = String.valueOf(morning);
        shiftDay = String.valueOf(day);
        shiftMid = String.valueOf(mid);
        shiftNight = String.valueOf(night);
        leaveThings = String.valueOf(things);
        leaveSick = String.valueOf(sick);
        leaveTiaoxiu = String.valueOf(tiaoxiu);
        leavePaid = String.valueOf(paid);
        leaveOther = String.valueOf(other);
    }

    public String getShiftMorning() { return shiftMorning; }
    public String getShiftDay() { return shiftDay; }
    public String getShiftMid() { return shiftMid; }
    public String getShiftNight() { return shiftNight; }
    public String getLeaveThings() { return leaveThings; }
    public String getLeaveSick() { return leaveSick; }
    public String getLeaveTiaoxiu() { return leaveTiaoxiu; }
    public String getLeavePaid() { return leavePaid; }
    public String getLeaveOther() { return leaveOther; }
}
