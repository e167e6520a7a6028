package com.dalvario.dgq.view;

import android.content.Context;
import android.util.AttributeSet;

import com.dalvario.widget.CircleImageView;

/**
 * The circle-cut image view under the name the 打工圈 screens use (user heads in lists and chats).
 */
public class RoundImageView extends CircleImageView {

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
