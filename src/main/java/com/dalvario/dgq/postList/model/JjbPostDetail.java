package com.dalvario.dgq.postList.model;

/**
 * 发帖成功后返回的帖子：帖子 id、所在圈子和封面图片
 */
public class JjbPostDetail {
    public int thid;
    public int tid;
    public String message;
    public Images images;

    /**
     * 帖子的图片
     */
    public static class Images {
        /** 封面（第一张）图片地址 */
        public String image;
    }
}
