package com.dalvario.app.Help.model;

import java.io.Serializable;

/**
 * 使用帮助的一项：功能分类（图标 + 标题）或一篇帮助文章（标题 + 地址）。
 * 分类经 intent 的 "model" 传给 HelpListActivity，故可序列化。
 */
public class HelpGridModel implements Serializable {
	private static final long serialVersionUID = 1L;
	/** 分类或文章 id，分类的 id 用来取该分类的文章列表 */
	public int id;
	/** 标题 */
	public String title;
	/** 分类图标地址 */
	public String image;
	/** 文章地址 */
	public String url;
	/** 网格中补位的空白格，不可点击 */
	public boolean isSpace;
}
