/*
 * Holds one message-list row behind getters and setters, with the string fields starting empty
 * rather than null. Rows are ordered through compareTo, which turns each lastTime into a number
 * with timeValue. Sorting puts rows with a numeric time above 1 first, newest first. Rows whose
 * time is text come next, then rows with no time. Equal values fall back to ascending uid.
 */
package com.dalvario.dgq.entity.message;

/**
 * 消息列表的一行（jll_friends 表）：私聊好友，或固定编号的通知入口
 * （-400 新的粉丝、-300 在乎我的、-200 回复我的、-100 系统消息、10000 打工圈小助手、
 * 10001 热门推荐、10002 查工资小助手）。按最后消息时间倒序排列。
 */
public class Friend implements Comparable<Friend> {
    private int uid;
    private int myuid;
    private String nickname = "";
    private String avatar = "";
    private int sex;
    private String feeling = "";
    private int rank;
    /** 未读条数 */
    private int read_status;
    private String lastContent = "";
    /** 最后消息时间，秒级时间戳或服务器给的友好时间 */
    private String lastTime = "";
    private int offline;
    private int disabled;
    private int is_waiter;
    private int is_job;
    /** 岗位 id */
    private int position;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getMyuid() {
        return myuid;
    }

    public void setMyuid(int myuid) {
        this.myuid = myuid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * Returns sex as text, e.g. sex 2 gives "2", while the setter still takes an int.
     */
    public String getSex() {
        return "" + sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getFeeling() {
        return feeling;
    }

    public void setFeeling(String feeling) {
        this.feeling = feeling;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getRead_status() {
        return read_status;
    }

    public void setRead_status(int read_status) {
        this.read_status = read_status;
    }

    public String getLastContent() {
        return lastContent;
    }

    public void setLastContent(String lastContent) {
        this.lastContent = lastContent;
    }

    public String getLastTime() {
        return lastTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public int getOffline() {
        return offline;
    }

    public void setOffline(int offline) {
        this.offline = offline;
    }

    public int getDisabled() {
        return disabled;
    }

    public void setDisabled(int disabled) {
        this.disabled = disabled;
    }

    public int getIs_waiter() {
        return is_waiter;
    }

    public void setIs_waiter(int is_waiter) {
        this.is_waiter = is_waiter;
    }

    public int getIs_job() {
        return is_job;
    }

    public void setIs_job(int is_job) {
        this.is_job = is_job;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * 有消息的排在没消息的前面，有消息的按最后消息时间倒序；都没有消息时保持编号顺序。
     */
    @Override
    public int compareTo(Friend another) {
        // Both sides go through timeValue, so null, empty and non-numeric times all compare as
        // plain numbers.
        long mine = timeValue(lastTime);
        long other = timeValue(another.lastTime);
        if (mine != other) {
            // A larger value comes first, which gives descending order: times 120 and 0 give -1,
            // so the row with 120 sorts before the empty one.
            return mine > other ? -1 : 1;
        }
        // Equal time values fall back to ascending uid, e.g. two text times that both became 1,
        // where -400 sorts before 10000. The result is 0 only when the uid also matches.
        return uid < another.uid ? -1 : (uid == another.uid ? 0 : 1);
    }

    private static long timeValue(String time) {
        // Null or empty means no message yet, which ranks below any positive time.
        if (time == null || time.length() == 0) {
            return 0;
        }
        try {
            // Surrounding spaces are trimmed first, so " 120 " reads as 120.
            return Long.parseLong(time.trim());
        } catch (NumberFormatException e) {
            // Text such as a friendly time, or a number too large for a long, cannot be parsed and
            // counts as 1. That puts it above no time and below any larger timestamp.
            return 1;
        }
    }
}
