/*
 * Orders group members by ascending uid, for sorting a member list.
 */
package com.dalvario.dgq;

import com.dalvario.dgq.entity.GroupMemberEntity;

import java.util.Comparator;

/**
 * 群成员排序：按用户 id 从小到大（先入群的老用户在前）
 */
final class GroupMemberComparator implements Comparator<GroupMemberEntity> {
    private final GroupMembersActivity activity;

    GroupMemberComparator(GroupMembersActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(GroupMemberEntity a, GroupMemberEntity b) {
        // Uses comparisons rather than subtraction, so large uids cannot overflow. For example,
        // uid 5 against 9 gives -1, and 9 against 5 gives 1.
        return a.uid < b.uid ? -1 : (a.uid == b.uid ? 0 : 1);
    }
}
