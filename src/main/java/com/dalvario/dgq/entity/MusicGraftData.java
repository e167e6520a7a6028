/*
 * A draft pair of the chosen song and the typed text.
 */
package com.dalvario.dgq.entity;

/**
 * 音乐帖草稿：选中的歌曲和已输入的内容
 */
public class MusicGraftData {
    public MusicInfo musicInfo;
    public String post_content;
}
