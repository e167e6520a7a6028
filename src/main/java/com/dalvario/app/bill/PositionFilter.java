/*
 * Used by both position-name text watchers. It rebuilds the shown list from the full list by
 * substring match, refreshes the adapter, and shows the create row only while the text is
 * non-empty.
 */
package com.dalvario.app.bill;

import android.view.View;
import android.widget.BaseAdapter;

import com.dalvario.app.entity.PositionNameInfo;

import java.util.List;

/**
 * 职位名称按输入筛选：列出名称含输入的职位；有输入时显示“新建”一行
 */
final class PositionFilter {
    @SuppressWarnings("unchecked")
    static void filter(String text, Object all, List<PositionNameInfo> shown, BaseAdapter adapter, View createRow) {
        shown.clear();
        // When all is not a List (null included), nothing matches and shown stays empty.
        if (all instanceof List) {
            for (PositionNameInfo info : (List<PositionNameInfo>) all) {
                if (text.length() == 0 || (info.positionName != null && info.positionName.contains(text))) {
                    shown.add(info);
                }
            }
        }
        adapter.notifyDataSetChanged();
        createRow.setVisibility(text.length() > 0 ? View.VISIBLE : View.GONE);
    }
}
