package com.dalvario.dgq.postList.model;

/**
 * 发帖成功后返回的帖子：帖子 id、所在圈子和封面图片
 */
public class JjbPostDetail {
    public int thid;
    public int tid;
    public String message;
    public Images images;
    /** 分享任务的文字 */
    public String textMessage;
    /** 每日分享任务：还剩多少秒结束、状态（1 可分享、2 已分享、-1 已结束） */
    public int daily_share_endtime;
    public int daily_share_status;

    /**
     * 帖子的图片
     */
    public static class Images {
        /** 封面（第一张）图片地址 */
        public String image;
    }
}
