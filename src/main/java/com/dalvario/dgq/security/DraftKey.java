/*
 * Prefixes a draft name with the current user's uid, or with 0 when no user is loaded.
 */
package com.dalvario.dgq.security;

/**
 * 草稿的键：当前用户的编号和草稿名（圈子编号加 pub/long），如 "100005_3pub"
 */
public class DraftKey {

	public static String encode(String name) {
		int uid = com.dalvario.base.BaseApp.userInfo == null ? 0 : com.dalvario.base.BaseApp.userInfo.uid;
		return uid + "_" + name;
	}
}
