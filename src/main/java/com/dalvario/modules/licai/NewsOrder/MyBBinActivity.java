/*
 * Reuses the shared LcInfoActivity screen and only supplies its title.
 */
package com.dalvario.modules.licai.NewsOrder;

import com.dalvario.modules.licai.Common.Base.LcInfoActivity;

/**
 * 新手理财金（我的页打开）。只显示账户；未做
 */
public class MyBBinActivity extends LcInfoActivity {

    @Override
    protected String getTitleText() {
        return "理财金";
    }
}
