// Stand-in for the EaseMob 2.x IM SDK (com.easemob): a chat room the user entered (id, name, members online).
package com.easemob.chat;

public class EMChatRoom {
    private final String id;
    private final String name;
    private final int affiliationsCount;

    EMChatRoom(String id, String name, int affiliationsCount) {
        this.id = id;
        this.name = name;
        this.affiliationsCount = affiliationsCount;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getAffiliationsCount() {
        return affiliationsCount;
    }
}
