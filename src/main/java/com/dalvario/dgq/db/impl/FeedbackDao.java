/*
 * Reuses FriendDaoI for storage and answers the one-argument count by passing 0 to FriendDaoI's
 * two-argument getUnreadCount.
 */
package com.dalvario.dgq.db.impl;

import android.content.Context;

import com.dalvario.dgq.dao.impl.FriendDaoI;
import com.dalvario.dgq.db.FeedbackStore;

/**
 * 旧的 记加班 首页的未读提醒：消息列表（FriendDaoI）里当前用户全部类型的未读条数（同现在的 记加班 页）
 */
public class FeedbackDao extends FriendDaoI implements FeedbackStore {
	public FeedbackDao(Context context) {
		super(context);
	}

	@Override
	public int getUnreadCount(int myuid) {
		return getUnreadCount(myuid, 0);
	}
}
