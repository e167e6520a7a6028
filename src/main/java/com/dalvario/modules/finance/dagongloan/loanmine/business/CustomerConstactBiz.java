/*
 * Loads customer-service questions page by page. The page number is read from the view, the
 * results are parsed, and showPage joins them onto the view's list and tells the view whether to
 * move to the next page.
 */
package com.dalvario.modules.finance.dagongloan.loanmine.business;

import com.dalvario.base.CustomBaseBiz;
import com.dalvario.dgq.httpclient.JsonParser;
import com.dalvario.modules.dagongloan.model.DgdQuestionModel;
import com.dalvario.modules.finance.dagongloan.loanmine.CustomerConstactView;
import com.dalvario.retrofit.OnRequestCallback;
import com.dalvario.retrofit.Result;

import java.util.List;

/**
 * 联系客服页的常见问题：按进入的来源（type）和页取，接在列表后面；endMark 为 0 时还有下一页（1 最后一页）
 */
public class CustomerConstactBiz extends CustomBaseBiz<CustomerConstactView> {

    public CustomerConstactBiz(CustomerConstactView view) {
        super(view);
    }

    public void loadQuestions(int type) {
        // The page is read before the request, so the reply is joined as the page that was asked
        // for, even if the view's page changes in the meantime.
        final int page = mvpView.getPageId();
        httpRequestDetail(jrApiStores.getDgdQuestions(type, page), new OnRequestCallback<Object>() {
            @Override
            public void onSuccess(Object bean, Result<Object> result) {
                List<DgdQuestionModel> list = JsonParser.parseList(JsonParser.getString(result.getJson(), "results"),
                        DgdQuestionModel.class);
                showPage(mvpView, page, list, result.getEndMark());
            }

            @Override
            public void onFailure(int errCode, String errDesc) {
                // On failure the list and the page number stay as they were, and only the refresh
                // is ended.
                mvpView.completeRefresh(false, 0);
            }
        });
    }

    /**
     * 把一页问题接到列表上（第 1 页先清空），endMark 为 0 时翻到下一页
     */
    public static void showPage(CustomerConstactView view, int page, List<DgdQuestionModel> list, int endMark) {
        // Page 1 clears the list first, so a refresh replaces the list instead of adding to it.
        if (page == 1) {
            view.clearDatas();
        }
        List<DgdQuestionModel> datas = view.getDatas();
        if (list != null) {
            datas.addAll(list);
        }
        view.setDatas(datas);
        view.notifyData();
        // endMark 0 means there is more. For example, on page 2 with endMark 0, addPage makes the
        // next load ask for page 3. With endMark 1, the page number stays where it is.
        view.completeRefresh(endMark == 0, endMark);
        if (endMark == 0) {
            view.addPage();
        }
    }
}
