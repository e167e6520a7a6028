/*
 * Converts user profiles, post drafts, music drafts and EditData lists between objects and JSON.
 * All conversions share one Gson instance, created on first use by getGson. getEdInfo also
 * restores image sizes from an earlier list, matched by image order. setDgqUserInfo delegates to
 * getJson.
 */
package com.hx;

import com.google.gson.Gson;
import com.dalvario.dgq.Comments.model.EditData;
import com.dalvario.dgq.base.ScreenUtils;
import com.dalvario.dgq.entity.MusicGraftData;
import com.dalvario.dgq.entity.PostGraftData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 用户信息处理
 */
public class DgqUserUtils {
    static Gson gson;

    private static Gson getGson() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    public static String getJson(DgqUserInfo info) {
        String result = "";
        Gson gson = getGson();
        result = gson.toJson(info);
        return result;
    }

    /**
     * Gson returns null for a null or empty string, and callers such as IntentUtils then fall back
     * to the raw sender id. Malformed JSON makes Gson throw.
     */
    public static DgqUserInfo getDgqUser(String info) {
        DgqUserInfo result;
        Gson gson = getGson();
        result = gson.fromJson(info, DgqUserInfo.class);
        return result;
    }

    public static String getEdJson(List<EditData> info) {
        String result = "";
        Gson gson = getGson();
        result = gson.toJson(info);
        return result;
    }

    public static String setObJson(PostGraftData info) {
        String result = "";
        Gson gson = getGson();
        result = gson.toJson(info);
        return result;
    }

    public static PostGraftData getObJson(String info) {
        PostGraftData result;
        Gson gson = getGson();
        result = gson.fromJson(info, PostGraftData.class);
        return result;
    }

    /**
     * Rebuilds items from a JSON array. Each type 1 item whose imagePath is not the empty string
     * takes its size from the next unused entry of data. A null imagePath also passes this check.
     * Example: types [0,1,1] with a data list of size 1 give the first image data[0]'s width and
     * height, and the second image height 400 with the screen width. When data is null, the parsed
     * sizes are kept. Any exception is logged and stops the loop, and the items built so far are
     * returned.
     */
    public static List<EditData> getEdInfo(String json, List<EditData> data) {
        List<EditData> result = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            int imageIndex = 0;
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                EditData bean = new EditData();
                bean = getGson().fromJson(object.toString(), EditData.class);
                if (!"".equals(bean.imagePath)) {
                    if (bean.type == 1) {
                        if (data != null) {
                            if (data.size() > imageIndex) {
                                bean.height = data.get(imageIndex).height;
                                bean.width = data.get(imageIndex).width;
                                imageIndex++;
                            } else {
                                bean.height = 400;
                                bean.width = ScreenUtils.getScreenWidth();
                            }
                        }
                    }
                }
                result.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String setMusicObJson(MusicGraftData info) {
        String result = "";
        Gson gson = getGson();
        result = gson.toJson(info);
        return result;
    }

    /**
     * Unlike getObJson, parse errors are caught and logged, and the method returns null.
     */
    public static MusicGraftData getMusicObJson(String info) {
        MusicGraftData result = null;
        try {
            Gson gson = getGson();
            result = gson.fromJson(info, MusicGraftData.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 设置用户信息
     */
    public static String setDgqUserInfo(DgqUserInfo userInfo) {
        String result = "";
        // ChatActivity calls this to build the dgquser attribute; the output is the same as
        // getJson.
        result = getJson(userInfo);
        return result;
    }
}
