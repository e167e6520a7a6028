package com.dalvario.dgq.entity.enums;

/**
 * 老接口帖子列表的显示方式
 */
public enum I1007Show {
    /**
     * 按分类与关键字查的帖子（精选）
     */
    search,
    /**
     * 最新的帖子
     */
    news,
    /**
     * 动态（关注的人的帖子）
     */
    dynamic
}
