package com.dalvario.dgq.entity.enums;

/**
 * AutoListView 的刷新方式
 */
public enum ALVRefreshMode {
    /**
     * 下拉刷新与上拉加载都可用
     */
    BOTH,
    /**
     * 只有下拉刷新
     */
    HEAD,
    /**
     * 只有上拉加载
     */
    FOOT,
    /**
     * 都不可用
     */
    DISABLE
}
