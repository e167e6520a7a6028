/*
 * Appends a page of users or fans from an older reply into the caller's list, after dataOf unwraps
 * the reply. Several other parsers here use dataOf as their unwrapping step too.
 */
package com.dalvario.dgq.data.parser;

import com.dalvario.dgq.entity.NewFans;
import com.dalvario.dgq.httpclient.JsonParser;

import org.json.JSONObject;

import java.util.List;

/**
 * 老接口返回的列表（data.results）并到页面已有的列表后面
 */
public class ListMerger {

    /**
     * 新的粉丝：这一页的粉丝追加到 items，返回 items
     */
    public static List<NewFans> mergeNewFans(List<NewFans> items, Object answer) {
        return JsonParser.parseList(dataOf(answer), NewFans.class, items);
    }

    /**
     * 用户名单（粉丝、关注、好友）：这一页的用户追加到 items，返回 items
     */
    public static List<com.dalvario.dgq.entity.UidInfo> mergeUidInfos(List<com.dalvario.dgq.entity.UidInfo> items, Object answer) {
        return JsonParser.parseList(dataOf(answer), com.dalvario.dgq.entity.UidInfo.class, items);
    }

    /**
     * 同 mergeUidInfos
     */
    public static List<com.dalvario.dgq.entity.UidInfo> merge(List<com.dalvario.dgq.entity.UidInfo> items, Object answer) {
        return mergeUidInfos(items, answer);
    }

    /**
     * Returns the value under data, which may be an object or an array. It returns the reply
     * itself when there is no data key or the text is not a JSON object, for example a null reply.
     */
    public static Object dataOf(Object answer) {
        try {
            Object data = new JSONObject(String.valueOf(answer)).opt("data");
            return data == null ? answer : data;
        } catch (Exception e) {
            return answer;
        }
    }
}
