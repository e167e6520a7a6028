/*
 * Three tab constants; ordinal 0 is selfprotrait, 1 postlist, 2 homeman.
 */
package com.dalvario.dgq.entity.enums;

/**
 * 我的家乡页的三个分页：自拍、帖子、同城老乡
 */
public enum MyHomeEnums {
	selfprotrait, postlist, homeman
}
