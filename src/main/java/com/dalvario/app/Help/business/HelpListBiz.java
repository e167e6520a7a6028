/*
 * Paged loader that fills the caller's own list in place: page 1 replaces its contents, later
 * pages append, then the view is told to redraw and whether more pages remain.
 */
package com.dalvario.app.Help.business;

import com.dalvario.app.Help.HelpListView;
import com.dalvario.app.Help.model.HelpGridModel;
import com.dalvario.base.CustomBaseBiz;
import com.dalvario.retrofit.OnRequestCallback;
import com.dalvario.retrofit.Result;

import java.util.List;

/**
 * Function: 某一功能分类下的帮助文章列表（分页）
 */
public class HelpListBiz extends CustomBaseBiz<HelpListView> {

	public HelpListBiz(HelpListView mvpView) {
		super(mvpView);
	}

	/**
	 * 加载第 page 页的文章，放进 list（第 1 页先清空 list）
	 *
	 * @param list 界面适配器的数据
	 * @param page 页码，从 1 开始
	 * @param id   功能分类 id
	 */
	public void loadHelpList(final List<HelpGridModel> list, final int page, int id) {
		httpRequestDetail(jjbApiStores.getHelpList(id, page), new OnRequestCallback<List<HelpGridModel>>() {
			@Override
			public void onSuccess(List<HelpGridModel> models, Result<List<HelpGridModel>> result) {
				if (page == 1) {
					list.clear();
				}
				if (models != null) {
					list.addAll(models);
				}
				mvpView.notifyDataSetChanged();
				// endMark 0 means more pages, so completeRefresh gets true; endMark 1 on page 3,
				// for example, passes false and ends paging.
				mvpView.completeRefresh(result.getEndMark() == 0);
				mvpView.setEndMark(result.getEndMark());
			}

			@Override
			public void onFailure(int errCode, String errDesc) {
				mvpView.showError(errDesc);
				// On failure the list is left unchanged and paging stays enabled with endMark 0,
				// so an error does not switch off loading more.
				mvpView.completeRefresh(true);
				mvpView.setEndMark(0);
			}
		});
	}
}
