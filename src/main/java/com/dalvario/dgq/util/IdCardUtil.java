package com.dalvario.dgq.util;

import android.util.Base64;

import java.nio.charset.Charset;
import java.util.Calendar;

/**
 * 18 位居民身份证号：格式与校验码，按出生日期算年龄，提交时的编码
 */
public class IdCardUtil {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * 17 位数字加一位校验码（数字或 X），出生日期合法，校验码正确
     */
    public static boolean isValid(String idcard) {
        if (idcard == null || !idcard.matches("\\d{17}[0-9Xx]")) {
            return false;
        }
        int year = Integer.parseInt(idcard.substring(6, 10));
        int month = Integer.parseInt(idcard.substring(10, 12));
        int day = Integer.parseInt(idcard.substring(12, 14));
        if (month < 1 || month > 12 || day < 1 || day > 31 || year < 1900) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idcard.charAt(i) - '0') * WEIGHTS[i];
        }
        return Character.toUpperCase(idcard.charAt(17)) == CHECK_CODES[sum % 11];
    }

    /**
     * 周岁（按今天的日期）
     */
    public static String getAge(String idcard) {
        int year = Integer.parseInt(idcard.substring(6, 10));
        int month = Integer.parseInt(idcard.substring(10, 12));
        int day = Integer.parseInt(idcard.substring(12, 14));
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - year;
        int nowMonth = now.get(Calendar.MONTH) + 1;
        if (nowMonth < month || (nowMonth == month && now.get(Calendar.DAY_OF_MONTH) < day)) {
            age--;
        }
        return String.valueOf(age);
    }

    /**
     * 提交时和号码一起发送的编码形式
     */
    public static String encrypt(String idcard) {
        return Base64.encodeToString(idcard.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP);
    }
}
