package com.dalvario.dgq.entity.enums;

/**
 * 列表加载方式
 */
public enum ListenerType {
    /**
     * 下拉刷新
     */
    onRefresh,
    /**
     * 上拉加载更多
     */
    onload,
    /**
     * 上拉加载更多(旧页面使用的名称)
     */
    onLoad
}
