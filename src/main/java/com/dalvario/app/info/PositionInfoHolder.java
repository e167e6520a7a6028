/*
 * Parses replies from the old interface: the list of positions from the data array, and the pid of
 * a newly created position.
 */
package com.dalvario.app.info;

import com.dalvario.app.entity.PositionNameInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 职位名称列表的解析：老接口返回 {status, msg, data: [{pid, position_name, sort}]}
 */
public class PositionInfoHolder {

    public List<PositionNameInfo> parse(Object response) {
        List<PositionNameInfo> list = new ArrayList<PositionNameInfo>();
        try {
            // The reply is turned into text first. A reply with no data array makes the loop run
            // zero times, so the list comes back empty.
            JSONArray data = new JSONObject(String.valueOf(response)).optJSONArray("data");
            for (int i = 0; data != null && i < data.length(); i++) {
                JSONObject o = data.getJSONObject(i);
                PositionNameInfo info = new PositionNameInfo();
                info.pid = o.optInt("pid");
                info.positionName = o.optString("position_name");
                info.sort = o.optInt("sort");
                list.add(info);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /** 新建职位返回的 pid（没有时 0） */
    public int parseCreatedPid(Object response) {
        try {
            // When data is absent, optJSONObject gives null, the call on it throws, and the catch
            // answers 0.
            return new JSONObject(String.valueOf(response)).optJSONObject("data").optInt("pid");
        } catch (Exception e) {
            return 0;
        }
    }
}
