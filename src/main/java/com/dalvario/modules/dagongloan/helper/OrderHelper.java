package com.dalvario.modules.dagongloan.helper;

import com.dalvario.modules.dagongloan.model.OrderNumber;
import com.dalvario.modules.finance.dagongloan.cache.OrderCache;

/**
 * 当前借款订单（OrderCache 里缓存的订单），绑卡和支付请求带它的 id
 */
public class OrderHelper {

    private OrderHelper() {
    }

    /**
     * @return 当前订单；没有时为 null
     */
    public static OrderNumber getCurrentOrder() {
        return OrderCache.getOrderNumber();
    }

    public static OrderNumber getOrder() {
        return OrderCache.getOrderNumber();
    }
}
