/*
 * Picks which configured popup to show at a given position, skipping those already shown.
 * setConfig stores a JSON object that maps position names to arrays of popup entries. getPopup
 * returns the first entry whose unique_key is non-empty and not yet recorded, and markShown
 * records a key as true in the "commentDialog" preferences so that later getPopup calls pass over
 * it.
 */
package com.dalvario.util;

import android.app.Activity;
import android.content.SharedPreferences;

import com.dalvario.base.BaseApp;
import com.dalvario.dgq.httpclient.JsonParser;
import com.dalvario.model.PopupCommon;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommentDialogUtil {
    private static JSONObject config;
    private static SharedPreferences prefs;

    public static void setConfig(JSONObject config) {
        CommentDialogUtil.config = config;
    }

    public static void markShown(String commentid) {
        if (!StringUtil.isEmpty(commentid)) {
            if (null == prefs) {
                prefs = BaseApp.getAppContext().getSharedPreferences("commentDialog", Activity.MODE_PRIVATE);
            }
            // commit writes synchronously, so a getPopup call made right afterwards already sees
            // the key.
            prefs.edit().putBoolean(commentid, true).commit();
        }
    }

    /**
     * Returns null when no config is set, when the position is absent or empty, or when every
     * entry is already shown or has no key.
     */
    public static PopupCommon getPopup(String position) {
        if (null == prefs) {
            prefs = BaseApp.getAppContext().getSharedPreferences("commentDialog", Activity.MODE_PRIVATE);
        }
        if (config != null) {
            JSONArray array = config.optJSONArray(position);
            if (array != null && array.length() > 0) {
                List<PopupCommon> configs = JsonParser.parseList(array.toString(), PopupCommon.class);
                if (configs != null && configs.size() > 0) {
                    for (int i = 0; i < configs.size(); i++) {
                        String commentid = configs.get(i).unique_key;
                        if (!StringUtil.isEmpty(commentid) && !prefs.getBoolean(commentid, false)) {
                            return configs.get(i);
                        }
                    }
                }
            }
        }
        return null;
    }

}
