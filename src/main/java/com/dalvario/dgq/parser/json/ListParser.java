/*
 * Parses the people lists of the find-people page into ContactEntity objects appended to the
 * caller's list. Both public methods first locate the data object through data, then turn each
 * object row of "results" into an entity with parseRow. The colleague and hometown list also
 * builds one GroupInfo from "groupInfo" and attaches it to every row. Unparsable input leaves the
 * list as it was.
 */
package com.dalvario.dgq.parser.json;

import com.dalvario.dgq.entity.ContactEntity;
import com.dalvario.dgq.entity.enums.SearchAndInviteType;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 找人页名单的解析。返回串为 {"status":0,"msg":..,"data":{"results":[...],"groupInfo":{...}}}；
 * 每一行为 {id, uid, nickname, avatar, sex, signature}，groupInfo 为 {factoryName, companyId, hometown, memberCount}。
 * 解析结果追加到给定的 list 并返回它。
 */
public class ListParser {

    /**
     * 我的好友
     */
    public static List<ContactEntity> parseContacts(List<ContactEntity> list, Object result) {
        JSONObject data = data(result);
        // A null or unparsable answer returns the list untouched.
        if (data == null) {
            return list;
        }
        JSONArray array = data.optJSONArray("results");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject row = array.optJSONObject(i);
            // Rows that are not JSON objects are skipped rather than added as empty entities.
            if (row != null) {
                list.add(parseRow(row));
            }
        }
        return list;
    }

    /**
     * 同事或老乡名单：每一行都带上这份名单所在的群
     */
    public static List<ContactEntity> parseSearchList(List<ContactEntity> list, Object result,
                                                      SearchAndInviteType listType) {
        JSONObject data = data(result);
        if (data == null) {
            return list;
        }
        // One GroupInfo instance is shared by all rows from this call, and it is attached even
        // when "groupInfo" is missing, with its fields left at their defaults.
        ContactEntity.GroupInfo groupInfo = new ContactEntity.GroupInfo();
        JSONObject group = data.optJSONObject("groupInfo");
        if (group != null) {
            groupInfo.setFactoryName(group.optString("factoryName"));
            groupInfo.setCompanyId(group.optInt("companyId"));
            groupInfo.setHometown(group.optString("hometown"));
            groupInfo.setMemberCount(group.optInt("memberCount"));
        }
        JSONArray array = data.optJSONArray("results");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject row = array.optJSONObject(i);
            if (row != null) {
                ContactEntity entity = parseRow(row);
                entity.setGroupInfo(groupInfo);
                list.add(entity);
            }
        }
        return list;
    }

    private static ContactEntity parseRow(JSONObject row) {
        ContactEntity entity = new ContactEntity();
        // id falls back to uid when "id" is missing or not a number: {"uid":7} gives id 7 and uid
        // 7.
        entity.id = row.optInt("id", row.optInt("uid"));
        entity.uid = row.optInt("uid");
        entity.nickname = row.optString("nickname");
        entity.avatar = row.optString("avatar");
        entity.sex = row.optInt("sex");
        entity.signature = row.optString("signature");
        // Missing string keys give "" and missing numbers give 0, so no field is left null.
        entity.phone = row.optString("phone");
        return entity;
    }

    /**
     * 返回串里的 data；已经是 data 本身时直接用
     */
    static JSONObject data(Object result) {
        // Accepts a JSONObject or anything whose String.valueOf is JSON text. Its result feeds
        // both public parsers.
        if (result == null) {
            return null;
        }
        try {
            JSONObject json = result instanceof JSONObject ? (JSONObject) result
                    : new JSONObject(String.valueOf(result));
            JSONObject data = json.optJSONObject("data");
            // Returns the "data" object when present and otherwise the object itself, so an
            // already-extracted data object also works. A parse failure gives null, just like a
            // null input.
            return data != null ? data : json;
        } catch (Exception e) {
            return null;
        }
    }
}
