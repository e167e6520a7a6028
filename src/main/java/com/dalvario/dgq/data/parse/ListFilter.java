/*
 * Parses the sign-in rankings: the three list methods map the same payload to RankItem and append
 * it to the caller's list, and parseInfo reads the page count from that payload. All of them go
 * through data, which returns the data object when present and otherwise the whole reply.
 */
package com.dalvario.dgq.data.parse;

import com.dalvario.dgq.entity.RankItem;
import com.dalvario.dgq.httpclient.JsonParser;

import java.util.List;

import org.json.JSONObject;

/**
 * 签到各榜单的解析：返回串（或其中的 data）{"results":[RankItem...],"total":页数}；解析结果追加到 list 并返回它
 */
public class ListFilter {

    /**
     * 每页信息：total 为总页数
     */
    public static class PageInfo {
        public int total;
    }

    /**
     * 幸运之星（中奖名单）
     */
    public List<RankItem> parseList(List<RankItem> list, Object result) {
        return JsonParser.parseList(data(result), RankItem.class, list);
    }

    /**
     * 签到达人榜
     */
    public List<RankItem> parseCheckInRank(List<RankItem> list, Object result) {
        return JsonParser.parseList(data(result), RankItem.class, list);
    }

    /**
     * 每日幸运榜
     */
    public List<RankItem> parseLuckyRank(List<RankItem> list, Object result) {
        return JsonParser.parseList(data(result), RankItem.class, list);
    }

    public static PageInfo parseInfo(Object result) {
        PageInfo info = new PageInfo();
        JSONObject data = data(result);
        if (data != null) {
            // A missing total reads as 0.
            info.total = data.optInt("total");
        }
        return info;
    }

    private static JSONObject data(Object result) {
        // A null reply gives null here instead of parsing the text "null".
        if (result == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(String.valueOf(result));
            JSONObject data = json.optJSONObject("data");
            return data != null ? data : json;
        } catch (Exception e) {
            return null;
        }
    }
}
