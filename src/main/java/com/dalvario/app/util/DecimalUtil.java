package com.dalvario.app.util;

import java.math.BigDecimal;

/**
 * Money and hour figures rounded to two decimals, half up.
 */
public class DecimalUtil {
    public static float round(float value) {
        return new BigDecimal(Float.toString(value)).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
    }
}
