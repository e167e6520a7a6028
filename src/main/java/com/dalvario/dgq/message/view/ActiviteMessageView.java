package com.dalvario.dgq.message.view;

import com.dalvario.dgq.message.MessageEntity;

import java.util.List;

/**
 * 热门推荐（活动）消息列表
 */
public interface ActiviteMessageView {

    /**
     * @param page     这一页的页码，1 为刷新
     * @param messages 这一页的消息
     */
    void setMessages(int page, List<MessageEntity> messages);

    void showError(String msg);
}
