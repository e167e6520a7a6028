/*
 * Parses dynamic-feed responses three ways through JsonParser: the results page into the caller's
 * list, the header object into one item, and the scan array into a list.
 */
package com.dalvario.dgq.json.parser;

import com.dalvario.dgq.entity.PostDanymic;
import com.dalvario.dgq.httpclient.JsonParser;

import org.json.JSONObject;

import java.util.List;

/**
 * 动态的解析：c（数据）里的 results 为一页动态，header 为页头一条，scan 为“看过我”的人
 */
public class DynamicParser {

	public static List<PostDanymic> parseList(List<PostDanymic> list, Object data) {
		return JsonParser.parseList(data, PostDanymic.class, list);
	}

	/**
	 * 页头一条；没有时为 null
	 */
	public static PostDanymic parseItem(PostDanymic item, Object data) {
		// Data that is not a JSON object, or that has no header object, yields null rather than an
		// exception.
		try {
			JSONObject header = new JSONObject(String.valueOf(data)).optJSONObject("header");
			return header == null ? null : JsonParser.parseObject(header, PostDanymic.class);
		} catch (Exception e) {
			return null;
		}
	}

	public static List<PostDanymic> parseScanList(List<PostDanymic> list, Object data) {
		// If the data is not a JSON object, the caller's list is returned as it was passed.
		try {
			return JsonParser.parseList(new JSONObject(String.valueOf(data)), PostDanymic.class, "scan", list);
		} catch (Exception e) {
			return list;
		}
	}
}
