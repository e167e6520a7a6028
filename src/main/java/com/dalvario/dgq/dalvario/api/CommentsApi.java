package com.dalvario.dgq.dalvario.api;

import com.dalvario.dgq.entity.CommentsList;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * 赞过帖子的人（老接口 getLikeList）的解析：data.results 的每一条接到列表后面
 */
public class CommentsApi {

    public List<CommentsList> parseComments(List<CommentsList> list, Object data) {
        JSONObject object = ApiJson.toObject(data);
        if (object != null && object.optJSONObject("data") != null) {
            object = object.optJSONObject("data");
        }
        JSONArray array = object == null ? null : object.optJSONArray("results");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            if (o == null) continue;
            CommentsList item = new CommentsList();
            item.uid = o.optInt("uid");
            item.nickname = o.optString("nickname");
            item.avatar = o.optString("avatar");
            item.sex = o.optInt("sex");
            list.add(item);
        }
        return list;
    }
}
