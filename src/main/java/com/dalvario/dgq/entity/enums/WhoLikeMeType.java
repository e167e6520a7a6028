/*
 * Two tab constants; ordinal 0 is LikeMe and 1 is Ilike.
 */
package com.dalvario.dgq.entity.enums;

/**
 * 谁赞了我页的两栏：赞了我的人、我赞过的人
 */
public enum WhoLikeMeType {
    LikeMe, Ilike
}
