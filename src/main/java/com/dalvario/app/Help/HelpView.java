/*
 * Callbacks for the help home: categories and hot articles each arrive as HelpGridModel lists, and
 * errors as a toast message.
 */
package com.dalvario.app.Help;

import com.dalvario.app.Help.model.HelpGridModel;

import java.util.List;

/**
 * 使用帮助首页的界面回调
 */
public interface HelpView {
	/** 功能分类 */
	void getArticleList(List<HelpGridModel> list);

	/** 热门问题 */
	void getArticleHotList(List<HelpGridModel> list);

	void showToast(String msg);
}
