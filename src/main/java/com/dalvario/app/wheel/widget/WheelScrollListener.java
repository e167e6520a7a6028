package com.dalvario.app.wheel.widget;

/**
 * The wheel's scroll listener under the name the hour entry uses.
 */
public interface WheelScrollListener extends OnWheelScrollListener {
}
