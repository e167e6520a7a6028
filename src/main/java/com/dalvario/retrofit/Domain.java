/*
 * Constants giving each backend a name for the Domain-Name header, a base URL taken from
 * AppConfig, and a signing secret.
 */
package com.dalvario.retrofit;

import com.dalvario.dgq.base.AppConfig;

/**
 * 各服务的域名与签名密钥。
 * 所有地址都由 AppConfig 的同一个设置（server_host）得出，每个服务一个路径前缀。
 * 密钥只是占位值。
 */
public class Domain {

    /** Domain-Name 头的取值，与 BaseApp 里注册的名字一致 */
    public static final String NAME_JJB = "jijiaban";
    public static final String NAME_DGQ = "dagongquan";
    public static final String NAME_DGD = "dagongdai";

    /**
     * These hosts are read once, when the class initializes, so later changes to AppConfig do not
     * reach these constants.
     */
    public static final String URL_JJB = AppConfig.getJjbHost();
    public static final String URL_DGQ = AppConfig.getDgqHost();
    public static final String URL_DGD = AppConfig.getDgdHost();
    public static final String URL_RO = AppConfig.getRoHost();

    public static final String SECRET_JJB = "YOUR_JJB_SECRET";
    public static final String SECRET_DGQ = "YOUR_DGQ_SECRET";
    public static final String SECRET_DGD = "YOUR_DGD_SECRET";
}
