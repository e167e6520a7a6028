/*
 * Tab title for MagicIndicator's CommonNavigator: a FrameLayout holding a centred title TextView
 * and a badge TextView laid over its top-right corner. The navigator calls onSelected and
 * onDeselected to swap the title colour. The owner sets the text and calls setMessageCount to show
 * or hide the badge.
 */
package com.dalvario.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * A tab title with a red unread-count badge at its top right. The badge is hidden for a count of
 * 0 and shows "99+" above 99.
 */
public class DotTitle extends FrameLayout implements IPagerTitleView {
    /**
     * Title colour while the tab is not current; SELECTED_COLOR replaces it while selected.
     */
    private static final int NORMAL_COLOR = Color.parseColor("#666666");
    private static final int SELECTED_COLOR = Color.parseColor("#046fdb");

    private final TextView titleText;
    private final TextView countText;

    public DotTitle(Context context) {
        super(context);
        // 16dp of padding on each side widens the tab.
        int padding = UIUtil.dip2px(context, 16);
        setPadding(padding, 0, padding, 0);

        titleText = new TextView(context);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleText.setTextColor(NORMAL_COLOR);
        titleText.setGravity(Gravity.CENTER);
        addView(titleText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

        countText = new TextView(context);
        countText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        countText.setTextColor(Color.WHITE);
        countText.setGravity(Gravity.CENTER);
        int badgePadding = UIUtil.dip2px(context, 4);
        countText.setPadding(badgePadding, 0, badgePadding, 0);
        // The minimum width equals the 16dp badge height, so with the 8dp corner radius a
        // one-digit count shows as a circle.
        countText.setMinWidth(UIUtil.dip2px(context, 16));
        GradientDrawable badge = new GradientDrawable();
        badge.setColor(Color.parseColor("#e8544c"));
        badge.setCornerRadius(UIUtil.dip2px(context, 8));
        countText.setBackgroundDrawable(badge);
        LayoutParams badgeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, UIUtil.dip2px(context, 16),
                Gravity.TOP | Gravity.RIGHT);
        badgeParams.topMargin = UIUtil.dip2px(context, 6);
        // The negative right margin pushes the badge 12dp past the frame's right edge;
        // setClipChildren(false) below lets that overhanging part still draw.
        badgeParams.rightMargin = -UIUtil.dip2px(context, 12);
        addView(countText, badgeParams);
        setClipChildren(false);
        // Hidden until a positive count arrives.
        countText.setVisibility(GONE);
    }

    public void setText(CharSequence text) {
        titleText.setText(text);
    }

    public void setMessageCount(int count) {
        // Zero or a negative count hides the badge; 5 shows "5" and 100 shows "99+".
        if (count <= 0) {
            countText.setVisibility(GONE);
        } else {
            countText.setVisibility(VISIBLE);
            countText.setText(count > 99 ? "99+" : String.valueOf(count));
        }
    }

    @Override
    public void onSelected(int index, int totalCount) {
        titleText.setTextColor(SELECTED_COLOR);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        titleText.setTextColor(NORMAL_COLOR);
    }

    /**
     * Scroll-progress callbacks do nothing, so the colour changes only on select and deselect.
     */
    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
    }
}
