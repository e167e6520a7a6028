package com.dalvario.dgq.model.parser;

import com.dalvario.dgq.dalvario.api.MedalApi;
import com.dalvario.dgq.entity.MedalData;

import java.util.List;

import org.json.JSONObject;

/**
 * 勋章列表的解析：返回串 {"status":0,"msg":..,"data":{"get":[...],"notGet":[...]}}，
 * key 为 "get"（已获得）或 "notGet"（未获得）
 */
public class MedalListParser {

    public static List<MedalData> parseMedals(List<MedalData> list, Object result, String key) {
        Object data = result;
        try {
            JSONObject json = new JSONObject(String.valueOf(result));
            if (json.optJSONObject("data") != null) {
                data = json.optJSONObject("data");
            }
        } catch (Exception e) {
            // not a JSON object: handed on as it is
        }
        return new MedalApi().parseMedals(list, data, key);
    }
}
