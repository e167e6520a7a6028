package com.dalvario.dgq.http;

import com.dalvario.dgq.common.ApiRequest;

/**
 * 老接口的一次 POST 请求（参数串，如帖子操作），由 LoadingDialog 提交
 */
public class PostRequest extends ApiRequest {

    public PostRequest(String params) {
        super(params);
    }
}
