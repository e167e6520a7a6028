package com.dalvario.app.calender;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;

/**
 * Layout animations of the grids: children slide in from one side, one after another.
 */
public class LayoutAnimations {

	/**
	 * "L": the children come in from the left; any other direction from the right.
	 */
	public static LayoutAnimationController createLayoutAnimation(String direction) {
		return slide("L".equalsIgnoreCase(direction) ? -1f : 1f);
	}

	public static LayoutAnimationController currentMonthAnimation() {
		AlphaAnimation fade = new AlphaAnimation(0f, 1f);
		fade.setDuration(200);
		return new LayoutAnimationController(fade, 0.05f);
	}

	/** The next month comes in from the right. */
	public static LayoutAnimationController nextMonthAnimation() {
		return slide(1f);
	}

	/** The previous month comes in from the left. */
	public static LayoutAnimationController previousMonthAnimation() {
		return slide(-1f);
	}

	private static LayoutAnimationController slide(float fromX) {
		AnimationSet set = new AnimationSet(true);
		set.addAnimation(new AlphaAnimation(0f, 1f));
		set.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_SELF, fromX, Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f));
		set.setDuration(200);
		return new LayoutAnimationController(set, 0.05f);
	}

	// The salary bill's years: the earlier year comes in from the left, the later from the right
	public static LayoutAnimationController getLeftAnimation() {
		return previousMonthAnimation();
	}

	public static LayoutAnimationController getRightAnimation() {
		return nextMonthAnimation();
	}
}
