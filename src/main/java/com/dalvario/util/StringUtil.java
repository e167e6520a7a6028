/*
 * Null-tolerant string checks in which the literal text "null" also counts as empty.
 */
package com.dalvario.util;

import android.support.annotation.Nullable;

/**
 * 字符串工具
 */
public class StringUtil {

    /**
     * @param str 如果为空（null，空串，"null"）
     * @return true
     */
    public static boolean isEmpty(@Nullable CharSequence str) {
        // contentEquals is case-sensitive, so "null" is empty but "NULL" is not.
        return str == null || str.length() == 0 || "null".contentEquals(str);
    }

    /**
     * 判断两个string是否相等且为非空
     */
    public static boolean isEqualNonEmpty(String stringA, String stringB) {
        if (isEmpty(stringA) || isEmpty(stringB)) {
            return false;
        }
        return stringA.equals(stringB);
    }

}
