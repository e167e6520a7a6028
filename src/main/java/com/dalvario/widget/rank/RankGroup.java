/*
 * Builds a horizontal, vertically centred row holding one white 10sp TextView. setRank writes
 * "Lv." plus the number into it and swaps its background to the drawable that
 * RankBackgroundResolver picks for that rank.
 */
package com.dalvario.widget.rank;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.dgq.view.helper.RankBackgroundResolver;

/**
 * The user's level badge: "Lv.N" on a background that changes with the level.
 */
public class RankGroup extends LinearLayout {
    private TextView rankText;
    private int rank;

    public RankGroup(Context context) {
        this(context, null);
    }

    public RankGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        rankText = new TextView(context);
        rankText.setTextColor(Color.WHITE);
        rankText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        // 4dp of side padding converted to pixels; at density 3 that is 12px.
        int padding = (int) (4 * context.getResources().getDisplayMetrics().density);
        rankText.setPadding(padding, 0, padding, 0);
        addView(rankText);
        // Starts at rank 0, so the badge shows "Lv.0" with its background before any caller sets a
        // rank.
        setRank(0);
    }

    public void setRank(int rank) {
        this.rank = rank;
        rankText.setText("Lv." + rank);
        rankText.setBackgroundResource(RankBackgroundResolver.getRankBackground(rank));
    }

    public int getRank() {
        return rank;
    }
}
