/*
 * Click listener that calls a() on the a_4 object reached through the enclosing a$1 instance's a
 * field when that object is non-null, then reports the click to Sensors Data auto-tracking.
 */
package com.huawei.updatesdk.support.g;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class a$1$1 implements View.OnClickListener {
    final a$1 a_4;

    a$1$1(a$1 outer) {
        this.a_4 = outer;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (this.a_4.a.a_4 != null) {
            this.a_4.a.a_4.a();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
