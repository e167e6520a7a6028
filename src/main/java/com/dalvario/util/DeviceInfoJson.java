/*
 * Combines values stored in SharedPrefs (a token and coordinates) with the user agent and device
 * identifiers into one flat JSONObject of strings, tagged with platform "android".
 */
package com.dalvario.util;

import android.content.Context;

import com.dalvario.dgq.base.DeviceInfo;
import com.dalvario.dgq.util.SharedPrefs;

import org.json.JSONObject;

public class DeviceInfoJson {
    public static JSONObject buildDeviceInfo(Context context) {
        JSONObject json = new JSONObject();
        try {
            // Keys that were never stored come back as the empty string.
            String token = SharedPrefs.getInstance().getString("yidun_token", "");
            String lat = SharedPrefs.getInstance().getString("lat", "");
            String lng = SharedPrefs.getInstance().getString("lng", "");
            String userAgent = MiscUtil.getUserAgent(context);
            String mac = DeviceInfo.getWifiMac();

            // 采集号码（SIM卡的IMSI）
            String sim_number = DeviceInfo.getImsi();
            // 采集唯一设备标识
            String imei = DeviceInfo.getImei();

            // 放入json
            json.put("apdid_token", token);
            json.put("user_agent", userAgent);
            json.put("wifi_mac", mac);
            json.put("imsi", sim_number);
            json.put("imei", imei);
            json.put("platform", "android");
            json.put("lat", lat);
            json.put("lng", lng);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }
}
