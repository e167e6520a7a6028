/*
 * String checks: isEmpty treats null, zero length and the literal text "null" as empty, and isSame
 * compares with equals, counting two nulls as equal.
 */
package com.dalvario.common.utils;

/**
 * 字符串判空
 */
public class TextUtil {

    /**
     * null、空串或 "null" 都视为空
     */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0 || "null".equals(str.toString());
    }

    /**
     * 两个字符串内容相同（都为 null 也算相同）
     */
    public static boolean isSame(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
