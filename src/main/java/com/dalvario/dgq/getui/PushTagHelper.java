/*
 * Joins the given push tags into one comma-separated string and stores it under KEY_PUSH_TAGS
 * through SharedPrefs, replacing whatever value was stored before.
 */
package com.dalvario.dgq.getui;

import android.content.Context;

import com.dalvario.dgq.util.SharedPrefs;

/**
 * 推送标签（年龄段、情感状态等）：记在本地，推送服务绑定时一并提交
 */
public class PushTagHelper {

    public static final String KEY_PUSH_TAGS = "push_tags";

    public static void setTags(Context context, String[] tags) {
        StringBuilder joined = new StringBuilder();
        if (tags != null) {
            for (String tag : tags) {
                // Null and empty tags are skipped, so {"a", "", null, "b"} is stored as "a,b", and
                // a null or all-empty array stores an empty string.
                if (tag == null || tag.length() == 0) {
                    continue;
                }
                if (joined.length() > 0) {
                    joined.append(",");
                }
                joined.append(tag);
            }
        }
        SharedPrefs.getInstance().putString(KEY_PUSH_TAGS, joined.toString());
    }
}
