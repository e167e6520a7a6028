/*
 * Single-field holder for one product image's URL.
 */
package com.dalvario.dgq.entity;

/**
 * 商品的一张图
 */
public class GoodsItem {
	public String imageUrl;
}
