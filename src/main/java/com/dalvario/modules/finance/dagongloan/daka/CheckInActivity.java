/*
 * Displays the status label of the order in OrderCache, converted to text by
 * ExamineFragment.statusLabel. It reads once when events are set up and does not refresh
 * afterward.
 */
package com.dalvario.modules.finance.dagongloan.daka;

import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.base.CustomBaseBiz;
import com.dalvario.modules.dagongloan.model.OrderNumber;
import com.dalvario.modules.finance.dagongloan.cache.OrderCache;
import com.dalvario.modules.finance.dagongloan.examine.view.ExamineFragment;

/**
 * 打卡页（入职后的支付结果从这里进入）：显示当前订单的状态
 */
public class CheckInActivity extends CustomBaseActivity<CustomBaseBiz> {
    private TextView statusText;

    @Override
    protected int getLayoutID() {
        return R.layout.dgd_check_in_activity;
    }

    @Override
    protected void initViews() {
        statusText = getViewByID(R.id.tv_check_in_status);
    }

    @Override
    protected void initEvents() {
        setActTitle("打卡");
        OrderNumber order = OrderCache.getOrderNumber();
        // No cached order shows a placeholder; an unlisted status code gets statusLabel's default
        // text, e.g. 999 gives 处理中.
        statusText.setText(order == null ? "暂无订单" : "订单状态：" + ExamineFragment.statusLabel(order.status));
    }
}
