package com.dalvario.dgq.dao;

import com.dalvario.dgq.entity.message.Friend;

import java.util.List;

/**
 * 消息列表（jll_friends 表）的读写。myuid 是当前登录用户的 uid。
 * type：1 私聊好友，2 通知入口（负编号和 10000～10002），0 全部。
 */
public interface FriendDao {

    /**
     * 保证当前用户的固定通知入口都在表里
     */
    void loadFriends(int myuid);

    /**
     * 同 loadFriends
     */
    void init(int myuid);

    /**
     * 同 loadFriends
     */
    void setUserId(int myuid);

    List<Friend> getFriendsByType(int myuid, int type);

    /**
     * 未读总数
     */
    int countUnread(int myuid, int type);

    /**
     * 同 countUnread
     */
    int getUnreadCount(int myuid, int type);

    void deleteFriend(int myuid, int uid);

    /**
     * 把某一行的未读数设为 state（0 即已读）
     */
    void updateFriendState(int myuid, int uid, int state);

    boolean isBlocked(int myuid, int uid);

    void addBlocked(int myuid, int uid);

    /**
     * 记下某一行的最后一条消息和时间，未读数加一；没有这一行时新建
     */
    void saveMessage(int uid, String content, String time, int myuid);

    /**
     * 通知入口 uid（如 -500 帖子）标为已读
     */
    void update(int myuid, int uid);

    /**
     * 好友列表（roster）存入联系人表：已有的更新资料，没有的加入
     */
    void save(List<Friend> friends, int myuid);

    // The old message tab (dgq.main.fragment.MessageFragment)
    /**
     * 同 loadFriends（各行的未读数随行保存）
     */
    void updateUnreadCount(int myuid);

    /**
     * 全部行，同 getFriendsByType(myuid, 0)
     */
    List<Friend> getFriends(int myuid);
}
