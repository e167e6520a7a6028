/*
 * Callbacks for one category's question list: HelpCategoryBiz passes the questions on success, a
 * message on failure.
 */
package com.dalvario.app.Help;

import com.dalvario.app.Help.model.Question;

import java.util.List;

/**
 * 一个帮助分类的问题列表页（HelpCategoryListActivity）的回调
 */
public interface HelpCategoryView {

    void setCategoryList(List<Question> questions);

    void showMsg(String msg);
}
