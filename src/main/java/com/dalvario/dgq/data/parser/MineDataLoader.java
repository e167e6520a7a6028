/*
 * Passes the reply to JsonParser.parseList unchanged, without ListMerger.dataOf, appending the
 * entries into the caller's list and returning it.
 */
package com.dalvario.dgq.data.parser;

import com.dalvario.dgq.aboutMe.model.AboutMine;
import com.dalvario.dgq.httpclient.JsonParser;

import java.util.List;

/**
 * 与我有关的列表的解析
 */
public class MineDataLoader {

    /**
     * 返回里 results 的各项追加到 list 后返回 list
     */
    public static List<AboutMine> parseList(List<AboutMine> list, Object data) {
        return JsonParser.parseList(data, AboutMine.class, list);
    }
}
