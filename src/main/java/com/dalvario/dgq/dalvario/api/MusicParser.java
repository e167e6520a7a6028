/*
 * Turns music search and song-detail responses into MusicInfo objects. Both public methods first
 * pass the response through extractData, so an older reply nested under data is read the same way
 * as one with results at the top level.
 */
package com.dalvario.dgq.dalvario.api;

import com.dalvario.dgq.entity.MusicInfo;
import com.dalvario.dgq.httpclient.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 音乐搜索和歌曲详情的解析
 */
public class MusicParser {

    /**
     * 歌曲详情（results）；没有播放地址时返回 null
     */
    public static MusicInfo parseMusicInfo(Object data) {
        JSONObject results = ApiJson.results(extractData(data));
        if (results == null) {
            return null;
        }
        MusicInfo info = JsonParser.fromJson(results.toString(), MusicInfo.class);
        // A song with a missing or empty songLink is treated as absent, so callers get null rather
        // than an unplayable entry.
        if (info == null || info.songLink == null || info.songLink.length() == 0) {
            return null;
        }
        return info;
    }

    /**
     * 搜索结果列表（results 数组）
     */
    public static List<MusicInfo> parseMusicList(Object data) {
        JSONArray array = ApiJson.resultsArray(extractData(data));
        return JsonParser.parseArray(array, MusicInfo.class, new ArrayList<MusicInfo>());
    }

    /**
     * 老接口的返回把数据放在 data 下
     */
    private static Object extractData(Object data) {
        JSONObject object = ApiJson.toObject(data);
        // Unwraps only when there is no top-level results: {"data":{...}} gives its inner value,
        // while a reply holding both data and results is passed on as is.
        if (object != null && object.has("data") && !object.has("results")) {
            return object.opt("data");
        }
        return data;
    }
}
