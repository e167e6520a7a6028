package com.dalvario.model;

/**
 * 消息红点刷新事件（经 EventBus）：type 1 为私聊消息有变化
 */
public class MessageDot {
    public int type;

    public MessageDot() {
    }

    public MessageDot(int type) {
        this.type = type;
    }
}
