/*
 * Treats NumberPicker's value as an index into a private copy of the text list. setData resets the
 * range to 0..size-1 with those texts displayed, and setDefault and getSelected set or read the
 * index. Value changes within range reach the OnSelectListener with the matching text.
 */
package com.dalvario.widget.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * A scrolling wheel of texts; the item under the middle line is the selected one. When the user
 * stops on an item the OnSelectListener hears its index and text.
 */
public class WheelView extends NumberPicker {
    private List<String> data = new ArrayList<String>();
    private OnSelectListener onSelectListener;

    public interface OnSelectListener {
        void endSelect(int id, String text);
    }

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Keeps the picker's inner text field from taking focus.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        // No wrapping, so the wheel stops at the first and last items.
        setWrapSelectorWheel(false);
        setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (onSelectListener != null && newVal >= 0 && newVal < data.size()) {
                    onSelectListener.endSelect(newVal, data.get(newVal));
                }
            }
        });
    }

    public void setData(List<String> data) {
        this.data = new ArrayList<String>(data);
        // Cleared first, so the old array never has to match the range while min and max change.
        setDisplayedValues(null);
        setMinValue(0);
        // An empty list still gets the range 0..0, so getSelected tests for emptiness and not the
        // value.
        setMaxValue(Math.max(0, this.data.size() - 1));
        if (!this.data.isEmpty()) {
            setDisplayedValues(this.data.toArray(new String[0]));
        }
    }

    public List<String> getData() {
        return data;
    }

    public void setDefault(int index) {
        if (index >= 0 && index < data.size()) {
            setValue(index);
        }
    }

    public int getSelected() {
        return data.isEmpty() ? -1 : getValue();
    }

    public String getSelectedText() {
        int selected = getSelected();
        return selected < 0 ? "" : data.get(selected);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }
}
