package com.dalvario.model;

/**
 * A web page a page asks to share: its link, title, description and icon.
 */
public class ShareWeb {
    public String url;
    public String share_title;
    public String share_desc;
    public String icon;
}
