// Stand-in for the GDT (Tencent Youlianghui) ad SDK: native ads. There are no ads in this build: each loadAD posts the
// listener's onNoAD to the main thread.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.comm.util.AdError;

import java.util.List;

public class NativeAD {
    private final NativeAdListener listener;

    public NativeAD(Context context, String appId, String posId, NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAD(int count) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onNoAD(new AdError(SplashAD.NO_AD_CODE, SplashAD.NO_AD_MESSAGE));
                }
            });
        }
    }

    public interface NativeAdListener {
        void onADLoaded(List<NativeADDataRef> list);

        void onNoAD(AdError adError);

        void onADError(NativeADDataRef adData, AdError adError);

        void onADStatusChanged(NativeADDataRef adData);
    }
}
