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

    /** dp 换成像素（四舍五入） */
    public static int dip2px(float dp) {
        return (int) (dp * BaseApp.getAppContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    /** 同 dip2px */
    public static int dp2px(float dp) {
        return dip2px(dp);
    }

    /** 网络是否可用（同 DeviceInfo.isNetworkAvailable） */
    public static boolean isNetworkAvailable() {
        return DeviceInfo.isNetworkAvailable();
    }
}
