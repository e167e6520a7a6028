/*
 * Fills the app recommendation list from a reply. A refresh empties infoList first, and any other
 * listener type appends after the existing rows. The end marker then goes to the list view and the
 * adapter redraws.
 */
package com.dalvario.dgq.data.parser;

import android.widget.BaseAdapter;

import com.dalvario.dgq.entity.DownLoadInfo;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.httpclient.JsonParser;
import com.dalvario.dgq.view.AutoListView;

import java.util.List;

/**
 * 应用推荐列表的解析：刷新时先清空，再追加 results 里的应用，把 endMark 交给列表
 */
public class DownLoadModel2 {

    public void parseList(List<DownLoadInfo> infoList, BaseAdapter adapter, Object data, ListenerType type,
                          AutoListView listView) {
        if (type == ListenerType.onRefresh) {
            // Clearing before parsing keeps a refresh from duplicating rows.
            infoList.clear();
        }
        JsonParser.parseList(data, DownLoadInfo.class, infoList);
        listView.setEndMark(JsonParser.getInt(data, "endMark"));
        adapter.notifyDataSetChanged();
    }
}
