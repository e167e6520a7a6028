/*
 * Appends the icon entries found by ListMerger.dataOf in the response to images through
 * JsonParser.parseList and returns that list.
 */
package com.dalvario.dgq.dalvario.api;

import com.dalvario.dgq.data.parser.ListMerger;
import com.dalvario.dgq.entity.TopicGroupImage;
import com.dalvario.dgq.httpclient.JsonParser;

import java.util.List;

/**
 * 圈子图标名单的解析：返回的 data 接在 images 后面，返回 images
 */
public class TopicImageApi {

	public List<TopicGroupImage> parseTopicImages(List<TopicGroupImage> images, Object result) {
		return JsonParser.parseList(ListMerger.dataOf(result), TopicGroupImage.class, images);
	}
}
