/*
 * Both methods unwrap the reply with ListMerger.dataOf and read the result through its string
 * form.
 */
package com.dalvario.dgq.data.parser;

import com.dalvario.dgq.Comments.model.CommentsHead;
import com.dalvario.dgq.entity.PostNoticeData;
import com.dalvario.dgq.httpclient.JsonParser;

import org.json.JSONObject;

import java.util.List;

/**
 * 圈子置顶公告的解析：data 为一条公告（或公告数组），接在 list 后面；parseHead 取公告的头部（谁、何时、内容）
 */
public class PostDataParser {

	public List<PostNoticeData> parseNotices(List<PostNoticeData> list, Object result) {
		Object data = ListMerger.dataOf(result);
		try {
			// If the data text parses as a single JSON object, it is added as one notice. An array
			// or other text throws here and falls back to parseList.
			JSONObject one = new JSONObject(String.valueOf(data));
			list.add(JsonParser.parseObject(one, PostNoticeData.class));
			return list;
		} catch (Exception e) {
			return JsonParser.parseList(data, PostNoticeData.class, list);
		}
	}

	public static CommentsHead parseHead(Object result) {
		try {
			return JsonParser.parseObject(new JSONObject(String.valueOf(ListMerger.dataOf(result))), CommentsHead.class);
		} catch (Exception e) {
			// Any failure gives an empty CommentsHead instead of null.
			return new CommentsHead();
		}
	}
}
