/*
 * Binds HelpGridModel entries into square grid cells of side itemWidth, writing each title and
 * loading each entry's image through BaseListAdapter's setImage.
 */
package com.dalvario.app.Help.adapter;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.dalvario.app.Help.model.HelpGridModel;
import com.dalvario.app.R;
import com.dalvario.base.BaseListAdapter;
import com.dalvario.base.ViewHolderHelper;

import java.util.List;

/**
 * 使用帮助的功能分类网格：每格一个图标和标题，格子为 itemWidth 见方；空白格（isSpace）不显示内容
 */
public class HelpGridAdapter2 extends BaseListAdapter<HelpGridModel> {

	private int itemWidth;

	public HelpGridAdapter2(List<HelpGridModel> datas, int layoutId, int itemWidth) {
		super(datas, layoutId);
		this.itemWidth = itemWidth;
	}

	@Override
	public void onBindViewHolder(ViewHolderHelper helper, HelpGridModel item, int position, View convertView) {
		// Set on every bind, so recycled cells get the same square size.
		convertView.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemWidth));
		ImageView iconView = helper.getView(R.id.iv_help_grid_icon);
		helper.setText(R.id.tv_help_grid_title, item.title);
		// Spacer cells get their icon cleared, so a recycled cell that showed a real icon comes
		// back blank while its title is still set.
		if (item.isSpace) {
			iconView.setImageDrawable(null);
		} else {
			setImage(item.image, iconView, convertView.getContext());
		}
	}
}
