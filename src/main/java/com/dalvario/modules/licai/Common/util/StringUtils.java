/*
 * A null array, or any element that is null or only whitespace, counts as empty; an empty array
 * returns false.
 */
package com.dalvario.modules.licai.Common.util;

/**
 * 字符串判空
 */
public class StringUtils {

    /**
     * 任意一个为 null 或空串时返回 true
     */
    public static boolean isEmpty(String[] values) {
        if (values == null) {
            return true;
        }
        for (String value : values) {
            if (value == null || value.trim().length() == 0) {
                return true;
            }
        }
        return false;
    }
}
