package com.dalvario.dgq.entity;

/**
 * 后台下发的部署信息：exchange_mall_old 为兑换商城的模式（2 或 3）
 */
public class BaseDeployInfo {
    public int exchange_mall_old = 2;
}
