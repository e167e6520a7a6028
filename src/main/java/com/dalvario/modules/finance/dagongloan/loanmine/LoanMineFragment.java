/*
 * The "Mine" tab of the loan page. Each time it is shown, it rebuilds the order line and ticket
 * summary from OrderCache and ContactsCache without any network request, so it shows whatever the
 * last order or login request stored.
 */
package com.dalvario.modules.finance.dagongloan.loanmine;

import android.view.View;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.base.CustomBaseBiz;
import com.dalvario.base.CustomBaseFragment;
import com.dalvario.modules.dagongloan.model.OrderNumber;
import com.dalvario.modules.dagongloan.model.Tickets;
import com.dalvario.modules.finance.dagongloan.cache.ContactsCache;
import com.dalvario.modules.finance.dagongloan.cache.OrderCache;
import com.dalvario.modules.finance.dagongloan.examine.view.ExamineFragment;

import java.util.List;

/**
 * 借款页面"我的"页签：我的订单（状态、应还金额）和我的借款券，每次显示时从缓存刷新
 */
public class LoanMineFragment extends CustomBaseFragment<CustomBaseBiz> {
    private TextView orderText;
    private TextView ticketsText;

    @Override
    protected int getLayoutID() {
        return R.layout.dgd_loan_mine_fragment;
    }

    @Override
    protected void initViews(View view) {
        orderText = getViewByID(R.id.tv_mine_order);
        ticketsText = getViewByID(R.id.tv_mine_tickets);
    }

    @Override
    protected void initEvents() {
        refresh();
    }

    /**
     * Tab switches hide and show this fragment, so this refresh picks up cache changes made while
     * it was hidden.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refresh();
        }
    }

    private void refresh() {
        OrderNumber order = OrderCache.getOrderNumber();
        if (order == null) {
            orderText.setText("我的订单：暂无");
        } else if (order.paymentInfo != null) {
            orderText.setText("我的订单：还款中，应还 " + order.paymentInfo.payment + " 元");
        } else {
            orderText.setText("我的订单：" + ExamineFragment.statusLabel(order.status));
        }
        List<Tickets> tickets = ContactsCache.getTickets();
        int count = 0;
        int money = 0;
        if (tickets != null) {
            for (Tickets ticket : tickets) {
                // Only tickets with status 0 are counted. For example, status-0 tickets worth 50
                // and 100 plus a status-1 ticket worth 20 give 2 tickets and 150 in total.
                if (ticket.status == 0) {
                    count++;
                    money += ticket.ticketMoney;
                }
            }
        }
        ticketsText.setText("我的借款券：" + count + " 张，共 " + money + " 元");
    }
}
