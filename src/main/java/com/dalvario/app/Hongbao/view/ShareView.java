/*
 * Receives the share page's results: the page itself, the list of share items, the money total, or
 * an error text.
 */
package com.dalvario.app.Hongbao.view;

import com.dalvario.app.Hongbao.model.MoneyTotal;
import com.dalvario.app.Hongbao.model.ShareSinglePage;
import com.dalvario.widget.share.model.ShareItem;

import java.util.List;

/**
 * 邀请分享页（SharePresenter）的回调
 */
public interface ShareView {

    void setData(ShareSinglePage page);

    void setShareData(List<ShareItem> items);

    void getshareMoneyTotal(MoneyTotal total);

    void setError(String error);
}
