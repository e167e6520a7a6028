package com.dalvario.model;

/**
 * 图片上传结果：url 为上传后的地址（多张时以逗号分隔）
 */
public class QiniuResult {
    public String url;
}
