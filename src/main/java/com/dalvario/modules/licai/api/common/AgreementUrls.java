/*
 * Built once when the class loads, from the web host at that moment.
 */
package com.dalvario.modules.licai.api.common;

import com.dalvario.dgq.base.AppConfig;

/**
 * 理财订单的合同页（在 web 服务器上）
 */
public class AgreementUrls {
    public static final String contractUrl = AppConfig.getWebHost() + "licai/contract.html";
}
