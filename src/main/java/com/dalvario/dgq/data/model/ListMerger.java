/*
 * Appends the likes found by the parser package's ListMerger.dataOf in the reply, mapped to
 * UserLikeData, to the page's list through JsonParser.parseList.
 */
package com.dalvario.dgq.data.model;

import com.dalvario.dgq.entity.UserLikeData;
import com.dalvario.dgq.httpclient.JsonParser;

import java.util.List;

/**
 * 老接口返回的赞的列表（data.results）并到页面已有的列表后面
 */
public class ListMerger {

    public static List<UserLikeData> merge(List<UserLikeData> items, Object answer) {
        return JsonParser.parseList(com.dalvario.dgq.data.parser.ListMerger.dataOf(answer), UserLikeData.class, items);
    }
}
