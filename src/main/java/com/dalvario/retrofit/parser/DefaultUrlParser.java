/*
 * Moves a request onto a configured base address, keeping everything of the request except its
 * scheme, host, port and path prefix.
 */
package com.dalvario.retrofit.parser;

import okhttp3.HttpUrl;

/**
 * 默认解析器：协议、主机、端口取域名地址的，路径是域名地址的路径前缀加上原请求的路径，查询参数保留原请求的。
 */
public class DefaultUrlParser implements UrlParser {

    @Override
    public HttpUrl parseUrl(HttpUrl domainUrl, HttpUrl url) {
        // Without a domain URL, the request goes out unchanged.
        if (domainUrl == null) return url;
        HttpUrl.Builder builder = url.newBuilder()
                .scheme(domainUrl.scheme())
                .host(domainUrl.host())
                .port(domainUrl.port());
        StringBuilder path = new StringBuilder();
        for (String segment : domainUrl.encodedPathSegments()) {
            if (segment.length() > 0) path.append('/').append(segment);
        }
        // Segments stay encoded and go into encodedPath, so a %20 in the request path is not
        // encoded a second time.
        for (String segment : url.encodedPathSegments()) {
            if (segment.length() > 0) path.append('/').append(segment);
        }
        // encodedPath rejects a path that does not start with '/', so an empty join falls back to
        // the root path.
        if (path.length() == 0) path.append('/');
        return builder.encodedPath(path.toString()).build();
    }
}
