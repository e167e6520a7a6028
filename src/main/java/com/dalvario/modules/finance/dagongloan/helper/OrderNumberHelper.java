/*
 * Static pass-through to OrderCache.getOrderNumber; each call re-reads the stored order, so it
 * reflects the latest OrderCache.save.
 */
package com.dalvario.modules.finance.dagongloan.helper;

import com.dalvario.modules.dagongloan.model.OrderNumber;
import com.dalvario.modules.finance.dagongloan.cache.OrderCache;

/**
 * 当前借款订单（OrderCache 里缓存的订单）
 */
public class OrderNumberHelper {

    private OrderNumberHelper() {
    }

    /**
     * @return 当前订单；没有时为 null
     */
    public static OrderNumber getOrderNumber() {
        return OrderCache.getOrderNumber();
    }
}
