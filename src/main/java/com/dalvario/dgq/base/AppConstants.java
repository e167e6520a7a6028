package com.dalvario.dgq.base;

/**
 * 打工圈的常量
 */
public class AppConstants {
    /** 请求种类：取歌曲详情（播放地址） */
    public static final int musicRequestType = 1;
    /** 打工圈 QQ 群的加群 key（没有设定，为空） */
    public static final String QQ_GROUP_KEY = "";

    /** 打工圈 QQ 群的 key（老的设置页的 QQ联盟；与意见反馈页的 QQ 群相同） */
    public static final String QQ_KEY = "MbnmyTapkvFiVrXjcWPRmpUDiplwyqbw";
}
