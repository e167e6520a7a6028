/*
 * Menu cell data kept behind getters and setters. Text starts empty, so reading it before a setter
 * runs gives an empty string, not null, and both resource ids start at zero.
 */
package com.dalvario.dgq.entity;

/**
 * 菜单格子里的一项：图标、文字和文字颜色（都是资源 id，文字除外）
 */
public class PostMenuItem {
    private int iconRes;
    private String text = "";
    private int colorRes;

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getColorRes() {
        return colorRes;
    }

    public void setColorRes(int colorRes) {
        this.colorRes = colorRes;
    }
}
