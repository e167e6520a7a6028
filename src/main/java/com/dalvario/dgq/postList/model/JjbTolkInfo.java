package com.dalvario.dgq.postList.model;

/**
 * A circle (圈子) of 打工圈: its id, name (towntalk), description, icon, member and post counts,
 * and whether it has something new for the user (status, non-zero = new).
 */
public class JjbTolkInfo {
    public int tid;
    public String towntalk;
    public String desc;
    public String icon;
    public String fullIcon;
    public int status;
    public int members;
    public int threads;
    public String color;
    /** 1 表示这是绑定的公司圈 */
    public int binding;
    /** 公司圈的审核状态，-1 为未开通 */
    public int companyStatus;
    /** 圈子的类别（1 为不能发帖的圈子） */
    public int Ttype;
}
