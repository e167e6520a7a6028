package com.dalvario.app.entity;

//登录入口类型
public enum LoginEnterActivity {
	/**
	 * Renaming a constant changes its name(); reordering changes its ordinal().
	 */
	jjb,// 加加班
	dgq// 打工签
}
