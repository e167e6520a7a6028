/*
 * Hashes a password with MD5 over its UTF-8 bytes into 32 lowercase hex characters; null gives an
 * empty string.
 */
package com.dalvario.dgq.encrypt;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 聊天登录用的密码：服务器给的密码取 MD5（32 位小写十六进制）
 */
public class PasswordEncoder {

    public static String encode(String password) {
        if (password == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(password.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xFF turns a negative byte into its unsigned value, so byte -1
                // prints as ff.
                sb.append(String.format("%02x", b & 0xFF));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return password;
        }
    }
}
