/*
 * Reuses the shared LcInfoActivity screen; this subclass only sets the title.
 */
package com.dalvario.modules.licai.NewsOrder;

import com.dalvario.modules.licai.Common.Base.LcInfoActivity;

/**
 * 未买过理财的用户的购买页（我的页打开）。只显示账户；未做
 */
public class NoBuyNewsOrderActivity extends LcInfoActivity {

    @Override
    protected String getTitleText() {
        return "新手专享";
    }
}
