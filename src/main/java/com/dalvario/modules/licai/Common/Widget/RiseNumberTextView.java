package com.dalvario.modules.licai.Common.Widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.math.BigDecimal;

/**
 * A number that counts up from 0 to its target over the set duration. The end flag tells an
 * animation already running that its value is final.
 */
public class RiseNumberTextView extends TextView {
    private long duration = 1000;
    private boolean endFlag;
    private ValueAnimator floatAnim = ValueAnimator.ofFloat(0f, 0f);

    public RiseNumberTextView(Context context) {
        super(context);
    }

    public RiseNumberTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setEndFlag(boolean endFlag) {
        this.endFlag = endFlag;
    }

    public ValueAnimator getFloatAnim() {
        return floatAnim;
    }

    /** The same count-up, under the name the 小时工 screens call. */
    public void animateTo(float target) {
        riseTo(target);
    }

    /** Counts from 0 up to target; the last frame shows the target itself. */
    public void riseTo(final float target) {
        floatAnim.cancel();
        floatAnim = ValueAnimator.ofFloat(0f, target);
        floatAnim.setDuration(duration);
        floatAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = endFlag ? target : (Float) animation.getAnimatedValue();
                setText(new BigDecimal(Float.toString(value)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
            }
        });
        setText(new BigDecimal(Float.toString(target)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
        floatAnim.start();
    }
}
