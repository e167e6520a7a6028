/*
 * Hashes a string through Md5Util; encrypt and encode are two names for the same one-way call.
 */
package com.dalvario.app.crypto;

import com.dalvario.common.utils.Md5Util;

/**
 * 单向摘要(MD5，小写十六进制)：密码提交前的编码，也用作缓存键
 */
public class CryptoUtil2 {

    public static String encrypt(String content) {
        return Md5Util.encode(content);
    }

    /**
     * 同 encrypt
     */
    public static String encode(String content) {
        return encrypt(content);
    }
}
