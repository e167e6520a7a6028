/*
 * One board row; the string fields start empty, not null, and the numbers start at zero.
 */
package com.dalvario.dgq.entity;

/**
 * 签到榜/幸运榜的一行：谁、捞到多少工钱（money）和话费（phoneCredit 元）、连续签到天数
 */
public class RankItem {
    public int uid;
    public String nickname = "";
    public String avatar = "";
    public int sex;
    public int money;
    public String phoneCredit = "";
    public int days;
}
