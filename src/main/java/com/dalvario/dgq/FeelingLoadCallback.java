/*
 * Builds the two-column mood picker from the mood-list reply: groups fill the left list and the
 * chosen group's moods fill the right. The left choice comes from activity.leftSelected, clamped
 * to a valid index; a left tap refills the right list in place and saves the choice under
 * "leftlocation", and a right tap records rightLocation. Only after both lists are wired does it
 * load the user's current mood.
 */
package com.dalvario.dgq;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.dalvario.dgq.adapter.FeelingAdapter;
import com.dalvario.dgq.adapter.LeftFeelingAdapter;
import com.dalvario.dgq.entity.FeelingItem;
import com.dalvario.dgq.httpclient.HttpCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 心情名单到了：左栏列出类别（选中上次记下的一类），右栏列出这类的心情；再取我现在的心情
 */
final class FeelingLoadCallback extends HttpCallback {
	private final GetFeelingActivity activity;

	FeelingLoadCallback(GetFeelingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int status, String msg, Object data) {
		final List<FeelingItem> groups = activity.feelingList.parse(data);
		// An empty reply leaves the screen as it is and skips loading the current mood.
		if (groups.isEmpty()) {
			return;
		}
		// A saved index past the end, e.g. 7 with 5 groups, falls back to group 0.
		if (activity.leftSelected < 0 || activity.leftSelected >= groups.size()) {
			activity.leftSelected = 0;
		}
		activity.leftAdapter = new LeftFeelingAdapter(activity, groups);
		activity.leftAdapter.setSelected(activity.leftSelected);
		activity.leftList.setAdapter(activity.leftAdapter);
		// A copy, so the later clear and addAll on feelings never alter the group's own item list.
		activity.feelings = new ArrayList<FeelingItem>(groups.get(activity.leftSelected).items);
		activity.rightAdapter = new FeelingAdapter(activity, activity.feelings);
		activity.rightList.setAdapter(activity.rightAdapter);
		activity.leftList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				activity.leftSelected = position;
				activity.leftAdapter.setSelected(position);
				// The right adapter holds this same list, so it is refilled in place rather than
				// replaced.
				activity.feelings.clear();
				activity.feelings.addAll(groups.get(position).items);
				// The old right index points into another group, so the selection is cleared.
				activity.rightAdapter.setSelected(-1);
				activity.settings.putInt("leftlocation", position);
			}
		});
		activity.rightList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				activity.rightLocation = position;
				activity.rightAdapter.setSelected(position);
			}
		});
		// Runs last, after both lists and their listeners are set up.
		GetFeelingActivity.loadUserFeeling(activity);
	}

	@Override
	public void onError(int status, String msg, Object data) {
		Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
	}
}
