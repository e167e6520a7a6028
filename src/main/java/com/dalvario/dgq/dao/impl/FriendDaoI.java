/*
 * Keeps each logged-in user's message list in the jll_friends table, with every row identified by
 * myuid and uid, and reads, counts, blocks and updates those rows. Fixed notice entries are seeded
 * by loadFriends and its aliases, and typeWhere splits rows into notices (type 2) and private
 * chats (type 1). The read_status column holds an unread count, not a flag: saveMessage increments
 * it, updateFriendState overwrites it and countUnread sums it. loadFriends, save, addBlocked and
 * saveMessage call exists before choosing between update and insert. SQL errors are logged and
 * swallowed, so failures show up as empty lists, zero counts or false.
 */
package com.dalvario.dgq.dao.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.dalvario.dgq.dao.FriendDao;
import com.dalvario.dgq.dbmanager.DBHelper;
import com.dalvario.dgq.entity.message.Friend;

import java.util.ArrayList;
import java.util.List;

/**
 * jll_friends 表
 */
public class FriendDaoI implements FriendDao {
    /** 固定的通知入口：编号和名称 */
    private static final int[] FIXED_UIDS = {-400, -300, -200, -100, 10000, 10001, 10002};
    /**
     * Paired by index with FIXED_UIDS, so both arrays must keep the same length and order; for
     * example -100 is seeded with the name 系统消息.
     */
    private static final String[] FIXED_NAMES = {"新的粉丝", "在乎我的", "回复我的", "系统消息", "打工圈小助手", "热门推荐", "查工资小助手"};

    /**
     * Every negative uid counts as a notice, not only the fixed ones, together with the three
     * fixed positive helper uids; typeWhere negates this condition for private chats.
     */
    private static final String NOTICE_WHERE = "(uid<0 or uid in (10000,10001,10002))";

    /**
     * Writable handle obtained once in the constructor and shared by every method.
     */
    private SQLiteDatabase db;

    public FriendDaoI(Context context) {
        db = DBHelper.getInstance(context).getWritableDatabase();
    }

