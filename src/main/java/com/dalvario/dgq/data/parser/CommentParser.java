/*
 * Turns one reply of the older thread-detail call into objects. A private helper finds the data
 * object; parseComments appends reply items and records the outcome in parseState, and parseThread
 * fills a ThreadInfo from the thread entry. The two public methods share only that helper, so they
 * can be called in any order on the same reply. Missing keys fall back to org.json defaults: 0 for
 * numbers and empty text for strings.
 */
package com.dalvario.dgq.data.parser;

import com.dalvario.dgq.entity.CommentItem;
import com.dalvario.dgq.entity.LikeUser;
import com.dalvario.dgq.entity.ThreadInfo;
import com.dalvario.dgq.util.SharedPrefs;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * 帖子详情（老接口 getCommentList）的解析：data.thread 为主贴，data.results 为一页回复
 */
public class CommentParser {
    /** 上一次解析：1 这一页有回复，0 这一页没有，-1 返回串读不出 */
    public int parseState;

    /**
     * 把返回的这一页回复接到 comments 后面，返回 comments
     */
    public List<CommentItem> parseComments(List<CommentItem> comments, Object result) {
        // A null or unparseable reply gives null here, which sets parseState to -1 and leaves
        // comments untouched.
        JSONObject data = data(result);
        if (data == null) {
            parseState = -1;
            return comments;
        }
        JSONArray array = data.optJSONArray("results");
        // A missing results array counts as an empty page, so parseState becomes 0 rather than -1.
        int n = array == null ? 0 : array.length();
        for (int i = 0; i < n; i++) {
            JSONObject o = array.optJSONObject(i);
            // Non-object entries are skipped but still count in n for parseState.
            if (o == null) continue;
            CommentItem c = new CommentItem();
            c.pid = o.optInt("pid");
            c.uid = o.optInt("uid");
            c.nickname = o.optString("author");
            c.avatar = o.optString("avatar");
            c.sex = o.optInt("sex");
            c.message = o.optString("message");
            c.floor = o.optInt("floor");
            c.datetime = o.optString("datetime");
            comments.add(c);
        }
        // Example: results holding two objects adds two comments and sets 1, and an empty array
        // sets 0.
        parseState = n > 0 ? 1 : 0;
        return comments;
    }

    /**
     * 主贴（data.thread）；settings 为页面的本地设置（未用到）
     */
    public static ThreadInfo parseThread(Object result, SharedPrefs settings) {
        // This object is returned even when there is no thread entry, so callers always get a
        // non-null ThreadInfo with default fields.
        ThreadInfo t = new ThreadInfo();
        JSONObject data = data(result);
        JSONObject o = data == null ? null : data.optJSONObject("thread");
        if (o == null) {
            return t;
        }
        t.thid = o.optInt("thid");
        t.tid = o.optInt("tid");
        t.towntalk = o.optString("towntalk");
        t.location = o.optString("location");
        t.color = o.optString("color");
        t.authorUid = o.optInt("uid");
        t.author = o.optString("author");
        t.avatarUrl = o.optString("avatar");
        t.sex = o.optInt("sex");
        t.feeling = o.optString("feeling");
        t.rank = o.optInt("rank");
        t.rankIcon = o.optString("rankIcon");
        t.message = o.optString("message");
        t.imageUrl = o.optString("image");
        t.datetime = o.optString("datetime");
        t.replyCount = o.optInt("posts");
        t.displayCount = o.optInt("displays");
        t.goodCount = o.optInt("likes");
        t.goodStatus = o.optInt("goodStatus");
        t.adminFlag = o.optInt("adminFlag");
        t.postType = o.optInt("postType");
        JSONObject music = o.optJSONObject("music");
        // The music fields keep their defaults when the thread carries no music object.
        if (music != null) {
            t.musicId = music.optString("songId");
            t.musicName = music.optString("songName");
            t.singer = music.optString("artistName");
            t.songPicUrl = music.optString("pic");
            t.lyricUrl = music.optString("lyric");
            t.listenCount = music.optInt("listens");
        }
        JSONArray likers = o.optJSONArray("likers");
        // The null check sits in the loop condition, so a missing likers array adds nothing.
        for (int i = 0; likers != null && i < likers.length(); i++) {
            JSONObject u = likers.optJSONObject(i);
            if (u != null) {
                t.likers.add(new LikeUser(u.optInt("uid"), u.optString("nickname"), u.optString("avatar"), u.optInt("sex")));
            }
        }
        return t;
    }

    /**
     * Accepts a JSONObject or anything whose string form is JSON. If the object has no data
     * object, the top level itself is used, so results or thread may also sit at the top. Any
     * parse failure returns null.
     */
    private static JSONObject data(Object result) {
        if (result == null) {
            return null;
        }
        try {
            JSONObject o = result instanceof JSONObject ? (JSONObject) result : new JSONObject(String.valueOf(result));
            JSONObject data = o.optJSONObject("data");
            return data != null ? data : o;
        } catch (Exception e) {
            return null;
        }
    }
}
