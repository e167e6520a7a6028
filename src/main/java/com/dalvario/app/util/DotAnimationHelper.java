package com.dalvario.app.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * Draws the eye to a new-message mark: the view pops up (grows and shrinks back) a few times.
 */
public class DotAnimationHelper {

    private DotAnimationHelper() {
    }

    public static void animate(View view) {
        if (view == null) {
            return;
        }
        ScaleAnimation animation = new ScaleAnimation(1.0f, 1.3f, 1.0f, 1.3f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(300);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(3);
        view.startAnimation(animation);
    }

    /**
     * Same as animate.
     */
    public static void start(View view) {
        animate(view);
    }
}
