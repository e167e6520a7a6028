/*
 * Declares an empty interface with no methods, usable only as a type.
 */
package com.dalvario.app.loginManage.view;

public interface MarkerView {
}
