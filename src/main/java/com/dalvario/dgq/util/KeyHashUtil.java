package com.dalvario.dgq.util;

/**
 * 签名用的摘要：字符串的 MD5（32 位小写十六进制）
 */
public class KeyHashUtil {

    public static String hash(String text) {
        return Md5Util2.md5(text);
    }
}
