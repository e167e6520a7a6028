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
}
