package com.dalvario.dgq.entity;

/**
 * 签到信息：剩余捞的次数、连续签到天数，15 次和 60 次奖励的状态（-1 不可领取，0 可领取，1、2 已领取）
 */
public class RegistrationInfo {
    public int chanceCount;
    public int continueCount;
    public int chance15State = -1;
    public int chance60State = -1;
}
