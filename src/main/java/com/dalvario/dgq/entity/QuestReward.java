/*
 * Reward of one task; desc starts empty, not null.
 */
package com.dalvario.dgq.entity;

/**
 * 一项任务的奖励：工钱、经验，desc 为完成情况（如“已完成”“1/3”）
 */
public class QuestReward {
    public int money;
    public int experience;
    public String desc = "";
}
