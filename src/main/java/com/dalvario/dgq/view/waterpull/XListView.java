/*
 * Joins two callbacks into one interface. setXListViewListener wraps the listener in
 * AutoListView's refresh and load listeners, turning onLoad into onLoadMore, and addHeader just
 * passes a header view to addHeaderView.
 */
package com.dalvario.dgq.view.waterpull;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.dalvario.dgq.view.AutoListView;

/**
 * 下拉刷新、上拉加载的帖子列表（AutoListView）：刷新和加载交给 IXListViewListener
 */
public class XListView extends AutoListView {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	public XListView(Context context) {
		super(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * listener must not be null, because the wrappers call it without a check.
	 */
	public void setXListViewListener(final IXListViewListener listener) {
		setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				listener.onRefresh();
			}
		});
		setOnLoadListener(new OnLoadListener() {
			@Override
			public void onLoad() {
				listener.onLoadMore();
			}
		});
	}

	public void addHeader(View header) {
		addHeaderView(header);
	}
}
