/*
 * Item-click handler for search result lists that opens PostListActivity with the tapped circle's
 * tid. It accepts any Activity as the context.
 */
package com.dalvario.dgq;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dalvario.dgq.postList.model.JjbTolkInfo;
import com.dalvario.dgq.postList.view.PostListActivity;

/**
 * 点一个搜索结果：打开这个圈子的帖子列表
 */
final class SearchItemClickListener implements AdapterView.OnItemClickListener {
    private final android.app.Activity activity;

    SearchItemClickListener(android.app.Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is read through the AdapterView rather than by raw index. Rows that are not
        // JjbTolkInfo are ignored.
        Object item = parent.getItemAtPosition(position);
        if (item instanceof JjbTolkInfo) {
            Intent intent = new Intent(activity, PostListActivity.class);
            intent.putExtra("tid", ((JjbTolkInfo) item).tid);
            activity.startActivity(intent);
        }
    }
}
