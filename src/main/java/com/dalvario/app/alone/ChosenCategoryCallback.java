/*
 * Turns the category reply into CategoryEntity objects in the activity's shared posts list, then
 * asks the activity to build the category bar from that list.
 */
package com.dalvario.app.alone;

import com.dalvario.dgq.entity.CategoryEntity;
import com.dalvario.dgq.httpclient.HttpCallback;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 精选的分类：data 为 [{id, name}]，收到后生成分类栏
 */
class ChosenCategoryCallback extends HttpCallback {
	private final CarefullyChosenActivity activity;

	ChosenCategoryCallback(CarefullyChosenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int status, String msg, Object data) {
		// Clearing first makes a repeated reply replace the old categories instead of adding
		// duplicates.
		activity.posts.clear();
		try {
			JSONArray array = new JSONObject(String.valueOf(data)).optJSONArray("data");
			for (int i = 0; array != null && i < array.length(); i++) {
				CategoryEntity category = new CategoryEntity();
				category.id = array.getJSONObject(i).optInt("id");
				category.name = array.getJSONObject(i).optString("name");
				activity.posts.add(category);
			}
		} catch (Exception e) {
			// On a parse failure the bar is not rebuilt, but posts keeps any rows added before the
			// error.
			return;
		}
		CarefullyChosenActivity.showCategories(activity, activity.posts);
	}
}
