/*
 * Holds per-request settings for the POST client. These are a base URL that defaults to
 * AppConfig.BASE_URL, cache and callback options, parameter maps, and the JSON field names used to
 * read the status, message, data and token from a response. It also holds a baseline status code
 * and an HTTP method name. Every accessor stores or returns its value as is, without validation.
 */
package com.dalvario.dgq.httpclient;

import com.dalvario.dgq.base.AppConfig;

import java.util.List;
import java.util.Map;

/**
 * Post文件请求的配置
 */
public class HttpConfig {

	/**
	 * Has no setter, so the token field name stays "token".
	 */
	public String getTokenKey() {
		return tokenKey;
	}

	private String baseUrl = AppConfig.BASE_URL;
	private boolean cacheEnabled = false; // 是否启用缓存
	private String callbackTag = "";
	private List<Map<String, Object>> imageList = null; // 需要处理的图片
	private Map<String, Object> params = null;
	private Map<String, Object> extraParams = null;
	private String sessionId = null;
	private boolean debugMode = false;
	private String signKey = "YOUR_SIGN_KEY"; // 需要拼接的sign秘钥
	private String payload = "";
	private String cacheKey;

	/**
	 * Default JSON field names; the setters let a caller read responses whose fields are named
	 * differently.
	 */
	private String statusKey = "status";
	private String msgKey = "msg";
	private String dataKey = "data";
	private String tokenKey = "token";

    /**
     * 返回的状态码基准值
     */
    private int errorCode = 0;
    /**
     * A free-form string, lowercase "post" by default; nothing here checks its value.
     */
    private String method = "post";

    public String getBaseUrl() {
		return baseUrl;
	}

	public void setBaseUrl(String baseUrl) {
		this.baseUrl = baseUrl;
	}

	public void setCacheEnabled(boolean cacheEnabled) {
		this.cacheEnabled = cacheEnabled;
	}

	public void setCallbackTag(String tag) {
		this.callbackTag = tag;
	}

	public Map<String, Object> getParams() {
		return params;
	}

	public void setParams(Map<String, Object> params) {
		this.params = params;
	}

	public Map<String, Object> getExtraParams() {
		return extraParams;
	}

	public void setExtraParams(Map<String, Object> extraParams) {
		this.extraParams = extraParams;
	}

	public String getCacheKey() {
		return cacheKey;
	}

	public void setCacheKey(String cacheKey) {
		this.cacheKey = cacheKey;
	}

	public String getPayload() {
		return payload;
	}

	public String getStatusKey() {
		return statusKey;
	}

	public void setStatusKey(String statusKey) {
		this.statusKey = statusKey;
	}

	public String getMsgKey() {
		return msgKey;
	}

	public void setMsgKey(String msgKey) {
		this.msgKey = msgKey;
	}

	public String getDataKey() {
		return dataKey;
	}

	public void setDataKey(String dataKey) {
		this.dataKey = dataKey;
	}

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
