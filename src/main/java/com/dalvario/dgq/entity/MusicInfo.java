/*
 * Serializable song record with public fields and setters, several of which are aliases that write
 * one field under different names. setSongPicUrl, setCoverUrl and setImageUrl all set pic;
 * setMusicId and setSongId set songId; setMusicName and setSongName set songName.
 */
package com.dalvario.dgq.entity;

import com.dalvario.dgq.entity.enums.MusicPlayerStatus;

import java.io.Serializable;

/**
 * 歌曲信息：搜索结果、发音乐帖和播放器共用
 */
public class MusicInfo implements Serializable {
    public String songId;
    public String songName;
    public String artistName;
    /** 封面图片地址 */
    public String pic;
    /** 播放地址 */
    public String songLink;
    /** 歌词 */
    public String lyric;
    /** 帖子所在的圈子 id（通知栏点击时带回主界面） */
    public int tid;
    /** 歌曲所在的帖子 id */
    public int thid;
    /** 播放器状态 */
    public MusicPlayerStatus musicPlayerStatus;

    /**
     * Same effect as setSongId.
     */
    public void setMusicId(String musicId) {
        songId = musicId;
    }

    public void setMusicName(String musicName) {
        songName = musicName;
    }

    public void setSinger(String singer) {
        artistName = singer;
    }

    public void setSongPicUrl(String url) {
        pic = url;
    }

    /** 同 setSongPicUrl */
    public void setCoverUrl(String url) {
        pic = url;
    }

    /**
     * Stores the given value in lyric, so lyric may hold a URL rather than lyric text.
     */
    public void setLyricUrl(String url) {
        lyric = url;
    }

    public int getThid() {
        return thid;
    }

    public void setThid(int thid) {
        this.thid = thid;
    }

    /**
     * getStatus and setStatus read and write musicPlayerStatus, which is null until set.
     */
    public MusicPlayerStatus getStatus() {
        return musicPlayerStatus;
    }

    public void setStatus(MusicPlayerStatus status) {
        musicPlayerStatus = status;
    }

    /** 缩略图地址 */
    public String thumbUrl;

    /**
     * Same effect as setMusicId.
     */
    public void setSongId(String songId) {
        this.songId = songId;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public void setImageUrl(String imageUrl) {
        this.pic = imageUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public void setSongLink(String songLink) {
        this.songLink = songLink;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }
}
