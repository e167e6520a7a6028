package com.dalvario.dgq;

/**
 * 帖子加载器交出的好友资料请求（最新帖子页收到后不用它）
 */
public class FriendsDetailRequest {
}
