/*
 * Adds to FriendDao one unread-count query keyed by the user's uid.
 */
package com.dalvario.dgq.db;

import com.dalvario.dgq.dao.FriendDao;

/**
 * 旧的 记加班 首页的未读提醒（论坛入口的小红点）：消息列表（FriendDao）里当前用户的未读条数
 */
public interface FeedbackStore extends FriendDao {
	int getUnreadCount(int myuid);
}
