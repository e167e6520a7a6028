/*
 * Wraps LocationHelper for callers that want text results. start asks for a position and forwards
 * it to LbsListener, and stop sets a flag that blocks delivery. Because LocationHelper answers
 * inside requestLocation, the listener is called before start returns, so a stop made afterwards
 * comes too late to block that answer.
 */
package com.dalvario.dgq.location.lbs;

import com.dalvario.base.BaseApp;
import com.dalvario.dgq.location.baidu.LocationHelper;
import com.dalvario.model.BaiduLocation;

/**
 * 一次定位：start 后把纬度、经度、城市、地址交给 LbsListener（resultCode 0 成功，-1 失败）
 */
public class LbsLocator {

    public interface LbsListener {
        void OnLBSResult(int resultCode, String lat, String lng, String city, String address);
    }

    private final int mode;
    private final LbsListener listener;
    private boolean stopped;

    public LbsLocator(LbsListener listener) {
        this(0, listener);
    }

    /**
     * @param mode 调用方的定位用途编号（只用于区分调用方）
     */
    public LbsLocator(int mode, LbsListener listener) {
        this.mode = mode;
        this.listener = listener;
    }

    public void start() {
        // Resetting the flag lets the same locator be started again after stop.
        stopped = false;
        LocationHelper.getInstance(BaseApp.getAppContext()).requestLocation(new LocationHelper.LocationCallback() {
            @Override
            public void onLocation(BaiduLocation location) {
                if (!stopped && listener != null) {
                    // Coordinates become text through String.valueOf, so 31.2 arrives as "31.2"; a
                    // null city or address is passed on as an empty string.
                    listener.OnLBSResult(0, String.valueOf(location.lat), String.valueOf(location.lng),
                            location.city == null ? "" : location.city,
                            location.address == null ? "" : location.address);
                }
            }

            @Override
            public void onError(int errCode) {
                if (!stopped && listener != null) {
                    // On failure every text field is empty, so callers must check resultCode
                    // rather than the strings.
                    listener.OnLBSResult(-1, "", "", "", "");
                }
            }
        });
    }

    public void stop() {
        stopped = true;
    }
}