    @Override
    public void loadFriends(int myuid) {
        // A myuid of 0 seeds nothing, so no fixed rows are ever created for uid 0.
        if (myuid == 0) {
            return;
        }
        // Inserts only the missing fixed entries, so repeated calls add no duplicates; if -100
        // already exists, only the other six are inserted, each starting with an unread count of
        // 0.
        for (int i = 0; i < FIXED_UIDS.length; i++) {
            if (!exists(myuid, FIXED_UIDS[i])) {
                ContentValues values = new ContentValues();
                values.put("uid", FIXED_UIDS[i]);
                values.put("myuid", myuid);
                values.put("nickname", FIXED_NAMES[i]);
                values.put("read_status", 0);
                // A failing insert is logged and the loop goes on with the next entry.
                try {
                    db.insert("jll_friends", null, values);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void init(int myuid) {
        loadFriends(myuid);
    }

    @Override
    public void setUserId(int myuid) {
        loadFriends(myuid);
    }

    @Override
    public List<Friend> getFriendsByType(int myuid, int type) {
        List<Friend> friends = new ArrayList<Friend>();
        Cursor cursor = null;
        try {
            // myuid is bound as a parameter, while the type filter is fixed SQL text from
            // typeWhere; type 0 or any value other than 1 and 2 returns all of the user's rows.
            cursor = db.rawQuery("select * from jll_friends where myuid=?" + typeWhere(type),
                    new String[]{String.valueOf(myuid)});
            while (cursor.moveToNext()) {
                friends.add(readFriend(cursor));
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            // Closing in finally keeps a SQLException during reading from leaking the cursor; rows
            // read before the error are still returned.
            if (cursor != null) {
                cursor.close();
            }
        }
        return friends;
    }

    @Override
    public int countUnread(int myuid, int type) {
        int count = 0;
        Cursor cursor = null;
        try {
            // Sums the per-row unread counts over rows whose disabled column is 0, so blocked
            // entries never add to the badge; rows with 2 and 3 unread give 5.
            cursor = db.rawQuery("select sum(read_status) from jll_friends where myuid=? and disabled=0" + typeWhere(type),
                    new String[]{String.valueOf(myuid)});
            if (cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return count;
    }

    @Override
    public int getUnreadCount(int myuid, int type) {
        return countUnread(myuid, type);
    }

    @Override
    public void deleteFriend(int myuid, int uid) {
        try {
            // Removes only this user's row for uid; jll_chat_msg is not touched here.
            db.delete("jll_friends", "myuid=? and uid=?", new String[]{String.valueOf(myuid), String.valueOf(uid)});
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void save(List<Friend> friends, int myuid) {
        // Null strings are stored as empty strings. read_status, disabled and the last-message
        // columns are not put into values, so an update keeps the existing unread count and block
        // state.
        for (Friend friend : friends) {
            ContentValues values = new ContentValues();
            values.put("nickname", friend.getNickname() == null ? "" : friend.getNickname());
            // The offline value is written into the online column, and readFriend reads that
            // column back through setOffline, so the two stay symmetric.
            values.put("online", friend.getOffline());
            values.put("sex", friend.getSex());
            values.put("avatar", friend.getAvatar() == null ? "" : friend.getAvatar());
            values.put("feeling", friend.getFeeling() == null ? "" : friend.getFeeling());
            values.put("rank", friend.getRank());
            try {
                // An existing row gets its profile fields updated; otherwise uid and myuid are
                // added, since a new row needs them to be found again.
                if (exists(myuid, friend.getUid())) {
                    db.update("jll_friends", values, "myuid=? and uid=?",
                            new String[]{String.valueOf(myuid), String.valueOf(friend.getUid())});
                } else {
                    values.put("uid", friend.getUid());
                    values.put("myuid", myuid);
                    db.insert("jll_friends", null, values);
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void update(int myuid, int uid) {
        // read_status counts the entry's unread messages: opening its list reads them all
        updateFriendState(myuid, uid, 0);
    }

    @Override
    public void updateFriendState(int myuid, int uid, int state) {
        ContentValues values = new ContentValues();
        values.put("read_status", state);
        try {
            // Sets the unread count outright instead of adding to it; no row is created, so an
            // unknown uid changes nothing.
            db.update("jll_friends", values, "myuid=? and uid=?", new String[]{String.valueOf(myuid), String.valueOf(uid)});
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isBlocked(int myuid, int uid) {
        boolean blocked = false;
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("select disabled from jll_friends where myuid=? and uid=?",
                    new String[]{String.valueOf(myuid), String.valueOf(uid)});
            if (cursor.moveToFirst()) {
                // Only a stored value of exactly 1 counts as blocked; a missing row returns false.
                blocked = cursor.getInt(0) == 1;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return blocked;
    }

    @Override
    public void addBlocked(int myuid, int uid) {
        // Blocking an unknown uid inserts a row with disabled set to 1, so the block holds before
        // any message arrives and countUnread skips that row.
        ContentValues values = new ContentValues();
        values.put("disabled", 1);
        try {
            if (exists(myuid, uid)) {
                db.update("jll_friends", values, "myuid=? and uid=?", new String[]{String.valueOf(myuid), String.valueOf(uid)});
            } else {
                values.put("uid", uid);
                values.put("myuid", myuid);
                db.insert("jll_friends", null, values);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void saveMessage(int uid, String content, String time, int myuid) {
        // An unknown uid first triggers seeding of the fixed entries, which makes exists true when
        // uid is one of them; a message for 10001 on an empty table creates all seven fixed rows
        // and then updates 10001.
        if (!exists(myuid, uid)) {
            loadFriends(myuid);
        }
        try {
            // Checked again after seeding: an existing row gets the new last message and one more
            // unread, any other uid gets a new row starting at 1 unread.
            if (exists(myuid, uid)) {
                // The increment happens inside SQL, so read_status is not read first and written
                // back.
                db.execSQL("update jll_friends set last_content=?, last_time=?, read_status=read_status+1 where myuid=? and uid=?",
                        new Object[]{content == null ? "" : content, time == null ? "" : time, myuid, uid});
            } else {
                ContentValues values = new ContentValues();
                values.put("uid", uid);
                values.put("myuid", myuid);
                values.put("last_content", content == null ? "" : content);
                values.put("last_time", time == null ? "" : time);
                values.put("read_status", 1);
                db.insert("jll_friends", null, values);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Any SQL error counts as absent, which makes callers insert; the cursor is closed in finally
     * even after the return.
     */
    private boolean exists(int myuid, int uid) {
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("select _id from jll_friends where myuid=? and uid=?",
                    new String[]{String.valueOf(myuid), String.valueOf(uid)});
            return cursor.getCount() > 0;
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Turns type into an extra SQL condition: 2 keeps notice rows, 1 excludes them and any other
     * value adds nothing.
     */
    private static String typeWhere(int type) {
        if (type == 2) {
            return " and " + NOTICE_WHERE;
        } else if (type == 1) {
            return " and not " + NOTICE_WHERE;
        }
        return "";
    }

    private static Friend readFriend(Cursor cursor) {
        Friend friend = new Friend();
        friend.setUid(cursor.getInt(cursor.getColumnIndex("uid")));
        friend.setMyuid(cursor.getInt(cursor.getColumnIndex("myuid")));
        friend.setNickname(cursor.getString(cursor.getColumnIndex("nickname")));
        friend.setAvatar(cursor.getString(cursor.getColumnIndex("avatar")));
        friend.setSex(cursor.getInt(cursor.getColumnIndex("sex")));
        friend.setFeeling(cursor.getString(cursor.getColumnIndex("feeling")));
        friend.setRead_status(cursor.getInt(cursor.getColumnIndex("read_status")));
        friend.setLastContent(cursor.getString(cursor.getColumnIndex("last_content")));
        friend.setLastTime(cursor.getString(cursor.getColumnIndex("last_time")));
        friend.setOffline(cursor.getInt(cursor.getColumnIndex("online")));
        // Columns read through intColumn may be absent from the table and then give 0; the direct
        // getColumnIndex calls above require their columns to exist.
        friend.setRank(intColumn(cursor, "rank"));
        friend.setDisabled(intColumn(cursor, "disabled"));
        friend.setIs_waiter(intColumn(cursor, "is_waiter"));
        friend.setIs_job(intColumn(cursor, "is_job"));
        friend.setPosition(intColumn(cursor, "position"));
        return friend;
    }

    private static int intColumn(Cursor cursor, String name) {
        int index = cursor.getColumnIndex(name);
        // getColumnIndex returns -1 for an unknown column, which is mapped to 0 instead of reading
        // a bad index.
        return index < 0 ? 0 : cursor.getInt(index);
    }

    // The old message tab (dgq.main.fragment.MessageFragment)
    @Override
    public void updateUnreadCount(int myuid) {
        loadFriends(myuid);
    }

    @Override
    public List<Friend> getFriends(int myuid) {
        return getFriendsByType(myuid, 0);
    }
}
