/*
 * Reads and writes the backup reminder settings in a private preferences file named
 * "backup_remind_info", and each setter commits at once. toJson gathers the five values into one
 * JSON string, using the defaults for unset keys.
 */
package com.dalvario.app.user_info;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 备份提醒设置: the backup reminder time and switches, kept in the "backup_remind_info" preferences.
 */
public class Backup_remind_info {

    private SharedPreferences prefs;

    public Backup_remind_info(Context context) {
        prefs = context.getSharedPreferences("backup_remind_info", Context.MODE_PRIVATE);
    }

    /**
     * "HH:mm", or "" when no time was set yet.
     */
    public String getRemindTime() {
        return prefs.getString("remind_time", "");
    }

    public void setRemindTime(int hour, String mins) {
        // Only the hour is padded, so minutes must already be two digits. Hour 7 with "05" stores
        // "07:05", but with "5" it stores "07:5".
        prefs.edit().putString("remind_time", String.format("%02d", hour) + ":" + mins).commit();
    }

    public boolean isRemindEnabled() {
        // Unset keys default to reminder on, weekly sync off, auto backup on and Wi-Fi only off.
        return prefs.getBoolean("remind_enabled", true);
    }

    public void setRemindEnabled(boolean enabled) {
        prefs.edit().putBoolean("remind_enabled", enabled).commit();
    }

    public boolean isWeeklySyncEnabled() {
        return prefs.getBoolean("weekly_sync", false);
    }

    public void setWeeklySyncEnabled(Boolean enabled) {
        // A null argument is stored as false.
        prefs.edit().putBoolean("weekly_sync", enabled != null && enabled).commit();
    }

    public void setAutoBackup(boolean enabled, boolean wifiOnly) {
        // Both flags go into one commit, so they are written together.
        prefs.edit().putBoolean("auto_backup", enabled).putBoolean("wifi_only", wifiOnly).commit();
    }

    public boolean isAutoBackupEnabled() {
        return prefs.getBoolean("auto_backup", true);
    }

    public boolean isWifiOnlyBackup() {
        return prefs.getBoolean("wifi_only", false);
    }

    /**
     * The settings as JSON, as reported to the server.
     */
    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("remind_time", getRemindTime());
            json.put("remind_enabled", isRemindEnabled());
            json.put("weekly_sync", isWeeklySyncEnabled());
            json.put("auto_backup", isAutoBackupEnabled());
            json.put("wifi_only", isWifiOnlyBackup());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    public String getRemindInfo() {
        return toJson();
    }
}
