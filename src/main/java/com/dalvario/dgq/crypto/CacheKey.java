package com.dalvario.dgq.crypto;

import com.dalvario.dgq.util.Md5Util2;

/**
 * 由请求参数生成缓存键/签名串：MD5 小写十六进制。
 */
public class CacheKey {

    private CacheKey() {
    }

    public static String generate(String value) {
        return Md5Util2.md5(value);
    }
}
