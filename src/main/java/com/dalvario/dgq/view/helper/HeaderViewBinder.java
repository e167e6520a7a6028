/*
 * Toggles the badge background and the rank text together from whether rankIcon has text, and only
 * then loads the icon URL into hongImage through the shared ImageLoader with the app's display
 * options.
 */
package com.dalvario.dgq.view.helper;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.dgq.image.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 帖子头部的榜单标志：作者上了榜（有榜单图标）时显示红色底和图标，否则收起
 */
public class HeaderViewBinder {

    public static void bind(Context context, TextView rankText, ImageView hongImage, LinearLayout hongBackground,
                            String rankIcon) {
        // Null and empty both count as not on the list.
        boolean onList = rankIcon != null && rankIcon.length() > 0;
        hongBackground.setVisibility(onList ? View.VISIBLE : View.GONE);
        rankText.setVisibility(onList ? View.VISIBLE : View.GONE);
        if (onList) {
            ImageLoader.getInstance().displayImage(rankIcon, hongImage, ImageOptions.getInstance().getDisplayOptions());
        }
    }
}
