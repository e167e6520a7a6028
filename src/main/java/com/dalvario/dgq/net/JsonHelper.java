/*
 * Forwards a single-field lookup in an old-style answer to RequestHelper2.getValue and returns its
 * string.
 */
package com.dalvario.dgq.net;

/**
 * 老接口返回里的一个值（同 RequestHelper2.getValue：先找 data 下，再找最外层；没有时为空串）
 */
public class JsonHelper {

	public static String getField(Object answer, String key) {
		return RequestHelper2.getValue(answer, key);
	}
}
