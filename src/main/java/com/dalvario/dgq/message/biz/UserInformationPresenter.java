/*
 * Only ties the view to the base biz class through its constructor; it adds no requests or state
 * of its own.
 */
package com.dalvario.dgq.message.biz;

import com.dalvario.base.CustomBaseBiz;
import com.dalvario.dgq.message.view.UserInformationView;

/**
 * 私聊会话列表：会话都来自本地聊天库，不发请求
 */
public class UserInformationPresenter extends CustomBaseBiz<UserInformationView> {

    public UserInformationPresenter(UserInformationView mvpView) {
        super(mvpView);
    }
}
