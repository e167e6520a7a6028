package com.dalvario.dgq.entity.enums;

/**
 * 取图的用途
 */
public enum TakeImageType {
    /**
     * 个人中心背景图
     */
    bgOutImage,
    /**
     * 聊天发送的图片
     */
    chatOutputImage,
    /**
     * 发帖配图
     */
    isPost,
    /**
     * 头像
     */
    isphoto,
    /**
     * 话题图片
     */
    istopicimage,
    /**
     * 更换相册图片
     */
    replacephoto
}
