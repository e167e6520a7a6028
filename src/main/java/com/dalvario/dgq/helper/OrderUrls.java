/*
 * Builds the order-page URL parameter: the UTF-8 bytes become single-line Base64, which is then
 * URL-encoded so that its '+', '/' and '=' survive in a query.
 */
package com.dalvario.dgq.helper;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 订单页地址的参数：JSON 串 Base64 后再 URL 编码
 */
public class OrderUrls {

    public static String encode(String params) {
        try {
            String base64 = Base64.encodeToString(params.getBytes("UTF-8"), Base64.NO_WRAP);
            return URLEncoder.encode(base64, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }
}
