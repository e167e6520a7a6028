/*
 * Puts emoticon pictures over emoticon codes that are typed or pasted into the field, while the
 * code characters stay in the text. On each text change it first drops picture spans in the
 * changed range whose covered text is no longer a known code. Then, if characters were added, it
 * scans the whole text for every code in BaseApp.mEmoticonsId and adds a picture span wherever
 * none exists. EmoticonsTextView also uses replaceEmoticons.
 */
package com.dalvario.dgq.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Spannable;
import android.text.style.ImageSpan;
import android.util.AttributeSet;

import com.dalvario.base.BaseApp;

import java.util.Map;

/**
 * An input box that shows the app's emoticon codes (the names registered in BaseApp.mEmoticonsId)
 * as their pictures while keeping the codes in the text.
 */
public class EmoticonsEditText extends AppCompatEditText {

    public EmoticonsEditText(Context context) {
        super(context);
    }

    public EmoticonsEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmoticonsEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (getText() != null) {
            Spannable editable = getText();
            // If an edit lands inside a code, such as deleting one of its characters, the picture
            // would sit over text that is no longer a code. Spans like that are removed here.
            for (ImageSpan span : editable.getSpans(start, start + lengthAfter, ImageSpan.class)) {
                int spanStart = editable.getSpanStart(span);
                int spanEnd = editable.getSpanEnd(span);
                if (!BaseApp.mEmoticonsId.containsKey(editable.subSequence(spanStart, spanEnd).toString())) {
                    editable.removeSpan(span);
                }
            }
        }
        // A deletion cannot create a new code, so the scan runs only when lengthAfter is positive.
        if (lengthAfter > 0 && getText() != null) {
            replaceEmoticons(getContext(), getText(), (int) getTextSize());
        }
    }

    /**
     * Puts the picture of every emoticon code found in text over the code.
     */
    static void replaceEmoticons(Context context, Spannable text, int size) {
        String content = text.toString();
        for (Map.Entry<String, Integer> entry : BaseApp.mEmoticonsId.entrySet()) {
            String code = entry.getKey();
            if (code == null || code.length() == 0) {
                continue;
            }
            // Matches are found in a snapshot string. Its offsets still fit the text, because
            // adding spans does not change the characters.
            int index = content.indexOf(code);
            while (index >= 0) {
                // An existing picture span over a match means that match was handled before, so
                // repeated scans do not stack pictures on top of each other.
                ImageSpan[] spans = text.getSpans(index, index + code.length(), ImageSpan.class);
                if (spans.length == 0) {
                    Drawable drawable = context.getResources().getDrawable(entry.getValue());
                    // Square bounds the size of the text make the picture as tall as a line of
                    // text.
                    drawable.setBounds(0, 0, size, size);
                    text.setSpan(new ImageSpan(drawable), index, index + code.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // The search resumes after the end of the match, so overlapping occurrences are
                // skipped. For example, the code "aa" in "aaa" matches only at offset 0.
                index = content.indexOf(code, index + code.length());
            }
        }
    }
}
