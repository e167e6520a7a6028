/*
 * Reads the device's line-1 number through TelephonyManager and strips a leading +86, giving an
 * empty string when the service, the number or the permission is missing.
 */
package com.dalvario.dgq.util;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * 读本机手机号（SIM 卡的号码，去掉 +86）；读不到时为 ""
 */
public class PhoneNumberReader {
    private final Context context;

    public PhoneNumberReader(Context context) {
        this.context = context;
    }

    public String readPhone() {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String number = tm == null ? null : tm.getLine1Number();
            if (number == null) {
                return "";
            }
            // Only the first three characters are cut: "+86123" becomes "123", while "123" is
            // returned as it is.
            return number.startsWith("+86") ? number.substring(3) : number;
        } catch (SecurityException e) {
            return "";
        }
    }
}
