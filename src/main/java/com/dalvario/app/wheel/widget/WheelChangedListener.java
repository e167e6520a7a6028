package com.dalvario.app.wheel.widget;

/**
 * The wheel's change listener under the name the hour entry uses.
 */
public interface WheelChangedListener extends OnWheelChangedListener {
}
