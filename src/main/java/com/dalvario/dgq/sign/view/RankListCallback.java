/*
 * Passes the winners-list reply on to the activity. The list this callback was built with and the
 * raw response data go together to showWinnerTips, which does the parsing and display.
 */
package com.dalvario.dgq.sign.view;

import com.dalvario.dgq.entity.RankItem;
import com.dalvario.dgq.httpclient.HttpCallback;

import java.util.List;

/**
 * 幸运之星名单的结果：解析进 rankList，滚动播报中奖的人
 */
final class RankListCallback extends HttpCallback {
    private final RegistrationActivity activity;
    private final List<RankItem> rankList;

    RankListCallback(RegistrationActivity activity, List<RankItem> rankList) {
        this.activity = activity;
        this.rankList = rankList;
    }

    @Override
    public void onResponse(int status, String msg, Object data) {
        activity.showWinnerTips(rankList, data);
    }
}
