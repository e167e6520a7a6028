package com.dalvario.dgq.jjbHome.model;

/**
 * One account book in the drawer (comm_menu of the init data), also posted on EventBus when a
 * book is picked. id runs from 1 (记加班) to 3 (小时工); id 4 is posted after a backup. type 0 is a
 * pick in the drawer, 1 a switch made elsewhere (e.g. after restoring a backup).
 */
public class DrawerModel {
    public int id;
    public String title;
    public String desc;
    /** Seconds the switch dialog counts down before its confirm button works. */
    public int secs;
    public String detail1;
    public String detail2;
    public int type;

    public DrawerModel() {
    }

    public DrawerModel(int id, String title, String desc, int secs) {
        this.id = id;
        this.title = title;
        this.desc = desc;
        this.secs = secs;
    }
}
