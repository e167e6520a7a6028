/*
 * One album photo: its id, photo address and full photo address.
 */
package com.dalvario.dgq.entity;

/**
 * 相册里的一张照片：编号、图片地址（photo）和完整地址（fullPhoto）
 */
public class Photo {
    public int id;
    public String photo;
    public String fullPhoto;
}
