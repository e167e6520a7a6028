package com.dalvario.dgq.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 内荐进度里各步的时间：提交时间（秒）往后 days 天，显示为 月-日 时:分
 */
public class TimeFormatter {

    public static String format(long createAt, int days) {
        long millis = (createAt + days * 24L * 3600L) * 1000L;
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }
}
