/*
 * Two-value enum whose constants are lower-case month and week.
 */
package com.dalvario.app.entity;

public enum Month_Week {
	month,
	week
}
