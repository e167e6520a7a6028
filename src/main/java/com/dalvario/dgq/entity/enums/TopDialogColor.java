/*
 * Enumerates the three colours, gray, blue and red, available for a top dialog.
 */
package com.dalvario.dgq.entity.enums;

public enum TopDialogColor {
    /**
     * 灰色
     */
    gray,
    /**
     * 蓝色
     */
    blue,

    /**
     * 红色
     */
    red;
}
