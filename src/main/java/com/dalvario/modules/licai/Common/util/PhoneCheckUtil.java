/*
 * Returns false for null; otherwise the whole string must match the pattern, so spaces or a
 * leading + fail.
 */
package com.dalvario.modules.licai.Common.util;

/**
 * 手机号格式：1 开头的 11 位数字
 */
public class PhoneCheckUtil {

    public static boolean isPhoneNumber(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }
}
