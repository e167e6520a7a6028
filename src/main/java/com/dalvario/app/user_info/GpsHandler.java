/*
 * Turns a factory search answer into the activity's list of factories and the text of its result
 * view. A message whose what is not FactoryHelper.SUCCESS shows its obj as the error text. A
 * success parses obj as JSON, reads its data array, and lists one name per line.
 */
package com.dalvario.app.user_info;

import android.os.Handler;
import android.os.Message;

import com.dalvario.app.entity.FactoryInfo;
import com.dalvario.app.request.FactoryHelper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 工厂查询的结果：列出找到的工厂名（没有时“没有找到工厂”），失败时显示提示
 */
final class GpsHandler extends Handler {
    private final GpsActivity activity;

    GpsHandler(GpsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != FactoryHelper.SUCCESS) {
            activity.resultView.setText(String.valueOf(msg.obj));
            return;
        }
        // The list is replaced before parsing, so a failed parse leaves it empty or partly filled
        // rather than holding the previous search.
        activity.factories = new ArrayList<FactoryInfo>();
        StringBuilder text = new StringBuilder();
        try {
            JSONArray data = new JSONObject(String.valueOf(msg.obj)).optJSONArray("data");
            // A missing data array (null) gives no rows, so {"data":[]} and {} both end as 没有找到工厂.
            for (int i = 0; data != null && i < data.length(); i++) {
                FactoryInfo info = new FactoryInfo();
                info.cid = data.getJSONObject(i).optString("cid");
                info.name = data.getJSONObject(i).optString("name");
                activity.factories.add(info);
                text.append(info.name).append('\n');
            }
        } catch (Exception e) {
            // A bad entry stops the loop; the factories read before it stay in the list and the
            // text.
            e.printStackTrace();
        }
        activity.resultView.setText(text.length() == 0 ? "没有找到工厂" : text.toString().trim());
    }
}
