/*
 * Loader for the help home: each method sends one jjbApiStores request through the base class's
 * httpRequestDetail and hands the answer to the view. The two loads share no state and can run in
 * any order.
 */
package com.dalvario.app.Help.business;

import com.dalvario.app.Help.HelpView;
import com.dalvario.app.Help.model.HelpGridModel;
import com.dalvario.base.CustomBaseBiz;
import com.dalvario.retrofit.OnRequestCallback;
import com.dalvario.retrofit.Result;

import java.util.ArrayList;
import java.util.List;

/**
 * Function: 使用帮助首页业务类：功能分类与热门问题
 */
public class HelpBiz extends CustomBaseBiz<HelpView> {

	public HelpBiz(HelpView mvpView) {
		super(mvpView);
	}

	/**
	 * 加载功能分类
	 */
	public void loadArticleList() {
		httpRequestDetail(jjbApiStores.getArticleList(), new OnRequestCallback<List<HelpGridModel>>() {
			@Override
			public void onSuccess(List<HelpGridModel> list, Result<List<HelpGridModel>> result) {
				// A null list becomes an empty one, so a successful load never hands the view
				// null.
				mvpView.getArticleList(list == null ? new ArrayList<HelpGridModel>() : list);
			}

			@Override
			public void onFailure(int errCode, String errDesc) {
				// On failure only errDesc is shown; the view keeps whatever it showed before.
				mvpView.showToast(errDesc);
			}
		});
	}

	/**
	 * 加载热门问题
	 */
	public void loadHotList() {
		httpRequestDetail(jjbApiStores.getArticleHotList(), new OnRequestCallback<List<HelpGridModel>>() {
			@Override
			public void onSuccess(List<HelpGridModel> list, Result<List<HelpGridModel>> result) {
				// Same rule as the categories: null becomes an empty list.
				mvpView.getArticleHotList(list == null ? new ArrayList<HelpGridModel>() : list);
			}

			@Override
			public void onFailure(int errCode, String errDesc) {
				mvpView.showToast(errDesc);
			}
		});
	}
}
