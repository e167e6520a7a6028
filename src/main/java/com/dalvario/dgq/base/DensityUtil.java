package com.dalvario.dgq.base;

import com.dalvario.base.BaseApp;
import com.dalvario.util.DisplayUtil;

/**
 * dp 与像素的换算（按应用的屏幕密度）
 */
public class DensityUtil {

    private DensityUtil() {
    }

    public static int dipToPx(int dp) {
        return DisplayUtil.dpToPx(BaseApp.getAppContext(), dp);
    }

    /** I28: dp 换成像素（小数 dp） */
    public static int dpToPx(float dp) {
        return DisplayUtil.dpToPx(BaseApp.getAppContext(), dp);
    }

    /** 网络是否可用（同 DeviceInfo.isNetworkAvailable） */
    public static boolean isNetworkAvailable() {
        return DeviceInfo.isNetworkAvailable();
    }
}
