/*
 * Serializable flat profile record. Counts and flags are ints and most profile strings start
 * empty, while nickname, avatar, rank_name, rank_icon and background start null, and photoInfoList
 * starts as an empty list.
 */
package com.dalvario.dgq.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 老个人主页（SetIEditorialActivity）的用户资料：一次 getUserCenterInfo 的返回
 */
public class MyInfo implements Serializable {
    public int uid;
    public String nickname;
    public String avatar;
    public int sex;
    public int rank;
    public String rank_name;
    public String rank_icon;
    public String background;
    public int follow;
    public int fans;
    public int money;
    public int publish;
    public int towntalk;
    public int good;
    public String affectivestatus = "";
    public String signature = "";
    public String hometown = "";
    public String resideprovince = "";
    public String residecity = "";
    public String interest = "";
    public int birthyear;
    public int birthmonth;
    public int birthday;
    /**
     * For serialization to succeed, every Photo in this list must itself be Serializable.
     */
    public ArrayList<Photo> photoInfoList = new ArrayList<Photo>();
    public int photo_number;
    public int medal_number;
    public int topMark;
    public int is_follow;
    public int is_fans;
    public int im_status;
    public int todaySigned;
    public int last_sign_type;
}
