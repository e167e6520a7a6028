/*
 * Number pad built in code. The constructor makes one horizontal row for each entry of KEYS and
 * one button for each key. Each button reports its label to the listener set through either
 * setter, and the pad itself edits no text.
 */
package com.dalvario.app.keboard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * The app's own number pad for amounts and hours: keys 1-9, ".", 0 and delete in four rows.
 * A key press goes to the OnKeyClickListener, which edits the text itself.
 */
public class KeyBoardNum extends LinearLayout {
    private static final String DELETE = "删除";
    /**
     * Four rows of three keys. The 删除 label marks the delete key, and the click handler compares
     * labels against DELETE, so changing this text changes both the shown key and the check.
     */
    private static final String[][] KEYS = {{"1", "2", "3"}, {"4", "5", "6"}, {"7", "8", "9"}, {".", "0", DELETE}};

    private OnKeyClickListener listener;

    public interface OnKeyClickListener {
        void onDeleteClick();

        void onNumberClick(String key);
    }

    public KeyBoardNum(Context context) {
        this(context, null);
    }

    public KeyBoardNum(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        for (String[] row : KEYS) {
            LinearLayout rowLayout = new LinearLayout(context);
            rowLayout.setOrientation(HORIZONTAL);
            for (final String key : row) {
                Button button = new Button(context);
                button.setText(key);
                button.setGravity(Gravity.CENTER);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicks made before a listener is set are dropped.
                        if (listener == null) {
                            return;
                        }
                        if (DELETE.equals(key)) {
                            listener.onDeleteClick();
                        } else {
                            listener.onNumberClick(key);
                        }
                    }
                });
                // A width of 0 with weight 1 gives the three keys of a row equal shares of its
                // width.
                rowLayout.addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            addView(rowLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setKbOnclickenster(OnKeyClickListener listener) {
        this.listener = listener;
    }

    /** The older screens hand their key listener over under this name. */
    public void setOnClickListener(OnKeyClickListener listener) {
        // Both setters write the same field, so the later call wins. This overload takes an
        // OnKeyClickListener and leaves the view's own click listener as it is.
        this.listener = listener;
    }
}
