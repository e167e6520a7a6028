package com.dalvario.app.format;

import com.dalvario.app.dbmanager.backup.NumberUtils;

/**
 * Amounts and hours as shown: rounded to two decimals.
 */
public class MoneyFormatter {
	public static float format(float value) {
		return NumberUtils.roundToTwoDecimals(value);
	}
}
