/*
 * Two tab constants; ordinal 0 is newpost and 1 is newtopic.
 */
package com.dalvario.dgq.entity.enums;

/**
 * 最新频道页的栏目：有新帖的频道、新开的频道
 */
public enum I1008Show {
	newpost, newtopic
}
