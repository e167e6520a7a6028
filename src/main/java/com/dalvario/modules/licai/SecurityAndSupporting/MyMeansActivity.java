/*
 * Reuses the shared LcInfoActivity screen and only supplies its title.
 */
package com.dalvario.modules.licai.SecurityAndSupporting;

import com.dalvario.modules.licai.Common.Base.LcInfoActivity;

/**
 * 理财账户的资料（我的页打开）。只显示账户；资料页未做
 */
public class MyMeansActivity extends LcInfoActivity {

    @Override
    protected String getTitleText() {
        return "我的资料";
    }
}
