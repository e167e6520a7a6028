/*
 * Runtime exception whose message shows the rejected url, or a fixed marker text when it is null
 * or empty.
 */
package com.dalvario.retrofit.urlmanager;

import com.dalvario.util.StringUtil;

/**
 * 无效url异常
 */
public class InvalidUrlException extends RuntimeException {

    public InvalidUrlException(String url) {
        super("You've configured an invalid url : " + (StringUtil.isEmpty(url) ? "EMPTY_OR_NULL_URL" : url));
    }
}
