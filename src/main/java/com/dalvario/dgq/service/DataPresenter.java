package com.dalvario.dgq.service;

/**
 * 提醒计数
 */
public interface DataPresenter {

    /**
     * 把 type 类提醒（如 post：回复）的计数清零；token 是登录用户的
     */
    void resetCount(String type, String token);
}
