package com.dalvario.dgq.message.view;

/**
 * 私聊会话列表页面
 */
public interface UserInformationView {
}
