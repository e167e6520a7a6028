/*
 * Binds each Tickets item into the row's MyticketsMine view and handles its use tap. A ticket is
 * marked usable when its expiry date compares after today. On a tap, the fromType passed in by
 * MyTicketsActivity picks one of two paths: open DgdEntranceActivity and register the current
 * activity in ActivityStackHolderA, or set FashionStatue's goBackMain flag and finish the
 * activity.
 */
package com.dalvario.modules.finance.dagongloan.tickets.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dalvario.app.R;
import com.dalvario.app.util.DateFormatUtil;
import com.dalvario.base.BaseListAdapter;
import com.dalvario.base.BaseApp.ActivityStackHolderA;
import com.dalvario.base.ViewHolderHelper;
import com.dalvario.modules.dagongloan.model.Tickets;
import com.dalvario.modules.finance.dagongloan.tickets.view.MyticketsMine;
import com.dalvario.modules.finance.dagongloan.RepayWithhold.ClassCache.FashionStatue;
import com.dalvario.modules.finance.dagongloan.loanEntrance.DgdEntranceActivity;
import com.dalvario.util.EventTracker;

import java.util.List;

/**
 * 免息券列表适配器
 *
 */
public class TicketsAdapter extends BaseListAdapter {
    private Activity activity;
    /**
     * Comes from the launching intent's "Type" extra. A value of 1 selects the open-entrance path
     * in the click handler; any other value selects the finish path.
     */
    private int fromType;

    @Override
    public void onBindViewHolder(ViewHolderHelper holder, Object item, int position, View view) {
        bindItem(holder, (Tickets) item, position, view);
    }

    public TicketsAdapter(List<Tickets> list, Activity activity, int fromType) {
        super(list, R.layout.mytickets_item, true);
        this.activity = activity;
        this.fromType = fromType;
    }

    public void bindItem(ViewHolderHelper holder, final Tickets tickets, int position, final View view) {
        MyticketsMine mine = (MyticketsMine) holder.getView(R.id.my_ticket_mine);
        // Usable only when compareDate of the expiry against today is positive; a result of 0
        // counts as not usable. Used status (-1) is not checked here, because setData checks it.
        if (DateFormatUtil.compareDate(tickets.invalidate, DateFormatUtil.getCurrentDate()) > 0) {
            mine.setData(true, tickets.ticketMoney, tickets.ticketAllMoney, tickets.invalidate, tickets.status);

        } else {
            mine.setData(false, tickets.ticketMoney, tickets.ticketAllMoney, tickets.invalidate, tickets.status);

        }
        // A new listener replaces the previous one on every bind, so a recycled row never keeps a
        // listener from an earlier position.
        mine.setClickListener(new MyticketsMine.ClickListener() {
            @Override
            public void onUseClick() {
                EventTracker.trackClick("我的页面-免息卷-点击免息卷", view);
                if (fromType == 1) {
                    activity.startActivity(new Intent(activity, DgdEntranceActivity.class));
                    ActivityStackHolderA.getInstance().addActivity(activity);
                } else {
                    FashionStatue.Builder().goBackMain = true;
                    activity.finish();
                }

            }
        });
    }

}
