/*
 * Converts long-post content, a list of EditData segments, and post drafts to and from JSON with
 * Gson, absorbing parse errors instead of throwing.
 */
package com.dalvario.dgq.easemob.hxchat.utils;

import com.dalvario.dgq.Comments.model.EditData;
import com.dalvario.dgq.entity.PostGraftData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 长文内容与 JSON 互转：内容为一段段 EditData（type 0 文字 inputStr，type 1 图片 imagePath）；
 * 发帖草稿（PostGraftData）与 JSON 互转
 */
public class EditDataParser {

	public static String editDataToJson(List<EditData> datas) {
		// A null list is written as an empty JSON array, not as null.
		return new Gson().toJson(datas == null ? new ArrayList<EditData>() : datas);
	}

	/**
	 * 长文 JSON 转成一段段内容；imageCount 不用（解析不了时为空表）
	 */
	public static List<EditData> parseEditData(String json, Object imageCount) {
		try {
			List<EditData> datas = new Gson().fromJson(json, new TypeToken<List<EditData>>() {
			}.getType());
			// Gson returns null for null or empty input, which becomes an empty list.
			return datas == null ? new ArrayList<EditData>() : datas;
		} catch (Exception e) {
			// Example: plain text hello is not a JSON list, so it comes back as one type 0 segment
			// whose inputStr is hello.
			List<EditData> text = new ArrayList<EditData>();
			if (json != null && json.length() > 0) {
				EditData data = new EditData();
				data.type = 0;
				data.inputStr = json;
				text.add(data);
			}
			return text;
		}
	}

	/**
	 * 同 parseEditData
	 */
	public static List<EditData> parse(String json, int imageCount) {
		return parseEditData(json, imageCount);
	}

	public static PostGraftData parseGraftData(String json) {
		try {
			PostGraftData data = new Gson().fromJson(json, PostGraftData.class);
			return data == null ? new PostGraftData() : data;
		} catch (Exception e) {
			return new PostGraftData();
		}
	}

	public static String graftDataToJson(PostGraftData data) {
		return new Gson().toJson(data);
	}
}
