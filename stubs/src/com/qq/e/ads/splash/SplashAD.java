// Stand-in for the GDT (Tencent Youlianghui) ad SDK: a splash ad. There are no ads in this build: the listener's onNoAD
// is posted to the main thread, as an ad request that found none, and nothing is shown.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

public class SplashAD {
    public static final int NO_AD_CODE = 6000;
    public static final String NO_AD_MESSAGE = "no ad: the ad SDK is not available in this build";

    public SplashAD(Activity activity, ViewGroup adContainer, View skipContainer, String appId, String posId,
            final SplashADListener listener, int fetchDelay) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onNoAD(new AdError(NO_AD_CODE, NO_AD_MESSAGE));
                }
            });
        }
    }
}
