/*
 * Holds the parsed city list: parse replaces the whole list from a JSON reply, and getCities
 * filters it and orders it by initial letter. If parsing fails partway, the cities read before the
 * error stay in the list.
 */
package com.dalvario.app.data;

import com.dalvario.app.entity.CityInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 城市列表：返回串 {"status":0,"msg":..,"data":{"results":[{code,name,sort,status},...]}}，
 * sort 为城市名的拼音（热门城市为 "#"），status 为 "1" 的城市有效
 */
public class CityRepository {
    private final List<CityInfo> all = new ArrayList<CityInfo>();

    /**
     * 解析返回串（或缓存下来的返回串），替换已有的城市
     */
    public void parse(Object data) {
        all.clear();
        try {
            JSONObject json = new JSONObject(String.valueOf(data));
            JSONObject body = json.optJSONObject("data");
            // Accepts the results either under data or at the top level of the reply.
            JSONArray array = (body != null ? body : json).optJSONArray("results");
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (item == null) {
                    continue;
                }
                CityInfo city = new CityInfo();
                city.code = item.optString("code");
                city.name = item.optString("name");
                city.sort = item.optString("sort");
                // A city without a status counts as valid.
                city.status = item.optString("status", "1");
                all.add(city);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 有效的城市，按 letters 的顺序分组排列（如 "#" 热门城市在前，然后 A 到 Z）
     */
    public List<CityInfo> getCities(String[] letters) {
        List<CityInfo> cities = new ArrayList<CityInfo>();
        // The outer loop over letters sets the order. Within a letter, cities keep their reply
        // order, and a city whose letter is not in letters is left out.
        for (String letter : letters) {
            for (CityInfo city : all) {
                if ("1".equals(city.status) && letter.equals(letterOf(city.sort))) {
                    cities.add(city);
                }
            }
        }
        return cities;
    }

    private static String letterOf(String sort) {
        // An empty sort or a first character that is not an ASCII letter groups under "#";
        // "beijing" gives "B".
        if (sort == null || sort.trim().length() == 0) {
            return "#";
        }
        char c = sort.trim().charAt(0);
        if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
            return String.valueOf(c).toUpperCase(Locale.US);
        }
        return "#";
    }
}
