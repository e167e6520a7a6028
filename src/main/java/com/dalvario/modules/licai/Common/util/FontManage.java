package com.dalvario.modules.licai.Common.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;

/**
 * Appends a unit in a smaller size after a figure: percent is the unit's size against the figure's.
 */
public class FontManage {
    public static void appendUnit(TextView textView, String unit, int percent) {
        SpannableStringBuilder text = new SpannableStringBuilder(textView.getText());
        int start = text.length();
        text.append(unit);
        text.setSpan(new RelativeSizeSpan(percent / 100f), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(text);
    }
}
