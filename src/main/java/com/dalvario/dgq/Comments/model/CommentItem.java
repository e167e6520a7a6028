package com.dalvario.dgq.Comments.model;

/**
 * One reply under a post: who wrote it, the text, its floor number and when.
 */
public class CommentItem {
    public int pid;
    public int thid;
    public int uid;
    public String author;
    public String avatar;
    public String message;
    public int floor;
    public String datetime;
}
