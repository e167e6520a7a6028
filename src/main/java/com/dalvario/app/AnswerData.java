package com.dalvario.app;

import org.json.JSONException;
import org.json.JSONObject;

/** The data object of an old-interface answer ({status, msg, data}), empty when it has none (SalaryRecordNewActivity's callbacks). */
final class AnswerData {
	static JSONObject of(Object answer) {
		try {
			JSONObject data = new JSONObject(String.valueOf(answer)).optJSONObject("data");
			return data == null ? new JSONObject() : data;
		} catch (JSONException e) {
			return new JSONObject();
		}
	}
}
