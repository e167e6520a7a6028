/*
 * Serializable holder for the address of one picture in the large-picture viewer.
 */
package com.dalvario.dgq.entity;

import java.io.Serializable;

/**
 * 大图浏览的一张图
 */
public class PictureEntity implements Serializable {
	public String imageUrl;
}
