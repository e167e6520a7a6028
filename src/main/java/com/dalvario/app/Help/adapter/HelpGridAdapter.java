/*
 * Binds Category items into square grid cells through BaseListAdapter's view holder; each bind
 * clears the cell's icon and writes only the category name.
 */
package com.dalvario.app.Help.adapter;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.dalvario.app.Help.model.Category;
import com.dalvario.app.R;
import com.dalvario.base.BaseListAdapter;
import com.dalvario.base.ViewHolderHelper;

import java.util.List;

/**
 * 帮助分类网格：每格一个分类名称，格子为 itemWidth 见方
 */
public class HelpGridAdapter extends BaseListAdapter<Category> {

	private int itemWidth;

	public HelpGridAdapter(List<Category> datas, int layoutId, int itemWidth) {
		super(datas, layoutId);
		this.itemWidth = itemWidth;
	}

	@Override
	public void onBindViewHolder(ViewHolderHelper helper, Category item, int position, View convertView) {
		// Layout params are set on every bind, so recycled cells are sized too; itemWidth is both
		// width and height, e.g. 240 gives a 240 by 240 cell.
		convertView.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemWidth));
		ImageView iconView = helper.getView(R.id.iv_help_grid_icon);
		iconView.setImageDrawable(null);
		helper.setText(R.id.tv_help_grid_title, item.name);
	}
}
