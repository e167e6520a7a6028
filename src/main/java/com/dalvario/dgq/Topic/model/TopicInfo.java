package com.dalvario.dgq.Topic.model;

/**
 * A 话题 of 打工圈: its id, title, description and picture, the circle (圈子) it lives in (tid,
 * towntalk) and how many posts take part in it.
 */
public class TopicInfo {
    public int id;
    public String title;
    public String desc;
    public String image;
    public int tid;
    public String towntalk;
    public int posts;
}
