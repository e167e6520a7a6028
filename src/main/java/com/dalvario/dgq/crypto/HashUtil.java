package com.dalvario.dgq.crypto;

import com.dalvario.common.utils.Md5Util;

/**
 * 验证码的摘要（MD5，小写十六进制）：服务器回的是验证码的摘要，输入的验证码同样取摘要再比
 */
public class HashUtil {
    public static String hash(String content) {
        return Md5Util.encode(content);
    }
}
