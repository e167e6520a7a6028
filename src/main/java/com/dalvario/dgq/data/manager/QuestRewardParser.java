/*
 * Fills two parallel public lists from a quest reward reply: names receives each item's name and
 * rewards the matching QuestReward at the same index. Each parse call replaces whatever the
 * previous call left.
 */
package com.dalvario.dgq.data.manager;

import com.dalvario.dgq.entity.QuestReward;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 任务奖励的解析：{"results":[{"name":任务名,"money":..,"experience":..,"desc":..},...]}；
 * names 和 rewards 按顺序一一对应
 */
public class QuestRewardParser {
    public final List<String> names = new ArrayList<String>();
    public final List<QuestReward> rewards = new ArrayList<QuestReward>();

    public void parse(Object response) {
        // Clearing first means a failed parse leaves the lists holding only what this call read
        // before the error, never old data.
        names.clear();
        rewards.clear();
        try {
            JSONObject json = new JSONObject(String.valueOf(response));
            JSONObject data = json.optJSONObject("data");
            // Reads the array from data.results when a data object exists, otherwise from the
            // top-level results.
            JSONArray array = (data != null ? data : json).optJSONArray("results");
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                // A non-object entry is skipped in both lists, so the indexes stay aligned.
                if (item == null) {
                    continue;
                }
                QuestReward reward = new QuestReward();
                // Missing fields read as 0 or an empty string through the opt accessors.
                reward.money = item.optInt("money");
                reward.experience = item.optInt("experience");
                reward.desc = item.optString("desc");
                names.add(item.optString("name"));
                rewards.add(reward);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
