/*
 * Holds no state; the constructor accepts a Context and ignores it.
 */
package com.dalvario.dgq.data.parser;

import android.content.Context;

/**
 * 兑换礼品页的解析（页面只创建它）
 */
public class GiftParser {

	public GiftParser(Context context) {
	}
}
