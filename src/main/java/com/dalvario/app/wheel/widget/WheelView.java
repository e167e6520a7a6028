/*
 * Adapts NumberPicker to the wheel listener interfaces. Value changes go to the changing
 * listeners, and the picker's scroll states are folded into a start/finish pair plus a selection
 * event. Items are the adapter's texts, set as displayed values over 0..count-1, so the picker
 * value is the item index. Each dispatch iterates over a copy of its list, so a listener may add
 * another during a callback without ConcurrentModificationException.
 */
package com.dalvario.app.wheel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import com.dalvario.app.wheel.widget.adapters.NumericWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A scrolling wheel of an adapter's items (the platform number picker, which shows three rows);
 * the current item is the one under the middle line. Items are counted from 0.
 */
public class WheelView extends NumberPicker {
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();
    private final List<OnWheelSelectedListener> selectedListeners = new ArrayList<OnWheelSelectedListener>();
    /**
     * True from the first non-idle scroll state to the next idle one, so a fling that follows a
     * touch scroll does not report a second start.
     */
    private boolean scrolling;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Keeps focus off the picker's inner text field, so values are chosen by scrolling and not
        // typed.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
                    listener.onChanged(WheelView.this, oldVal, newVal);
                }
            }
        });
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChange(NumberPicker view, int scrollState) {
                if (scrollState != SCROLL_STATE_IDLE) {
                    if (!scrolling) {
                        scrolling = true;
                        for (OnWheelScrollListener listener : new ArrayList<OnWheelScrollListener>(scrollingListeners)) {
                            listener.onScrollingStarted(WheelView.this);
                        }
                    }
                } else if (scrolling) {
                    // An idle state while scrolling is false is ignored, so a value set in code
                    // sends no finish or selected event.
                    scrolling = false;
                    for (OnWheelScrollListener listener : new ArrayList<OnWheelScrollListener>(scrollingListeners)) {
                        listener.onScrollingFinished(WheelView.this);
                    }
                    // Selection is reported after all finish listeners, with the value the wheel
                    // rests on.
                    for (OnWheelSelectedListener listener : new ArrayList<OnWheelSelectedListener>(selectedListeners)) {
                        listener.onItemSelected(WheelView.this, getCurrentItem());
                    }
                }
            }
        });
    }

    /**
     * Shows the adapter's items, each followed by label.
     */
    public void setAdapter(NumericWheelAdapter adapter, String label) {
        int count = adapter.getItemsCount();
        String[] texts = new String[count];
        for (int i = 0; i < count; i++) {
            texts[i] = adapter.getItemText(i) + (label == null ? "" : label);
        }
        // Displayed values are cleared before the range changes; otherwise the old array could be
        // indexed with the new range and go out of bounds.
        setDisplayedValues(null);
        setMinValue(0);
        // Example: 5 items give range 0..4, one per text.
        setMaxValue(Math.max(0, count - 1));
        setDisplayedValues(texts);
    }

    /**
     * The platform picker always shows three rows, so only 3 is honoured.
     */
    public void setVisibleItems(int count) {
    }

    /**
     * Whether scrolling past the last item comes round to the first.
     */
    public void setCyclic(boolean cyclic) {
        setWrapSelectorWheel(cyclic);
    }

    public int getCurrentItem() {
        return getValue();
    }

    public void setCurrentItem(int index) {
        // Out-of-range indexes are clamped, or wrapped when cyclic. setValue does not call the
        // value change listener, so changing listeners hear nothing.
        setValue(index);
    }

    public void setCurrentItemAnimated(int index, boolean animated) {
        // animated is ignored; the move is immediate, as in setCurrentItem.
        setValue(index);
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        // Adding the same listener twice makes it fire twice.
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void addSelectedListener(OnWheelSelectedListener listener) {
        selectedListeners.add(listener);
    }
}
