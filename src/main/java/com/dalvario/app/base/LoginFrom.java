package com.dalvario.app.base;

/**
 * 登录入口：登录完成后据此决定回到哪里
 */
public enum LoginFrom {
    /**
     * 闪屏页及一般页面
     */
    frontCoverActivity,
    /**
     * 理财-我的
     */
    minelcfragment,
    /**
     * 理财首页
     */
    licaiMainActivity
}
