/*
 * Each URL is fixed when the class first loads, by appending a relative page path to the web host
 * returned at that moment; later host changes are not picked up.
 */
package com.dalvario.modules.licai.common.config;

import com.dalvario.dgq.base.AppConfig;

/**
 * 理财产品页的说明页面（在 web 服务器上）
 */
public class AgreementUrls {
    public static final String BUY_NOTICE_URL = AppConfig.getWebHost() + "licai/buy_notice.html";
    public static final String RISK_TIP_URL = AppConfig.getWebHost() + "licai/risk_tip.html";
    public static final String LAW_RISK_URL = AppConfig.getWebHost() + "licai/law_risk.html";
    public static final String MORE_PRODUCT_URL = AppConfig.getWebHost() + "licai/more_product.html";
}
