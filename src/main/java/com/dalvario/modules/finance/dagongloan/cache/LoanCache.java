/*
 * Builds the loan tab info from LoanTabCache's stored LoanTab, treating an entry without a usable
 * URL as no tab.
 */
package com.dalvario.modules.finance.dagongloan.cache;

import com.dalvario.modules.finance.dagongloan.loanmain.model.LoanTab;
import com.dalvario.modules.finance.dagongloan.loanmain.model.LoanTabInfo;

/**
 * 借款首页读的"借钱"页签信息，取自 LoanTabCache 存的页签配置
 */
public class LoanCache {

    private LoanCache() {
    }

    /**
     * @return 页签标题和它打开的地址；没有配置时为 null
     */
    public static LoanTabInfo getTabInfo() {
        LoanTab loanTab = LoanTabCache.getLoanTab();
        // A null or empty url counts as absent, so any info returned has a non-empty url.
        if (loanTab == null || loanTab.url == null || loanTab.url.length() == 0) {
            return null;
        }
        LoanTabInfo info = new LoanTabInfo();
        info.title = loanTab.title;
        // data and url both receive the tab's url; title is copied as is and may be null.
        info.data = loanTab.url;
        info.url = loanTab.url;
        return info;
    }
}
