/*
 * Wraps a caller's ListAdapter so that each row comes back as a SwipeMenuView, made of the content
 * from the wrapped adapter plus a menu from the list's SwipeMenuCreator. Every other ListAdapter
 * call goes straight to the wrapped adapter, so counts, ids, view types and observers stay those
 * of the caller.
 */
package com.dalvario.dgq.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

/**
 * 包住调用者的适配器：每一行是 SwipeMenuView（原来的行 + 列表的 SwipeMenuCreator 建的菜单）
 */
public class SwipeMenuAdapter implements WrapperListAdapter {

	private final SwipeMenuListView listView;
	private final Context context;
	private final ListAdapter adapter;

	public SwipeMenuAdapter(SwipeMenuListView listView, Context context, ListAdapter adapter) {
		this.listView = listView;
		this.context = context;
		this.adapter = adapter;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SwipeMenuView layout;
		if (convertView instanceof SwipeMenuView) {
			layout = (SwipeMenuView) convertView;
			// A recycled row may still be open from its previous position, so it is closed before
			// reuse.
			layout.closeMenu();
			// The content view is refilled in place and the returned view is ignored. The wrapped
			// adapter must therefore bind into the convertView it is given.
			adapter.getView(position, layout.getContentView(), parent);
		} else {
			View contentView = adapter.getView(position, null, parent);
			// The menu is built once per new row view. The creator gets no position, so every
			// row's menu is built the same way.
			SwipeMenu menu = new SwipeMenu(context);
			if (listView.mMenuCreator != null) {
				listView.mMenuCreator.create(menu);
			}
			layout = new SwipeMenuView(contentView, menu, listView);
		}
		// Set on every call because menu clicks report this position, and recycled rows change it.
		layout.setPosition(position);
		return layout;
	}

	@Override
	public ListAdapter getWrappedAdapter() {
		return adapter;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return adapter.areAllItemsEnabled();
	}

	@Override
	public boolean isEnabled(int position) {
		return adapter.isEnabled(position);
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		adapter.registerDataSetObserver(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		adapter.unregisterDataSetObserver(observer);
	}

	@Override
	public int getCount() {
		return adapter.getCount();
	}

	@Override
	public Object getItem(int position) {
		return adapter.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return adapter.getItemId(position);
	}

	@Override
	public boolean hasStableIds() {
		return adapter.hasStableIds();
	}

	@Override
	public int getItemViewType(int position) {
		return adapter.getItemViewType(position);
	}

	@Override
	public int getViewTypeCount() {
		return adapter.getViewTypeCount();
	}

	@Override
	public boolean isEmpty() {
		return adapter.isEmpty();
	}
}
