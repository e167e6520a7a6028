package com.dalvario.dgq.jjbHome.model;

/**
 * One configurable entry of the init data (popup_index, nav_tip3/4/5, push_tips): an image bubble
 * or a notice with the action it opens. An id of 0 or less means the entry is off.
 */
public class SwitchIndex {
    public int id;
    public String title;
    public String desc;
    /** Image for small screens. */
    public String image;
    /** Image for screens wider than 480 px. */
    public String image2;
    public int actionKey;
    public String actionValue;
}
