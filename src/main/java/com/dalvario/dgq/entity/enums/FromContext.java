package com.dalvario.dgq.entity.enums;

/**
 * 从哪里打开的登录页（Intent 的 from_where）
 */
public enum FromContext {
    main, post, comments, channel, mine, other
}
