package com.dalvario.app.logic;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * One request of the old interface: its method name and parameters, sent as their JSON
 * ({"method": name, ...}).
 */
public class RequestParams {
	private final Map<String, Object> params = new HashMap<String, Object>();

	public RequestParams(String method) {
		params.put("method", method);
	}

	public RequestParams put(String key, Object value) {
		params.put(key, value);
		return this;
	}

	@Override
	public String toString() {
		return new Gson().toJson(params);
	}
}
