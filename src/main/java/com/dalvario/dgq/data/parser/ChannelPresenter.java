/*
 * Unwraps the reply with ListMerger.dataOf and parses it into a fresh list. It appends that page
 * to the caller's list and returns only the new page, not the whole list.
 */
package com.dalvario.dgq.data.parser;

import com.dalvario.dgq.entity.message.UnOpenChannel;
import com.dalvario.dgq.httpclient.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 待开通频道的解析：这一页（data.results）接在 list 后面；返回这一页的频道
 */
public class ChannelPresenter {

	public static List<UnOpenChannel> parseChannels(List list, Object result) {
		List<UnOpenChannel> page = JsonParser.parseList(ListMerger.dataOf(result), UnOpenChannel.class,
				new ArrayList<UnOpenChannel>());
		list.addAll(page);
		return page;
	}
}
