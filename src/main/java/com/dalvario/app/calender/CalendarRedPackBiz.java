/*
 * Requests a red-pack popup for the calendar screen and hands it to the view. The request is made
 * only when BaseApp.account_book is 0 and the stored "ot_red_pack_permission" flag is true. On
 * success the callback passes the returned OtpopupIinfo to mvpView.showRedPackPopup. Failures are
 * ignored, so the view is never told.
 */
package com.dalvario.app.calender;

import com.dalvario.base.BaseApp;
import com.dalvario.base.CustomBaseBiz;
import com.dalvario.dgq.util.SharedPrefs;
import com.dalvario.model.OtpopupIinfo;
import com.dalvario.retrofit.OnRequestCallback;
import com.dalvario.retrofit.Result;

public class CalendarRedPackBiz extends CustomBaseBiz<CalendarRedPackView> {

    public CalendarRedPackBiz(CalendarRedPackView mvpView) {
        super(mvpView);
    }

    public void requestRedPack() {
        boolean hasRedPack = SharedPrefs.getInstance().getBoolean("ot_red_pack_permission", false);
        if (BaseApp.account_book == 0 && hasRedPack) {
            httpRequestDetail(jjbApiStores.getRedPack(), new OnRequestCallback<OtpopupIinfo>() {
                @Override
                public void onSuccess(OtpopupIinfo otpopupIinfo, Result result) {
                    showRedPack(otpopupIinfo, result);
                }

                // Helper on the anonymous callback, reached only from onSuccess; the Result
                // argument is not used.
                public void showRedPack(OtpopupIinfo otpopupIinfo, Result result) {
                    mvpView.showRedPackPopup(otpopupIinfo);
                }

                @Override
                public void onFailure(int exceptCode, String msg) {
                }
            });
        }
    }
}
