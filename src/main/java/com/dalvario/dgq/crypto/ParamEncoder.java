package com.dalvario.dgq.crypto;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * Http_Post 提交 data/reqKey 时对参数串的编码：UTF-8 后 Base64（不换行）。
 */
public class ParamEncoder {

    private ParamEncoder() {
    }

    public static String encode(String value) {
        if (value == null) return "";
        return Base64.encodeToString(value.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP);
    }
}
