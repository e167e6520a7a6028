/*
 * Fetches one page of FAQ entries with type 0 and merges it into the view's list. loadQuestions
 * reads the page from the view. On success the presenter refills the list, redraws it and closes
 * the refresh, and it advances the page counter when more remain, so the next call fetches the
 * following page.
 */
package com.dalvario.modules.dagongloan.loanmine.presenter;

import android.content.Context;

import com.dalvario.base.CustomBaseBiz;
import com.dalvario.dgq.httpclient.JsonParser;
import com.dalvario.modules.dagongloan.loanmine.QuestionView;
import com.dalvario.modules.dagongloan.model.DgdQuestionModel;
import com.dalvario.retrofit.OnRequestCallback;
import com.dalvario.retrofit.Result;

import java.util.List;

/**
 * 常见问题页：取借款常见问题（不分来源，type 0），放进列表
 */
public class QuestionPresenter extends CustomBaseBiz<QuestionView> {
    private Context context;

    public QuestionPresenter(QuestionView view, Context context) {
        super(view);
        this.context = context;
    }

    public void loadQuestions() {
        final int page = mvpView.getPageId();
        httpRequestDetail(jrApiStores.getDgdQuestions(0, page), new OnRequestCallback<Object>() {
            @Override
            public void onSuccess(Object bean, Result<Object> result) {
                List<DgdQuestionModel> list = JsonParser.parseList(JsonParser.getString(result.getJson(), "results"),
                        DgdQuestionModel.class);
                // Page 1 is a fresh load, so old rows are dropped before appending; later pages
                // append to what is already shown.
                if (page == 1) {
                    mvpView.clearDatas();
                }
                List<DgdQuestionModel> datas = mvpView.getDatas();
                if (list != null) {
                    datas.addAll(list);
                }
                mvpView.setDatas(datas);
                mvpView.notifyData();
                // An endMark of 0 means more pages exist. For example, after page 2 with endMark
                // 0, load-more stays open and the next call asks for page 3.
                mvpView.completeRefresh(result.getEndMark() == 0, result.getEndMark());
                if (result.getEndMark() == 0) {
                    mvpView.addPage();
                }
            }

            @Override
            public void onFailure(int errCode, String errDesc) {
                // On failure, load-more closes and the page is not advanced, so a retry asks for
                // the same page.
                mvpView.completeRefresh(false, 0);
            }
        });
    }
}
