package com.dalvario.dgq.postList.model;

import java.util.List;

/**
 * One post in a circle's list: the thread, its author, its text and pictures, its reply and like
 * counts and when it was posted.
 */
public class ThreadItem {
    public int thid;
    public int tid;
    public int uid;
    public String author;
    public String avatar;
    public int sex;
    public String title;
    public String message;
    public List<String> images;
    public int posts;
    public int likes;
    public String datetime;
}
