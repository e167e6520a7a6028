/*
 * Only keeps the Context passed to its constructor; it has no methods of its own.
 */
package com.dalvario.dgq.parser.gift;

import android.content.Context;

/**
 * 礼品（兑换）数据的解析器；旧的 记加班 首页持有它，只创建它
 */
public class GiftParser {
	private final Context context;

	public GiftParser(Context context) {
		this.context = context;
	}
}
