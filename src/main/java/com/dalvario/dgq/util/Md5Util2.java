/*
 * Both signing digests go through md5, which turns null into an empty string before handing it to
 * Md5Util.encode, so md5Url and md5Signature differ only in name.
 */
package com.dalvario.dgq.util;

import com.dalvario.common.utils.Md5Util;

/**
 * 请求签名用的 MD5：SIGN-HOST 头（完整地址的摘要）与 Signature 头（排序拼接串的摘要），均为 32 位小写十六进制。
 */
public class Md5Util2 {

    private Md5Util2() {
    }

    /**
     * 完整请求地址的 MD5
     */
    public static String md5Url(String url) {
        return md5(url);
    }

    /**
     * 签名串的 MD5
     */
    public static String md5Signature(String value) {
        return md5(value);
    }

    public static String md5(String value) {
        return Md5Util.encode(value == null ? "" : value);
    }
}
