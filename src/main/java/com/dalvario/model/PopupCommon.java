/*
 * Public fields for a popup entry: id, type, picture, jump_url and unique_key.
 */
package com.dalvario.model;

/**
 * 公用的弹框类型
 */
public class PopupCommon {
    public int id;
    public int type;
    public String picture;
    public String jump_url;
    public String unique_key;
}
