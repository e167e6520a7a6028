package com.dalvario.dgq.view.helper;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * The 红人 mark beside a user in a list: shown when the user's topMark is set (above 0), hidden
 * otherwise.
 */
public class TopMarkHelper {

    public static void showTopMark(Context context, LinearLayout markLayout, ImageView markImage, int topMark) {
        int visibility = topMark > 0 ? View.VISIBLE : View.GONE;
        markLayout.setVisibility(visibility);
        markImage.setVisibility(visibility);
    }
}
