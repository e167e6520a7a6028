/*
 * Row binder for HelpGridModel items: BaseListAdapter supplies each row from layoutId, and a bind
 * writes only the item's title into tv_help_list_title.
 */
package com.dalvario.app.Help.adapter;

import android.view.View;

import com.dalvario.app.Help.model.HelpGridModel;
import com.dalvario.app.R;
import com.dalvario.base.BaseListAdapter;
import com.dalvario.base.ViewHolderHelper;

import java.util.List;

/**
 * 帮助文章列表：每行一个标题
 */
public class HelpListAdapter2 extends BaseListAdapter<HelpGridModel> {

	public HelpListAdapter2(List<HelpGridModel> datas, int layoutId) {
		super(datas, layoutId);
	}

	@Override
	public void onBindViewHolder(ViewHolderHelper helper, HelpGridModel item, int position, View convertView) {
		helper.setText(R.id.tv_help_list_title, item.title);
	}
}
