package com.dalvario.app.util;

/**
 * Number helpers for money and hour values.
 */
public class MoneyUtils {

    public static int add(int v1, int v2) {
        return v1 + v2;
    }

    /**
     * True for a plain decimal number such as "7", "07" or "12.5".
     */
    public static boolean isNumber(String str) {
        if (str == null) {
            return false;
        }
        return str.trim().matches("-?\\d+(\\.\\d+)?");
    }

    /**
     * A value rounded to two decimals: 12.345 gives 12.35.
     */
    public static float round(float value) {
        return Math.round(value * 100) / 100f;
    }
}
