package com.dalvario.dgq.entity.message;

/**
 * 自有聊天的一条消息（jll_chat_msg 表的一行）：对方、本人、收发方向、内容、类型、时间、发送状态
 */
public class MessageInfo {
    public int uid;
    public int myuid;
    public int send_receive;
    public String mid;
    public String msg;
    public int msg_type;
    public String adddate;
    public int send_status;
}
