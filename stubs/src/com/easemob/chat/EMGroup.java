// Stand-in for the EaseMob 2.x IM SDK (com.easemob): a group the user belongs to, as the IM cloud (the backend
// stand-in's im/ part) keeps it: id, name, description, owner and members (IM user names).
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMGroup {
    private final String groupId;
    private final String groupName;
    private final String description;
    private final String owner;
    private final List<String> members;

    EMGroup(String groupId, String groupName, String description, String owner, List<String> members) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.description = description;
        this.owner = owner;
        this.members = members;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getDescription() {
        return description;
    }

    public String getOwner() {
        return owner;
    }

    public List<String> getMembers() {
        return new ArrayList<String>(members);
    }

    public int getAffiliationsCount() {
        return members.size();
    }

    /** The name: list filters match on it. */
    @Override
    public String toString() {
        return groupName;
    }
}
