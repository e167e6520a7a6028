package com.dalvario.dgq.entity;

/**
 * 圈子的本地统计：自上次查看以来的新帖数，以及是否置顶
 */
public class TopicLocalDBInfo {
    /** 新帖数 */
    public int newPostCount;
    /** 1 表示置顶 */
    public int showTop;
}
