package com.dalvario.dgq.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期串 yyyyMMdd 的解析（旧的日历判断一天在不在考勤周期里）；解析不了时为时间 0
 */
public class TimeFormatter {
	public static Date parseDate(String yyyyMMdd) {
		try {
			return new SimpleDateFormat("yyyyMMdd", Locale.US).parse(yyyyMMdd);
		} catch (ParseException e) {
			return new Date(0);
		}
	}
}
