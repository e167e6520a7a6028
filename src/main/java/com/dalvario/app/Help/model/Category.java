package com.dalvario.app.Help.model;

/**
 * 帮助分类（getHelpCategory 返回的一项）
 */
public class Category {
	/** 分类 id，打开分类问题列表时作为 category_id 传入 */
	public int id;
	/** 分类名称 */
	public String name;
}
