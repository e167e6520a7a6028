/*
 * Parses a reply into SystemMessage items and appends those of the requested type to the caller's
 * list.
 */
package com.dalvario.dgq.data.model;

import com.dalvario.dgq.entity.SystemMessage;
import com.dalvario.dgq.httpclient.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 打工圈小助手的数据：返回的 results 里按 type 取出系统消息（0）或签到图片（1）
 */
public class MessageModel {

    /**
     * results 中 type 相同的项追加到 list 后返回 list
     */
    public static List<SystemMessage> parseMessages(List<SystemMessage> list, Object json, int type) {
        // Every entry is parsed into a scratch list first, and only matching types are copied into
        // list; type 1 keeps only the sign-in images.
        List<SystemMessage> all = JsonParser.parseList(json, SystemMessage.class, new ArrayList<SystemMessage>());
        for (SystemMessage message : all) {
            if (message.type == type) {
                list.add(message);
            }
        }
        return list;
    }
}
