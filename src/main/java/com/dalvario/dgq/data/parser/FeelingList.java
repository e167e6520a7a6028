/*
 * Unwraps the reply with ListMerger.dataOf and parses it into a new FeelingItem list on every
 * call.
 */
package com.dalvario.dgq.data.parser;

import com.dalvario.dgq.entity.FeelingItem;
import com.dalvario.dgq.httpclient.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 心情名单的解析：返回的 data 为几类心情，每类带 items
 */
public class FeelingList {

	public List<FeelingItem> parse(Object result) {
		return JsonParser.parseList(ListMerger.dataOf(result), FeelingItem.class, new ArrayList<FeelingItem>());
	}
}
