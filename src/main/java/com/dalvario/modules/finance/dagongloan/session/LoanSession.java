/*
 * Static shortcuts that read or write the single order held by OrderCache. Every getter here
 * returns the same cached order.
 */
package com.dalvario.modules.finance.dagongloan.session;

import android.content.Context;

import com.dalvario.modules.dagongloan.model.OrderNumber;
import com.dalvario.modules.finance.dagongloan.cache.OrderCache;

/**
 * 借款流程里"当前订单"的入口（H5 回调等处用），即 OrderCache 里缓存的订单
 */
public class LoanSession {

    /**
     * Not instantiable; only the static methods are used.
     */
    private LoanSession() {
    }

    /**
     * @return 当前订单；没有时为 null
     */
    public static OrderNumber getCurrentOrder() {
        return OrderCache.getOrderNumber();
    }

    /**
     * Same result as getCurrentOrder.
     */
    public static OrderNumber getOrderNumber() {
        return OrderCache.getOrderNumber();
    }

    /**
     * @return 要支付的订单（还款、续期页面用），即当前订单
     */
    public static OrderNumber getSelectedOrder() {
        return OrderCache.getOrderNumber();
    }

    /**
     * 存下一次 getOrder 的返回串为当前订单（见 OrderCache.save）
     */
    public static void save(Context context, String json) {
        // Passes the raw JSON string unchanged to OrderCache.
        OrderCache.save(context, json);
    }
}
