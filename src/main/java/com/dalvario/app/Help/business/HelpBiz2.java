/*
 * Fetches help categories and hot questions over the network and hands each result or error
 * message to the HelpContactView given at construction. Each load method passes a jrApiStores call
 * to httpRequestDetail with a callback. Success goes to a data setter on the view, and failure
 * goes to a message method on the view.
 */
package com.dalvario.app.Help.business;

import com.dalvario.app.Help.HelpContactView;
import com.dalvario.app.Help.model.Category;
import com.dalvario.app.Help.model.Question;
import com.dalvario.base.CustomBaseBiz;
import com.dalvario.retrofit.OnRequestCallback;
import com.dalvario.retrofit.Result;

import java.util.List;

/**
 * Function: 帮助与反馈热门问题与问题类型业务类
 * 
 */
public class HelpBiz2 extends CustomBaseBiz<HelpContactView>
{

	public HelpBiz2(HelpContactView mvpView)
	{

		super(mvpView);

	}

	/**
	 * 加载帮助类型
	 * 
	 */
	public void loadHelpCategories()
	{

		// Categories go to setHelpCategoryData on success and to showCategoryMsg with the error
		// text on failure. The status code is not used.
		httpRequestDetail(jrApiStores.getHelpCategory(), new OnRequestCallback<List<Category>>()
		{

			@Override
			public void onSuccess(List<Category> responseInfo, Result<List<Category>> result)
			{
				handleCategories(responseInfo, result);

			}

			public void handleCategories(List<Category> categories, Result result)
			{

				mvpView.setHelpCategoryData(categories);

			}

			@Override
			public void onFailure(int statusCode, String error_msg)
			{
				mvpView.showCategoryMsg(error_msg);
			}
		});
	}

	/**
	 * 
	 * Function: 加载热门问题
	 */
	public void loadHotQuestions(String type_code)
	{
		// type_code is passed unchanged to the API call. Result routing mirrors
		// loadHelpCategories, using setHelpQuestionData and showQuestionMsg.
		httpRequestDetail(jrApiStores.getHelpHotQuestion(type_code), new OnRequestCallback<List<Question>>()
		{

			@Override
			public void onSuccess(List<Question> responseInfo, Result<List<Question>> result)
			{
				handleQuestions(responseInfo, result);

			}

			public void handleQuestions(List<Question> questions, Result result)
			{

				mvpView.setHelpQuestionData(questions);
			}

			@Override
			public void onFailure(int statusCode, String error_msg)
			{
				mvpView.showQuestionMsg(error_msg);
			}
		});

	}

}
