package com.dalvario.dgq.personalcenter.model;

/**
 * 相册里的一张照片；type 1 为照片，0 为“添加”占位
 */
public class MyPhoto {
    public int id;
    /** 缩略图 */
    public String thumb;
    /** 原图 */
    public String image;
    public int type = 1;
}
