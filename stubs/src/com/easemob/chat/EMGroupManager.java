// Stand-in for the EaseMob 2.x IM SDK (com.easemob): the group manager. Groups live in the IM cloud (the backend
// stand-in's im/ part, Groups), so that two clients see the same group; the user is the one logged in to the
// Hyphenate stand-in (the same local IM). getAllGroups is the local list of the user's groups, filled by
// getGroupsFromServer and joinGroup; the server calls block and throw when the cloud refuses or can't be reached.
package com.easemob.chat;

import com.hyphenate.chat.EMClient;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EMGroupManager {
    private static final EMGroupManager instance = new EMGroupManager();

    private final Map<String, EMGroup> groups = new LinkedHashMap<String, EMGroup>();
    private String owner;

    private EMGroupManager() {
    }

    public static EMGroupManager getInstance() {
        return instance;
    }

    /** The user's groups known locally (the last sync and the groups joined since); empty for another user. */
    public synchronized List<EMGroup> getAllGroups() {
        String user = EMClient.getInstance().getCurrentUser();
        if (user == null || !user.equals(owner)) {
            return new ArrayList<EMGroup>();
        }
        return new ArrayList<EMGroup>(groups.values());
    }

    public synchronized EMGroup getGroup(String groupId) {
        return groups.get(groupId);
    }

    /** Fetches the user's groups from the cloud and keeps them as the local list. */
    public List<EMGroup> getGroupsFromServer() throws Exception {
        String user = currentUser();
        JSONArray list = EMCloud.post("joinedGroups", "user=" + EMCloud.enc(user)).optJSONArray("results");
        synchronized (this) {
            owner = user;
            groups.clear();
            for (int i = 0; list != null && i < list.length(); i++) {
                EMGroup group = group(list.getJSONObject(i));
                groups.put(group.getGroupId(), group);
            }
            return new ArrayList<EMGroup>(groups.values());
        }
    }

    /** All public groups of the cloud. */
    public List<EMGroupInfo> getAllPublicGroupsFromServer() throws Exception {
        JSONArray list = EMCloud.post("publicGroups", "").optJSONArray("results");
        List<EMGroupInfo> infos = new ArrayList<EMGroupInfo>();
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject g = list.getJSONObject(i);
            infos.add(new EMGroupInfo(g.getString("groupId"), g.getString("groupName")));
        }
        return infos;
    }

    /** Joins a public group; it is then among the user's groups. */
    public void joinGroup(String groupId) throws Exception {
        String user = currentUser();
        JSONObject answer = EMCloud.post("joinGroup", "user=" + EMCloud.enc(user) + "&group=" + EMCloud.enc(groupId));
        EMGroup group = group(answer.getJSONObject("results"));
        synchronized (this) {
            if (!user.equals(owner)) {
                owner = user;
                groups.clear();
            }
            groups.put(group.getGroupId(), group);
        }
    }

    private static String currentUser() throws Exception {
        String user = EMClient.getInstance().getCurrentUser();
        if (user == null) {
            throw new Exception("not logged in");
        }
        return user;
    }

    private static EMGroup group(JSONObject g) throws Exception {
        List<String> members = new ArrayList<String>();
        JSONArray m = g.optJSONArray("members");
        for (int i = 0; m != null && i < m.length(); i++) {
            members.add(m.getString(i));
        }
        return new EMGroup(g.getString("groupId"), g.getString("groupName"), g.optString("description"),
                g.optString("owner"), members);
    }
}
