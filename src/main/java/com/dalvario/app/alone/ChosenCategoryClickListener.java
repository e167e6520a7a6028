/*
 * Applies a tap on the category bar: stores the chosen category id, marks the cell as selected,
 * and posts the activity's pending task.
 */
package com.dalvario.app.alone;

import android.view.View;
import android.widget.AdapterView;

import com.dalvario.dgq.entity.CategoryEntity;

import java.util.List;

/**
 * 精选分类栏的点击：第 0 格为“全部”，其余为 list 中的分类；选中后重新加载列表
 */
class ChosenCategoryClickListener implements AdapterView.OnItemClickListener {
	private final CarefullyChosenActivity activity;
	private final List list;

	ChosenCategoryClickListener(CarefullyChosenActivity activity, List list) {
		this.activity = activity;
		this.list = list;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Cell 0 gives id 0 (all); every other cell is shifted by one into list, so position 3
		// reads list.get(2).id.
		activity.categoryId = position == 0 ? 0 : ((CategoryEntity) list.get(position - 1)).id;
		activity.categoryAdapter.selected = position;
		activity.categoryAdapter.notifyDataSetChanged();
		activity.handler.post(activity.pendingTask);
	}
}
