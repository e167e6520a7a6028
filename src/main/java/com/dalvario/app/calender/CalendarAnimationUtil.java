package com.dalvario.app.calender;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;

/**
 * Layout animations for lists that switch to another period: the rows slide in from the left
 * (earlier period) or from the right (later period), one after the other.
 */
public class CalendarAnimationUtil {

    /**
     * Rows slide in from the left.
     */
    public static LayoutAnimationController getDefaultLayoutAnimation() {
        return slideIn(-1f);
    }

    /**
     * Rows slide in from the right.
     */
    public static LayoutAnimationController getNextLayoutAnimation() {
        return slideIn(1f);
    }

    /**
     * Items fade in one after the other.
     */
    public static LayoutAnimationController createLayoutAnimation() {
        AlphaAnimation alpha = new AlphaAnimation(0f, 1f);
        alpha.setDuration(200);
        LayoutAnimationController controller = new LayoutAnimationController(alpha, 0.1f);
        controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
        return controller;
    }

    private static LayoutAnimationController slideIn(float fromXDelta) {
        AnimationSet set = new AnimationSet(true);
        TranslateAnimation translate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, fromXDelta,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        translate.setDuration(250);
        set.addAnimation(translate);
        AlphaAnimation alpha = new AlphaAnimation(0f, 1f);
        alpha.setDuration(250);
        set.addAnimation(alpha);
        LayoutAnimationController controller = new LayoutAnimationController(set, 0.15f);
        controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
        return controller;
    }
}
