/*
 * Points at a page bundled in the app's assets, so it loads without a network.
 */
package com.dalvario.modules.licai.api.constant;

/**
 * 安全与保障页的协议：记加班平台服务协议（App 自带的协议页，同注册页的用户协议）
 */
public class AgreementUrls {
    public static final String OVERTIME_AGREEMENT_URL = "file:///android_asset/agreement/agreement.html";
}
