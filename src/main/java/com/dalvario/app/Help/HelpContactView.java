/*
 * Four callbacks in two pairs: the help categories and the hot questions each arrive either as
 * data or as a message of their own.
 */
package com.dalvario.app.Help;

import com.dalvario.app.Help.model.Category;
import com.dalvario.app.Help.model.Question;

import java.util.List;

/**
 * 借款客服页（ContactCustomerServiceActivity）的回调：帮助分类和热门问题
 */
public interface HelpContactView {

    void setHelpCategoryData(List<Category> data);

    void showCategoryMsg(String msg);

    void setHelpQuestionData(List<Question> data);

    void showQuestionMsg(String msg);
}
