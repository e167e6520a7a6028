package com.dalvario.app.crypto;

import java.security.MessageDigest;

/**
 * 单向摘要(MD5，小写十六进制)：密码提交前的编码，也用作缓存键
 */
public class CryptoUtil2 {

    public static String encrypt(String content) {
        if (content == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(content.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 同 encrypt
     */
    public static String encode(String content) {
        return encrypt(content);
    }
}
