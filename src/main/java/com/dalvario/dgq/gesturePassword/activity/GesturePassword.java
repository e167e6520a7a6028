package com.dalvario.dgq.gesturePassword.activity;

import com.dalvario.dgq.util.SharedPrefs;

import java.security.MessageDigest;

/**
 * Where the gesture lock's pattern is kept: only a SHA-256 digest of the pattern is stored, under
 * "gesture_password" in the app preferences.
 */
class GesturePassword {
    private static final String KEY = "gesture_password";

    static void save(String pattern) {
        SharedPrefs.getInstance().putString(KEY, digest(pattern));
    }

    static boolean matches(String pattern) {
        String saved = SharedPrefs.getInstance().getString(KEY, "");
        return saved.length() > 0 && saved.equals(digest(pattern));
    }

    private static String digest(String pattern) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(pattern.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
