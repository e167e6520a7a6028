/*
 * Posts a message with what and obj to the Handler stored in BaseApp under handlerName; if the
 * entry is missing or isn't a Handler, nothing is sent.
 */
package com.dalvario.dgq.easemob.hxchat.utils;

import android.os.Handler;

import com.dalvario.base.BaseApp;

/**
 * 给别的页面发消息：页面把自己的 Handler 以名字放在应用的数据空间（BaseApp.putData），这里按名字取出来发；
 * 那个页面不在时什么也不发
 */
public class EventUtil {

	public static void sendMessage(String handlerName, int what, Object obj) {
		Object handler = BaseApp.getInstance().getData(handlerName, false);
		if (handler instanceof Handler) {
			((Handler) handler).obtainMessage(what, obj).sendToTarget();
		}
	}
}
