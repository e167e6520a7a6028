package com.dalvario.dgq.entity;

import java.io.Serializable;

/**
 * 一次内荐（求职者对某职位的申请）及其进度。status：-1 等待内荐人确定，1 内荐人已同意、等待面试，0 面试完成，
 * -2、-3 求职者放弃，-4 内荐人拒绝，-5 公司拒绝
 */
public class InterViewEntity implements Serializable {
    public int id;
    public int uid;
    public int status;
    /** 1 为置顶 */
    public int manageType;
    /** 提交时间（秒） */
    public long createAt;
    public JobPosition jobPosition;
    public JobInfo jobInfo;
    public JobRecommandMan recommenderInfo;
}
