package com.dalvario.dgq.business.presenter;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.dalvario.base.BaseApp;
import com.dalvario.dgq.http.ApiParams;
import com.dalvario.dgq.http.HttpResponse;
import com.dalvario.dgq.http.RequestSender;

import java.util.List;
import java.util.Locale;

/**
 * 找工作、内荐页面的数据：start 取手机的位置（省、市、区），load 读回我的求职资料；结果交给 JobCallback
 */
public class InterViewPresenter {

    public interface JobCallback {
        /**
         * 定位结束；取不到位置时各项为空串
         */
        void onLocated(String province, String city, String district);

        /**
         * 我的求职资料读回（接口的整个返回）
         */
        void onProfileLoaded(Object data);
    }

    private final JobCallback callback;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean stopped;

    public InterViewPresenter(JobCallback callback) {
        this.callback = callback;
    }

    /**
     * 定位：取系统最近一次的位置（GPS、网络、被动），在后台线程反查省市区，结果在主线程交给 onLocated
     */
    public void start() {
        stopped = false;
        final Location location = lastKnownLocation();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String province = "";
                String city = "";
                String district = "";
                if (location != null && Geocoder.isPresent()) {
                    try {
                        List<Address> addresses = new Geocoder(BaseApp.getAppContext(), Locale.CHINA)
                                .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                        if (addresses != null && !addresses.isEmpty()) {
                            Address address = addresses.get(0);
                            province = text(address.getAdminArea());
                            city = text(address.getLocality());
                            district = text(address.getSubLocality());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                final String p = province, c = city, d = district;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!stopped) {
                            callback.onLocated(p, c, d);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * 停止：还没交出的定位结果不再交给页面
     */
    public void stop() {
        stopped = true;
    }

    /**
     * 读我的求职资料
     */
    public void load() {
        RequestSender.send(ApiParams.getUserJobInfo(), new HttpResponse() {
            @Override
            public void handleMessage(Object rs) {
                callback.onProfileLoaded(rs);
            }
        });
    }

    private static Location lastKnownLocation() {
        try {
            LocationManager manager = (LocationManager) BaseApp.getAppContext().getSystemService(Context.LOCATION_SERVICE);
            if (manager == null) {
                return null;
            }
            Location best = null;
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER,
                    LocationManager.PASSIVE_PROVIDER}) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
            return best;
        } catch (SecurityException e) {
            return null;
        }
    }

    private static String text(String s) {
        return s == null ? "" : s;
    }
}
