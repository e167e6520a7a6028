/*
 * Builds the sign-in page's user entity from the reply's data and falls back to the entity passed
 * in.
 */
package com.dalvario.dgq.data.model;

import com.dalvario.dgq.data.parser.ListMerger;
import com.dalvario.dgq.entity.UserInfoEntity;
import com.dalvario.dgq.httpclient.JsonParser;

import org.json.JSONObject;

/**
 * 签到页的我（UserInfoEntity）从返回的 data 解析
 */
public class TaskInfoModel {

	public static UserInfoEntity parseUserInfo(UserInfoEntity entity, Object result) {
		try {
			// A null from dataOf becomes the text "null", which fails to parse as an object, so
			// the given entity is returned.
			UserInfoEntity parsed = JsonParser.parseObject(new JSONObject(String.valueOf(ListMerger.dataOf(result))),
					UserInfoEntity.class);
			return parsed == null ? entity : parsed;
		} catch (Exception e) {
			return entity;
		}
	}
}
