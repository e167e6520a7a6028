/*
 * Row binder for Question items: BaseListAdapter supplies each row from layoutId, and a bind
 * writes only the question's title into tv_help_list_title.
 */
package com.dalvario.app.Help.adapter;

import android.view.View;

import com.dalvario.app.Help.model.Question;
import com.dalvario.app.R;
import com.dalvario.base.BaseListAdapter;
import com.dalvario.base.ViewHolderHelper;

import java.util.List;

/**
 * 帮助问题列表：每行一个问题标题
 */
public class HelpListAdapter extends BaseListAdapter<Question> {

	public HelpListAdapter(List<Question> datas, int layoutId) {
		super(datas, layoutId);
	}

	@Override
	public void onBindViewHolder(ViewHolderHelper helper, Question item, int position, View convertView) {
		helper.setText(R.id.tv_help_list_title, item.title);
	}
}
