/*
 * Appends topics from the data array of a JSON reply to the caller's list and returns that same
 * list, so callers can chain or ignore the return.
 */
package com.dalvario.dgq.logic.impl;

import android.content.Context;

import com.dalvario.dgq.entity.TopicDetail;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * 频道列表的回复（{status, msg, data: [{tid, towntalk, desc, icon, members, ...}]}）加到列表里
 */
public class TopicParser {
    private final Context context;

    public TopicParser(Context context) {
        this.context = context;
    }

    public List<TopicDetail> parseTopics(List<TopicDetail> topics, Object response) {
        try {
            // optJSONArray gives null when data is missing or is not an array; the loop condition
            // then adds nothing.
            JSONArray data = new JSONObject(String.valueOf(response)).optJSONArray("data");
            for (int i = 0; data != null && i < data.length(); i++) {
                JSONObject o = data.getJSONObject(i);
                TopicDetail t = new TopicDetail();
                // optInt and optString fill 0 or an empty string for absent fields, so a sparse
                // entry still becomes a topic.
                t.tid = o.optInt("tid");
                t.towntalk = o.optString("towntalk");
                t.desc = o.optString("desc");
                t.icon = o.optString("icon");
                t.members = o.optInt("members");
                t.threads = o.optString("threads");
                t.binding = o.optInt("binding");
                topics.add(t);
            }
        } catch (Exception e) {
            // A malformed element stops parsing there; topics added before it stay in the list.
            e.printStackTrace();
        }
        return topics;
    }
}
