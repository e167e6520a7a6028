package com.dalvario.dgq;

import com.dalvario.dgq.httpclient.HttpCallback;

/**
 * 老接口请求的回调（status/msg/data）：成功交给 onSuccess，失败交给 onFailure
 */
public abstract class RequestCallBack extends HttpCallback {
}
