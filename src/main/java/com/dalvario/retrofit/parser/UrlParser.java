package com.dalvario.retrofit.parser;

import okhttp3.HttpUrl;

/**
 * 把请求地址换到某个域名下的解析器
 */
public interface UrlParser {

    /**
     * @param domainUrl 域名的基础地址（可带路径前缀）
     * @param url       原请求地址
     * @return 换到 domainUrl 下的地址
     */
    HttpUrl parseUrl(HttpUrl domainUrl, HttpUrl url);
}
