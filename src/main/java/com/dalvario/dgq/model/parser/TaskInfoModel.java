/*
 * Both methods first unwrap the reply with ListMerger.dataOf. parseTaskList turns that data into
 * the list of shareable posts. parseTaskDetail copies the daily share status and end time into the
 * detail object it is given.
 */
package com.dalvario.dgq.model.parser;

import com.dalvario.dgq.data.parser.ListMerger;
import com.dalvario.dgq.httpclient.JsonParser;
import com.dalvario.dgq.postList.model.JjbPostDetail;

import org.json.JSONObject;

import java.util.List;

/**
 * 每日分享任务的解析：data.results 为可分享的帖子，data 本身带今天的分享状态和剩余秒数
 */
public class TaskInfoModel {

	public static List<JjbPostDetail> parseTaskList(List<JjbPostDetail> list, Object result) {
		// The result is whatever JsonParser.parseList returns for the given list.
		return JsonParser.parseList(ListMerger.dataOf(result), JjbPostDetail.class, list);
	}

	public static JjbPostDetail parseTaskDetail(JjbPostDetail detail, Object result) {
		// If the data is not a JSON object, the exception is swallowed and the detail comes back
		// untouched. If the object parses but a key is missing, optInt writes 0 into that field.
		try {
			JSONObject data = new JSONObject(String.valueOf(ListMerger.dataOf(result)));
			detail.daily_share_status = data.optInt("daily_share_status");
			detail.daily_share_endtime = data.optInt("daily_share_endtime");
		} catch (Exception e) {
			// no task state: it stays as it was
		}
		return detail;
	}
}
