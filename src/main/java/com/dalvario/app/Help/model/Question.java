package com.dalvario.app.Help.model;

/**
 * 帮助问题（getHelpHotQuestion 返回的一项），点击后在网页中打开 articleUrl
 */
public class Question {
	/** 问题标题 */
	public String title;
	/** 解答文章地址 */
	public String articleUrl;
}
