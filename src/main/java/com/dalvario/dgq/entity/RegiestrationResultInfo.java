package com.dalvario.dgq.entity;

/**
 * 签到/任务结果的信息（分享任务页持有一个）
 */
public class RegiestrationResultInfo {
}
