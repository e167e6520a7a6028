package com.dalvario.dgq.entity.enums;

/**
 * 帖子列表的种类
 */
public enum MyMsgType {
    /**
     * 普通帖子列表
     */
    normal,
    /**
     * 频道（圈子）的帖子列表
     */
    topic,
    /**
     * 我发布的帖子
     */
    ipublished,
    /**
     * 我参与的帖子（评论过、赞过的）
     */
    icomments
}
