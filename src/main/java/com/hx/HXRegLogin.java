/*
 * Static helpers over the Hyphenate EMClient singleton: one asks whether a session was logged in
 * before, the other logs out.
 */
package com.hx;

import com.hyphenate.chat.EMClient;

/**
 * 环信登录状态与退出
 */
public class HXRegLogin {

    /**
     * 环信是否已登录
     */
    public static boolean hxIsLogin() {
        return EMClient.getInstance().isLoggedInBefore();
    }

    /**
     * 退出环信
     */
    public static void hxLogout() {
        EMClient.getInstance().logout(true);
    }
}
