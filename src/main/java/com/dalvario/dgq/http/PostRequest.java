package com.dalvario.dgq.http;

/**
 * 帖子操作的一个请求：老接口的参数串
 */
public class PostRequest {
	private final String params;

	public PostRequest(String params) {
		this.params = params;
	}

	public String getParams() {
		return params;
	}
}
