package com.dalvario.model;

/**
 * 点评图片格里的一项：type 1 为已选图片（localImg 为本地路径），2 为末尾的“添加”占位
 */
public class CdpImg {
    public int type;
    public String localImg;
}
