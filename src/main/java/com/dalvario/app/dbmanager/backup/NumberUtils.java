/*
 * Small numeric helpers: rounding a float to two decimal places, printing whole doubles without a
 * fraction, and checking that a string holds only digits.
 */
package com.dalvario.app.dbmanager.backup;

import com.dalvario.util.StringUtil;

import java.math.BigDecimal;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NumberUtils {
	/*
	 * 保留两位小数
	 * */
	public static float roundToTwoDecimals(float number) {
		if (!Float.isNaN(number)) {
			// Going through the float's decimal text rounds the value as printed, e.g. 3.14159f
			// gives 3.14; NaN or infinite input returns 0.
			double doubleValue = Double.parseDouble(String.valueOf(number));
			if (Double.isInfinite(doubleValue) || Double.isNaN(doubleValue)) {
				return 0f;
			}
			float result = new BigDecimal(doubleValue).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
			if (Float.isNaN(result)) {
				return 0f;
			}
			return result;
		} else {
			return 0f;
		}
	}

	public static String toPlainString(double num) {
		// Whole values drop the fraction: 5.0 gives "5", while 5.25 stays "5.25".
		if (Math.round(num) - num == 0) {
			return String.valueOf((long) num);
		}
		return String.valueOf(num);
	}

	/**
	 * 利用正则表达式判断字符串是否是数字
	 */
	public static boolean isNumeric(String str) {
		// Only digits match after trimming, so signs, decimal points and empty strings are
		// rejected.
		Pattern pattern = Pattern.compile("[0-9]*");
		if(pattern != null){
			if (!StringUtil.isEmpty(str)) {
				Matcher isNum = pattern.matcher(str.trim());
				if (!isNum.matches()) {
					return false;
				}
				return true;
			} else {
				return false;
			}
		}else{
			return false;
		}
	}
}
