/*
 * Call setValueText first and then appendUnitText, because setting the value replaces any unit; a
 * null unit leaves the text as it is.
 */
package com.dalvario.modules.licai.common.util;

import android.widget.TextView;

/**
 * 数值加单位的显示：先放数值，再接上单位
 */
public class ViewTextUtil {

    public static void setValueText(TextView view, String text) {
        view.setText(text);
    }

    public static void appendUnitText(TextView view, String unit) {
        if (unit != null) {
            view.append(unit);
        }
    }
}
