package com.dalvario.dgq.recommend.model;

import java.util.List;

/**
 * One post in 打工圈 "关注" (jll_thread/follow_list): the thread, who posted it and when, its text,
 * up to nine image URLs and its reply count.
 */
public class Dynamic {
    public int thid;
    public int uid;
    public String nickname;
    public String avatar;
    public String content;
    public List<String> images;
    public int posts;
    public String time;
}
