package com.dalvario.model;

/**
 * The 加班红包 popup (jjbApiStores.getRedPack): its picture, text and the page it opens.
 */
public class OtpopupIinfo {
    public int id;
    public String title;
    public String content;
    public String picture;
    public String jump_url;
}
