package com.dalvario.dgq.view.praiseanima;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dalvario.app.R;

/**
 * The layer over a screen where a like's heart rises from the tapped point and fades out.
 */
public class FavorLayout extends RelativeLayout {
    private int startX;
    private int startY;

    public FavorLayout(Context context) {
        super(context);
    }

    public FavorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Where the next heart starts (screen coordinates of the tapped view). */
    public void setStartPosition(int x, int y) {
        int[] own = new int[2];
        getLocationOnScreen(own);
        startX = x - own[0];
        startY = y - own[1];
    }

    public void setStartPoint(int x, int y) {
        setStartPosition(x, y);
    }

    /** Adds one heart at the start point; it rises, fades and is removed. */
    public void addFavor() {
        final ImageView heart = new ImageView(getContext());
        heart.setImageResource(R.drawable.dgq_message_like);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.leftMargin = startX;
        params.topMargin = startY;
        addView(heart, params);
        heart.animate().translationY(-getHeight() / 3f).alpha(0f).setDuration(800).withEndAction(new Runnable() {
            @Override
            public void run() {
                removeView(heart);
            }
        });
    }
}
