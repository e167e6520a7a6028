/*
 * Forwards parameter strings to HttpClient2.request. sendWithImages can first upload images and
 * put their urls into the JSON parameters before sending.
 */
package com.dalvario.dgq.service;

import android.content.Context;

import com.dalvario.dgq.httpclient.HttpCallback;
import com.dalvario.dgq.httpclient.HttpClient2;

/**
 * Posts a parameter string of the old interface to the server.
 */
public class HttpHelper {
	public HttpHelper(Context context) {
	}

	public void request(String params, HttpCallback callback) {
		HttpClient2.request(params, callback);
	}

	// The older profile page SetIEditorialActivity
	/** 同 request */
	public void send(String params, HttpCallback callback) {
		request(params, callback);
	}

	/** 返回串中 key 的值（先找 data 下），没有时为空串 */
	public String parseField(Object result, String key) {
		return com.dalvario.dgq.net.RequestHelper2.getValue(result, key);
	}

	/**
	 * 先把图片逐张上传（ImageUploader），再把上传后的地址按 imageName 放进参数提交；images 为 null 时直接提交
	 */
	public void sendWithImages(final String params, final java.util.List<java.util.Map<String, Object>> images,
			boolean showLoading, String message, final HttpCallback callback) {
		if (images == null) {
			request(params, callback);
			return;
		}
		// Uploads run on a new thread, so the callback comes from the request made there. Each map
		// needs imagePath and imageName, and each file is uploaded with the "avatar" type; e.g.
		// imageName "head" puts "head": url into the JSON. If params isn't JSON or an upload
		// throws, the original params are sent as they are.
		new Thread(new Runnable() {
			public void run() {
				try {
					org.json.JSONObject json = new org.json.JSONObject(params);
					for (java.util.Map<String, Object> image : images) {
						com.dalvario.dgq.util.ImageUploader.Uploaded up = com.dalvario.dgq.util.ImageUploader.getInstance()
								.uploadFile(String.valueOf(image.get("imagePath")), "avatar");
						json.put(String.valueOf(image.get("imageName")), up.url);
					}
					HttpClient2.request(json.toString(), callback);
				} catch (Exception e) {
					HttpClient2.request(params, callback);
				}
			}
		}).start();
	}
}
