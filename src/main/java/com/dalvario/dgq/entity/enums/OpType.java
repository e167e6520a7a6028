package com.dalvario.dgq.entity.enums;

/**
 * 用户操作记录的类型
 */
public enum OpType {
    /**
     * 点击
     */
    onClick,
    /**
     * 进入页面
     */
    onResume,
    /**
     * 离开页面
     */
    onPause
}
