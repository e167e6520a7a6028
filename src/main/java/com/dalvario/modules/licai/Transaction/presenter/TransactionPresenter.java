/*
 * Loads paged purchase and withdrawal records for the stored licai user id into lists owned by the
 * TransactionView. The two kinds page differently. Purchases keep their last loaded page here.
 * Withdrawals read the page from the view and tell the view to advance it after a full page. Each
 * success parses rows into the view's list, then calls the loaded and notify callbacks in that
 * order.
 */
package com.dalvario.modules.licai.Transaction.presenter;

import com.dalvario.base.BaseApp;
import com.dalvario.base.CustomBaseBiz;
import com.dalvario.dgq.httpclient.JsonParser;
import com.dalvario.dgq.view.AutoListView;
import com.dalvario.modules.licai.Transaction.Model.TransactionEntity;
import com.dalvario.modules.licai.Transaction.view.TransactionView;
import com.dalvario.retrofit.OnRequestCallback;
import com.dalvario.retrofit.Result;

import java.util.List;

/**
 * 理财交易记录：按页取理财账户的买入（type 1）和取出（type 2）记录，加进界面的列表
 */
public class TransactionPresenter extends CustomBaseBiz<TransactionView> {
    public static final int TYPE_GET_IN = 1;
    public static final int TYPE_GO_OUT = 2;

    /**
     * The last purchase page that loaded successfully. It stays 0 until the first success, so the
     * first load-more asks for page 1.
     */
    private int getInPage;

    public TransactionPresenter(TransactionView view) {
        super(view);
    }

    /**
     * 买入记录：refresh 取第 1 页并替换列表，否则取下一页加在后面
     */
    public void loadGetIn(final boolean refresh) {
        // getInPage only moves forward in onSuccess, so after a failed request the next load asks
        // for the same page again.
        final int page = refresh ? 1 : getInPage + 1;
        httpRequestDetail(jrApiStores.lcTransactions(BaseApp.lcuserBaseInfos.userId, TYPE_GET_IN, page), new OnRequestCallback<Object>() {
            @Override
            public void onSuccess(Object o, Result<Object> result) {
                getInPage = page;
                List<TransactionEntity> list = mvpView.getGetInList();
                if (refresh) {
                    list.clear();
                }
                JsonParser.parseList(result.getJson(), TransactionEntity.class, list);
                mvpView.onGetInListLoaded(list);
                mvpView.notifyGetInChanged();
            }

            @Override
            public void onFailure(int errCode, String errDesc) {
                mvpView.onGetInError(errDesc);
            }
        });
    }

    /**
     * 取出记录：取界面当前要的页，取满一页时翻到下一页，不满一页时到底
     */
    public void loadGoOut() {
        final int page = mvpView.getGoOutPage();
        httpRequestDetail(jrApiStores.lcTransactions(BaseApp.lcuserBaseInfos.userId, TYPE_GO_OUT, page), new OnRequestCallback<Object>() {
            @Override
            public void onSuccess(Object o, Result<Object> result) {
                List<TransactionEntity> list = mvpView.getGoOutList();
                if (page == 1) {
                    list.clear();
                }
                int before = list.size();
                JsonParser.parseList(result.getJson(), TransactionEntity.class, list);
                mvpView.onGoOutListLoaded(list);
                mvpView.notifyGoOutChanged();
                // Only rows added by this response count. If PAGE_SIZE were 10, 7 new rows would
                // set the finished state with flag 1, while 10 would advance the page for the next
                // load.
                if (list.size() - before < AutoListView.PAGE_SIZE) {
                    mvpView.setGoOutLoadState(true, 1);
                } else {
                    mvpView.nextGoOutPage();
                    mvpView.setGoOutLoadState(false, 0);
                }
            }

            @Override
            public void onFailure(int errCode, String errDesc) {
                mvpView.onGoOutError(errDesc);
            }
        });
    }
}
