/*
 * Parses a factory search reply into FactoryInfo objects, reading cid, name, citycode and city
 * from each entry of data.
 */
package com.dalvario.app.bill;

import com.dalvario.app.entity.FactoryInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 工厂搜索的回复：{status, msg, data: [{cid, name, citycode, city}]}
 */
final class FactoryListParser {
    static List<FactoryInfo> parse(Object response) {
        List<FactoryInfo> list = new ArrayList<FactoryInfo>();
        try {
            JSONArray data = new JSONObject(String.valueOf(response)).optJSONArray("data");
            // A missing data array gives an empty list.
            for (int i = 0; data != null && i < data.length(); i++) {
                JSONObject o = data.getJSONObject(i);
                FactoryInfo info = new FactoryInfo();
                info.cid = o.optString("cid");
                info.name = o.optString("name");
                // optInt turns a missing or non-numeric citycode into 0.
                info.citycode = o.optInt("citycode");
                info.city = o.optString("city");
                list.add(info);
            }
        } catch (Exception e) {
            // On a parse error the entries read so far are kept and returned, so a bad fourth
            // entry still yields three factories.
            e.printStackTrace();
        }
        return list;
    }
}
