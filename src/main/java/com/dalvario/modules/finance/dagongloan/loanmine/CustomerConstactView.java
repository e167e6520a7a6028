/*
 * Callbacks that CustomerConstactBiz uses to page questions into a list. The page number and the
 * list both live in the view.
 */
package com.dalvario.modules.finance.dagongloan.loanmine;

import com.dalvario.modules.dagongloan.model.DgdQuestionModel;

import java.util.List;

/**
 * 借款联系客服页的问题列表（按页取）
 */
public interface CustomerConstactView {

    /** 要取的页（从 1 起） */
    int getPageId();

    /** 列表正在显示的问题 */
    List<DgdQuestionModel> getDatas();

    /** 取回后的问题（为空时列表不再往下翻） */
    void setDatas(List<DgdQuestionModel> datas);

    void clearDatas();

    void notifyData();

    /**
     * hasMore is true only when endMark is 0. endMark is 0 on failure too, with hasMore false.
     */
    void completeRefresh(boolean hasMore, int endMark);

    /** 还有下一页，页码加一 */
    void addPage();
}
