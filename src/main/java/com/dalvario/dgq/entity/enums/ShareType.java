package com.dalvario.dgq.entity.enums;

/**
 * 分享去处（分享记录里的 type）
 */
public enum ShareType {
    /**
     * 打工圈圈友
     */
    dgq,
    /**
     * QQ 空间
     */
    qqzone,
    /**
     * QQ 好友
     */
    qq,
    /**
     * 微信好友
     */
    weixin,
    /**
     * 微信朋友圈
     */
    weixincircle
}
