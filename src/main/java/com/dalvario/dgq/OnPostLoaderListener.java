/*
 * Callbacks through which a page receives topic settings, friend details and comments as each
 * arrives.
 */
package com.dalvario.dgq;

/**
 * 帖子加载器（PostLoader）的页面回调：圈子设置、好友资料、评论到了
 */
public interface OnPostLoaderListener {
	void onTopicLoaded(TopicConfig config);

	void onFriendLoaded(FriendsDetailRequest request);

	void onFriendLoaded(CommentRequest request);
}
