/*
 * Holds the normal and pressed looks as two GradientDrawables and two text colours. Each setter
 * changes one of them, then rebuilds either the StateListDrawable background or the ColorStateList
 * text colour from the current pair. The constructor only seeds these fields and applies nothing,
 * so the layout's background and text colour stay until the matching kind of setter first runs.
 */
package com.dalvario.widget.common;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

/**
 * A button whose background (fill colour and stroke) and text colour are set in code for the
 * normal and the pressed state. Until a setter is called it looks as its layout says.
 */
public class StateButton extends AppCompatButton {
    private static final int[] STATE_PRESSED = {android.R.attr.state_pressed};
    /**
     * An empty state set matches every state, so in both state lists it must follow the pressed
     * entry.
     */
    private static final int[] STATE_NORMAL = {};

    private final GradientDrawable normalBackground = new GradientDrawable();
    private final GradientDrawable pressedBackground = new GradientDrawable();

    private int normalTextColor;
    private int pressedTextColor;

    public StateButton(Context context) {
        this(context, null);
    }

    public StateButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.support.v7.appcompat.R.attr.buttonStyle);
    }

    public StateButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both text colours start as the layout's colour, so setting only one of them leaves the
        // other state looking as before.
        normalTextColor = getCurrentTextColor();
        pressedTextColor = normalTextColor;
        normalBackground.setColor(Color.TRANSPARENT);
        pressedBackground.setColor(Color.TRANSPARENT);
    }

    private void applyBackground() {
        StateListDrawable states = new StateListDrawable();
        // StateListDrawable uses the first entry that matches. If the empty normal set came first,
        // it would also match a pressed button.
        states.addState(STATE_PRESSED, pressedBackground);
        states.addState(STATE_NORMAL, normalBackground);
        setBackgroundDrawable(states);
    }

    private void applyTextColor() {
        // Pressed is listed first for the same first-match reason as in applyBackground.
        int[][] states = {STATE_PRESSED, STATE_NORMAL};
        setTextColor(new ColorStateList(states, new int[]{pressedTextColor, normalTextColor}));
    }

    public void setNormalBackgroundColor(int color) {
        normalBackground.setColor(color);
        applyBackground();
    }

    public void setPressedBackgroundColor(int color) {
        pressedBackground.setColor(color);
        applyBackground();
    }

    public void setNormalTextColor(int color) {
        normalTextColor = color;
        applyTextColor();
    }

    public void setPressedTextColor(int color) {
        pressedTextColor = color;
        applyTextColor();
    }

    /**
     * Stroke width in pixels around the normal background, in the normal text colour; 0 removes it.
     */
    public void setNormalStrokeWidth(int width) {
        // The stroke colour is read from normalTextColor at this moment; changing the text colour
        // later does not recolour the stroke until this is called again.
        normalBackground.setStroke(width, normalTextColor);
        applyBackground();
    }

    public void setPressedStrokeWidth(int width) {
        // The pressed stroke likewise takes the pressed text colour that is current at this
        // moment.
        pressedBackground.setStroke(width, pressedTextColor);
        applyBackground();
    }

    /**
     * 可用/不可用：不可用时不响应点击，并半透明显示
     */
    public void setStateEnabled(boolean enabled) {
        setEnabled(enabled);
        // setEnabled already stops clicks; the 0.5 alpha only shows the state.
        setAlpha(enabled ? 1f : 0.5f);
    }
}
