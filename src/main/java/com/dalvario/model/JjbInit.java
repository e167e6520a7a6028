/*
 * Reads the JSON that SharedPrefs caches under "init_data" ("userinit" for one getter) and pulls
 * named sections out of its "results" object. A lazily built singleton parses "switch_list" once,
 * into a map of key to integer status. The static getters turn one section into a SwitchIndex, an
 * AlipayBonusBean or a list of DrawerModel. They re-read and re-parse the whole cached string on
 * every call and keep nothing between calls. When data is missing or malformed, each getter prints
 * the stack trace and returns null, except getComm_menu_List, which falls back to three built-in
 * menu entries.
 */
package com.dalvario.model;

import com.dalvario.app.dbmanager.backup.NumberUtils;
import com.dalvario.dgq.httpclient.JsonParser;
import com.dalvario.dgq.jjbHome.model.AlipayBonusBean;
import com.dalvario.dgq.jjbHome.model.DrawerModel;
import com.dalvario.dgq.jjbHome.model.SwitchIndex;
import com.dalvario.dgq.util.SharedPrefs;
import com.dalvario.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JjbInit {
    /**
     * The single instance, created on the first getJibInit call.
     */
    private static JjbInit jjbInit;
    /**
     * Filled only by init, which puts entries and never removes them, so a key dropped from newer
     * cached data keeps its old value if init runs again.
     */
    public Map<String, Integer> switch_list = new HashMap<String, Integer>();

    /**
     * Private, so the map is already filled from the cache before the instance is handed out.
     */
    private JjbInit() {
        init();
    }

    /**
     * The first call reads SharedPrefs through the constructor; later calls return the same object
     * without re-reading.
     */
    public static JjbInit getJibInit() {
        if (jjbInit == null) {
            jjbInit = new JjbInit();
        }
        return jjbInit;
    }

    /**
     * Returns the static field, which is still null while the constructor is running, because the
     * assignment in getJibInit happens only after the constructor returns.
     */
    public JjbInit init() {
        String val = SharedPrefs.getInstance().getString("init_data", "");
        if (!StringUtil.isEmpty(val)) {
            try {
                // 构造JSONObject
                JSONObject json = new JSONObject(val);
                // getJSONObject throws JSONException when a key is absent, so a missing "results"
                // or "switch_list" leaves the map unchanged.
                JSONObject root = json.getJSONObject("results");
                JSONObject resultString = root.getJSONObject("switch_list");
                Iterator<String> keys = resultString.keys();
                while (keys.hasNext()) {
                    String key = keys.next() + "";
                    // Each entry must be an object with a "status" value. If one entry fails,
                    // parsing stops there, and keys already put stay in the map.
                    JSONObject object = resultString.getJSONObject(key);
                    String status = object.getString("status");
                    // A numeric status is stored as its int value (for example "1" becomes 1); any
                    // other status is stored as 0.
                    if (NumberUtils.isNumeric(status)) {
                        switch_list.put(key, Integer.parseInt(status));
                    } else
                        switch_list.put(key, 0);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jjbInit;
    }

    /**
     * Returns the "popup_index" section as a SwitchIndex, or null when the cache is empty or the
     * section can't be read.
     */
    public static SwitchIndex getPop() {
        String val = SharedPrefs.getInstance().getString("init_data", "");
        if (!StringUtil.isEmpty(val)) {
            try {
                // 构造JSONObject
                JSONObject json = new JSONObject(val);
                JSONObject root = json.getJSONObject("results");
                JSONObject resultString = root.getJSONObject("popup_index");
                SwitchIndex index = JsonParser.parseObject(resultString, SwitchIndex.class);
                return index;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Same steps as getPop, but reads the "nav_tip3" section.
     */
    public static SwitchIndex getNav() {
        String val = SharedPrefs.getInstance().getString("init_data", "");
        if (!StringUtil.isEmpty(val)) {
            try {
                // 构造JSONObject
                JSONObject json = new JSONObject(val);
                JSONObject root = json.getJSONObject("results");
                JSONObject resultString = root.getJSONObject("nav_tip3");
                SwitchIndex index = JsonParser.parseObject(resultString, SwitchIndex.class);
                return index;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Same steps, but reads the "nav_tip4" section.
     */
    public static SwitchIndex getFoundJobNav() {
        String val = SharedPrefs.getInstance().getString("init_data", "");
        if (!StringUtil.isEmpty(val)) {
            try {
                // 构造JSONObject
                JSONObject json = new JSONObject(val);
                JSONObject root = json.getJSONObject("results");
                JSONObject resultString = root.getJSONObject("nav_tip4");
                SwitchIndex index = JsonParser.parseObject(resultString, SwitchIndex.class);
                return index;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Same steps, but reads the "push_tips" section.
     */
    public static SwitchIndex getNotice() {
        String val = SharedPrefs.getInstance().getString("init_data", "");
        if (!StringUtil.isEmpty(val)) {
            try {
                // 构造JSONObject
                JSONObject json = new JSONObject(val);
                JSONObject root = json.getJSONObject("results");
                JSONObject resultString = root.getJSONObject("push_tips");
                SwitchIndex index = JsonParser.parseObject(resultString, SwitchIndex.class);
                return index;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static SwitchIndex getMineHbNav() {
        // Unlike the other getters, reads the cache stored under "userinit" before taking its
        // "nav_tip5" section.
        String val = SharedPrefs.getInstance().getString("userinit", "");
        if (!StringUtil.isEmpty(val)) {
            try {
                // 构造JSONObject
                JSONObject json = new JSONObject(val);
                JSONObject root = json.getJSONObject("results");
                JSONObject resultString = root.getJSONObject("nav_tip5");
                SwitchIndex index = JsonParser.parseObject(resultString, SwitchIndex.class);
                return index;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Returns the first "switch_activity" entry whose type equals the argument, or null when no
     * entry matches or the data can't be read.
     */
    public static AlipayBonusBean getAlipayBonus(int type) {
        String val = SharedPrefs.getInstance().getString("init_data", "");
        List<AlipayBonusBean> mAlipayBonusBean_data = new ArrayList<AlipayBonusBean>();
        if (!StringUtil.isEmpty(val)) {
            try {
                // 构造JSONObject
                JSONObject json = new JSONObject(val);
                JSONObject root = json.getJSONObject("results");
                // optJSONArray returns null instead of throwing when "switch_activity" is absent.
                JSONArray resultString = root.optJSONArray("switch_activity");

                mAlipayBonusBean_data = JsonParser.parseArray(resultString,
                        AlipayBonusBean.class, mAlipayBonusBean_data);
                // The null check covers parseArray handing back null instead of a list.
                if (mAlipayBonusBean_data != null && mAlipayBonusBean_data.size() > 0) {
                    for (int i = 0; i < mAlipayBonusBean_data.size(); i++) {
                        if (mAlipayBonusBean_data.get(i).type == type)
                            return mAlipayBonusBean_data.get(i);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Never returns null: an empty cache, a JSON error, or an empty or null parsed "comm_menu" all
     * give the three default entries from addData.
     */
    public static List<DrawerModel> getComm_menu_List() {
        String val = SharedPrefs.getInstance().getString("init_data", "");
        List<DrawerModel> list = new ArrayList<DrawerModel>();
        if (!StringUtil.isEmpty(val)) {
            try {
                // 构造JSONObject
                JSONObject json = new JSONObject(val);
                JSONObject root = json.getJSONObject("results");
                JSONArray resultString = root.optJSONArray("comm_menu");

                list = JsonParser.parseArray(resultString,
                        DrawerModel.class, list);
                if (list == null || list.size() == 0) {
                    // A null result is replaced by a fresh list, because addData calls clear on
                    // its argument.
                    list = addData(list == null ? new ArrayList<DrawerModel>() : list);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // An exception stops the assignment from parseArray, so list is still the empty
                // list created at the start of the method.
                list = addData(list);
            }
        } else {
            list = addData(list);
        }

        return list;
    }

    /**
     * Clears the given list in place, then adds three entries with ids 1 to 3, and returns that
     * same list. The argument must not be null.
     */
    private static List<DrawerModel> addData(List<DrawerModel> list) {
        list.clear();
        // 记加班：只记录加班小时数(超过正常上班8小时算加班);例如:周一上班11小时=正常上班8小时+加班3小时,则记录加班小时数3小时;
        list.add(new DrawerModel(1, "记加班", "只记录加班小时数(超过正常上班8小时算加班);例如:周一上班11小时=正常上班8小时+加班3小时,则记录加班小时数3小时;", 8));

        //记综合工时:当月实际工作小时数超过168小时,则为加班数(记录每天上班小时数);例如:本月工作日为21天X8小时=168小时;本月实际工作小时数超过168小时算加班;
        list.add(new DrawerModel(2, "记综合工时", "当月实际工作小时数超过168小时,则为加班数(记录每天上班小时数);例如:本月工作日为21天X8小时=168小时;本月实际工作小时数超过168小时算加班;", 8));

        //小时工/临时工:记录工作小时数和每小时工资,算出应得工资。例如临时工:每小时工资15元,工作10小时,则记录15元x10小时
        list.add(new DrawerModel(3, "小时工/临时工", "记录工作小时数和每小时工资,算出应得工资。例如临时工:每小时工资15元,工作10小时,则记录15元x10小时", 8));
        return list;
    }
}
