package com.dalvario.app.dbmanager.dao;

import java.math.BigDecimal;

/**
 * Rounds to one decimal, half up.
 */
public class RoundUtil {
    public static float round(float value) {
        return new BigDecimal(Float.toString(value)).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
    }
}
