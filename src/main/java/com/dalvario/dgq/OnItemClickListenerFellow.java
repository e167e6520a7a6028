/*
 * Item-click listener for the fans list. It opens the personal center of the clicked fan, passing
 * that fan's uid as an extra.
 */
package com.dalvario.dgq;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dalvario.dgq.entity.UidInfo;
import com.dalvario.dgq.personalcenter.view.PersionalCenterActivity;

/**
 * 点粉丝打开他的主页（列表头占第 0 行）
 */
final class OnItemClickListenerFellow implements AdapterView.OnItemClickListener {
	private final MyFellowActivity activity;

	OnItemClickListenerFellow(MyFellowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		// Header rows, and any other item that is not a UidInfo, are ignored.
		if (!(item instanceof UidInfo)) {
			return;
		}
		Intent intent = new Intent(activity, PersionalCenterActivity.class);
		intent.putExtra("uid", ((UidInfo) item).uid);
		activity.startActivity(intent);
	}
}
