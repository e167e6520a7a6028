/*
 * A public-field row read directly by MineAdapter's getView and click handler.
 */
package com.dalvario.dgq.aboutMe.model;

/**
 * 与我有关的一条（回复我的等）：谁（uid、昵称、头像）、内容、时间
 */
public class AboutMine {
    public int uid;
    public String nickname;
    public String avatar;
    public String content;
    public String adddate;
}
