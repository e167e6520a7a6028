package com.dalvario.dgq.file;

import java.security.MessageDigest;

/**
 * Turns a cache name into the file name it is stored under (md5 hex of the name).
 */
public class CacheKey {

    public static String get(String name) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] bytes = md.digest(String.valueOf(name).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return name;
        }
    }
}
