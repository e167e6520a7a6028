/*
 * Shows text with its emoticon codes drawn as pictures. It copies the text into a SpannableString,
 * runs EmoticonsEditText.replaceEmoticons over the copy at the current text size, and sets the
 * result as spannable text.
 */
package com.dalvario.dgq.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableString;
import android.util.AttributeSet;

/**
 * A text view that shows the app's emoticon codes as their pictures (as EmoticonsEditText does for input).
 */
public class EmoticonsTextView extends AppCompatTextView {

    public EmoticonsTextView(Context context) {
        super(context);
    }

    public EmoticonsTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmoticonsTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Null or empty text skips the scan and is passed through unchanged.
        if (text == null || text.length() == 0) {
            super.setText(text, type);
            return;
        }
        SpannableString spannable = new SpannableString(text);
        EmoticonsEditText.replaceEmoticons(getContext(), spannable, (int) getTextSize());
        // Pictures are sized from getTextSize at the time setText is called.
        super.setText(spannable, BufferType.SPANNABLE);
    }
}
