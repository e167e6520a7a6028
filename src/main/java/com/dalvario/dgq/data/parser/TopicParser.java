/*
 * Every entry point ends in the static parseTopics or reads data.topic. The constructors keep no
 * state, so one instance, or none for the static method, serves any number of calls.
 */
package com.dalvario.dgq.data.parser;

import android.content.Context;

import com.dalvario.dgq.entity.TopicDetail;
import com.dalvario.dgq.httpclient.JsonParser;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈子（话题）名单的解析：老接口返回的 data.results（或 data 本身为数组）转成 TopicDetail 追加到列表后
 */
public class TopicParser {

	public TopicParser(Context context) {
	}

	public TopicParser() {
	}

	/**
	 * 这一页的圈子追加到 topics，返回 topics（topics 为 null 时新建：轮播话题的共用列表开始时没有）
	 */
	public static List<TopicDetail> parseTopics(List<TopicDetail> topics, Object result) {
		if (topics == null) {
			topics = new ArrayList<TopicDetail>();
		}
		// Because a null list is replaced, callers must keep the returned list.
		return JsonParser.parseList(ListMerger.dataOf(result), TopicDetail.class, topics);
	}

	/**
	 * 同 parseTopics；bound 与 appData 为页面的状态，不影响解析
	 */
	public List<TopicDetail> parseTopics(List<TopicDetail> topics, Object result, boolean bound, Object appData) {
		return parseTopics(topics, result);
	}

	/**
	 * 返回里的 data.topic（一个圈子的资料），没有时为 null
	 */
	public TopicDetail parseTopicDetail(Object result, Object appData) {
		try {
			Object data = ListMerger.dataOf(result);
			// When data is an array or not JSON, the constructor throws and the method returns
			// null.
			JSONObject topic = new JSONObject(String.valueOf(data)).optJSONObject("topic");
			return topic == null ? null : JsonParser.parseObject(topic, TopicDetail.class);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 这一页的圈子（新的列表）
	 */
	public List<TopicDetail> parse(Object result) {
		// Always starts from an empty list, so earlier pages are not included.
		return parseTopics(new ArrayList<TopicDetail>(), result);
	}
}
