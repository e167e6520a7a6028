/*
 * Loads one category's questions from jrApiStores by categoryId through httpRequestDetail and
 * hands them, or the error text, to HelpCategoryView.
 */
package com.dalvario.app.Help.business;

import com.dalvario.app.Help.HelpCategoryView;
import com.dalvario.app.Help.model.Question;
import com.dalvario.base.CustomBaseBiz;
import com.dalvario.retrofit.OnRequestCallback;
import com.dalvario.retrofit.Result;

import java.util.List;

/**
 * 一个帮助分类下的问题列表
 */
public class HelpCategoryBiz extends CustomBaseBiz<HelpCategoryView> {

	public HelpCategoryBiz(HelpCategoryView mvpView) {
		super(mvpView);
	}

	public void loadCategoryList(int categoryId) {
		httpRequestDetail(jrApiStores.getHelpCategoryList(categoryId), new OnRequestCallback<List<Question>>() {
			@Override
			public void onSuccess(List<Question> questions, Result<List<Question>> result) {
				// The list is passed on unchanged, so a null from the answer reaches the view as
				// null, unlike HelpBiz.
				mvpView.setCategoryList(questions);
			}

			@Override
			public void onFailure(int errCode, String errDesc) {
				mvpView.showMsg(errDesc);
			}
		});
	}
}
