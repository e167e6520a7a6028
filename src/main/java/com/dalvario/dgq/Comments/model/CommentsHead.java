package com.dalvario.dgq.Comments.model;

import com.dalvario.dgq.entity.MusicInfo;

import java.util.List;

/**
 * The post at the top of a comment page: the thread and its circle, the author (users holds the
 * author's profile), the title and text (longMessage for a rich post), its pictures and counts;
 * a music post (postType 1) carries its song.
 */
public class CommentsHead {
    public int thid;
    public int tid;
    public String towntalk;
    public int uid;
    public String author;
    public int rank;
    public Users users = new Users();
    public String title;
    public String message;
    public String longMessage;
    public List<String> images;
    public int threadImagesSize;
    public String updateTime;
    public int posts;
    public int likes;
    public int postType;
    public MusicInfo music;

    /**
     * The author's profile.
     */
    public static class Users {
        public int uid;
        public String nickname;
        public String fullAvatar;
        public int sex;
    }
}
