/*
 * Plain data holder whose public fields are read and written directly. It has no behavior, and
 * unset fields keep Java defaults: null strings and zero ints.
 */
package com.hx;

/**
 * 大工圈分享的对象
 */

public class DgqShareInfo {
    public String avatar;
    public String nickname;
    public String message;
    public int tid;
    public int fsid;
    public int thid;
    public int biposition;
    public int recommendTid;
    public String recommendIcon;
    public String roomname;
    public String roomimage;
    public String roomid;
    public String url_duiba;
    public int roomsex;
    public int qi;
    public int sex;
    public String title;
    public String url;
    public int uid;
}
