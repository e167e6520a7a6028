package com.dalvario.dgq.base;

/**
 * 打工圈的常量
 */
public class AppConstants {
    /** 请求种类：取歌曲详情（播放地址） */
    public static final int musicRequestType = 1;
}
