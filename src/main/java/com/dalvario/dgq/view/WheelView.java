/*
 * Wraps NumberPicker as a non-wrapping text wheel. setItems copies the list and maps positions 0
 * to size − 1 onto the picker's values, which are shown as the strings. A change of value, a
 * setSeletion within range, and setting a listener each go through notifySelected. It reports the
 * value plus offset, together with the item at the raw value. So getSeletedIndex and the listener
 * differ by offset: with offset 1 and the third item chosen, getSeletedIndex gives 2 while
 * onSelected gets 3.
 */
package com.dalvario.dgq.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * 文字滚轮：中间一行为选中项。setOffset 为选中项上下各留的行数（选中序号从 offset 起算），
 * OnWheelViewListener 在设置时和每次停在新的一项时听到选中的序号和文字
 */
public class WheelView extends NumberPicker {

    public static class OnWheelViewListener {
        public void onSelected(int selectedIndex, String item) {
        }
    }

    private List<String> items = new ArrayList<String>();
    private int offset = 1;
    private OnWheelViewListener onWheelViewListener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setWrapSelectorWheel(false);
        setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                notifySelected();
            }
        });
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setItems(List<String> list) {
        items = new ArrayList<String>(list);
        // Cleared before the bounds move, so the picker never holds a value array shorter than its
        // new range; with an empty list it stays null and the range is just 0.
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(Math.max(0, items.size() - 1));
        if (!items.isEmpty()) {
            setDisplayedValues(items.toArray(new String[0]));
        }
    }

    public void setSeletion(int position) {
        if (position >= 0 && position < items.size()) {
            setValue(position);
            notifySelected();
        }
    }

    public int getSeletedIndex() {
        return getValue();
    }

    public String getSeletedItem() {
        return items.isEmpty() ? "" : items.get(getValue());
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        this.onWheelViewListener = listener;
        notifySelected();
    }

    private void notifySelected() {
        if (onWheelViewListener != null && !items.isEmpty()) {
            onWheelViewListener.onSelected(getValue() + offset, items.get(getValue()));
        }
    }
}
