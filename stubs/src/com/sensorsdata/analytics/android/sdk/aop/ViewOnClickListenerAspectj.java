// Stand-in for the Sensors Analytics AspectJ click aspect (com.sensorsdata.analytics.android.sdk.aop, not in the
// served SensorsAnalyticsSDK 4.3.6): the code's woven onClick bodies hand their join point here; the clicked view
// (the first argument) is passed on to the served SensorsDataAutoTrackHelper.trackViewOnClick.
package com.sensorsdata.analytics.android.sdk.aop;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.aspectj.lang.JoinPoint;

public class ViewOnClickListenerAspectj {
    private static final ViewOnClickListenerAspectj instance = new ViewOnClickListenerAspectj();

    public static ViewOnClickListenerAspectj aspectOf() {
        return instance;
    }

    public void onViewClickAOP(JoinPoint joinPoint) {
        Object[] args = joinPoint == null ? null : joinPoint.getArgs();
        if (args != null && args.length > 0 && args[0] instanceof View) {
            SensorsDataAutoTrackHelper.trackViewOnClick((View) args[0]);
        }
    }
}
