/*
 * Callback the overtime red-packet logic uses to show its popup.
 */
package com.dalvario.app.calender;

import com.dalvario.model.OtpopupIinfo;

/**
 * 日历页的加班红包（CalendarRedPackBiz）：服务器给了红包时弹出它
 */
public interface CalendarRedPackView {
    void showRedPackPopup(OtpopupIinfo otpopupIinfo);
}
