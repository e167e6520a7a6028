package com.dalvario.app.Help;

/**
 * 某分类帮助文章列表的界面回调
 */
public interface HelpListView {
	/** 列表数据已更新（一页加载成功） */
	void notifyDataSetChanged();

	/** 结束刷新，enable 表示是否还有下一页 */
	void completeRefresh(boolean enable);

	/** 服务器的 endMark：0 还有下一页，1 最后一页 */
	void setEndMark(int type);

	void showError(String msg);
}
