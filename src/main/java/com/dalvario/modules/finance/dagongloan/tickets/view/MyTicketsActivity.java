/*
 * Shows the user's interest-free tickets, read from TicketCache, in a list with an empty-state
 * view. Before display, each ticket's amounts are parsed from its ticketType string and a sortTime
 * is chosen. Tickets are then split into still-usable ones, sorted by discount from largest down,
 * and used or expired ones, sorted by sortTime. The joined list goes to TicketsAdapter together
 * with the "Type" extra, which decides what a ticket's use tap does.
 */
package com.dalvario.modules.finance.dagongloan.tickets.view;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.dalvario.app.R;
import com.dalvario.app.util.DateFormatUtil;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.base.CustomBaseBiz;
import com.dalvario.dgq.view.AutoListView;
import com.dalvario.modules.dagongloan.model.Tickets;
import com.dalvario.modules.finance.dagongloan.cache.TicketCache;
import com.dalvario.modules.finance.dagongloan.tickets.adapter.TicketsAdapter;
import com.dalvario.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 我的免息券页
 *
 */

public class MyTicketsActivity extends CustomBaseActivity<CustomBaseBiz> {

    /**
     * Read from the intent's "Type" extra, 0 when absent, and passed to the adapter as fromType.
     */
    private int ticketType;
    private AutoListView ticketList;
    private RelativeLayout emptyView;

    @Override
    protected void initViews() {
        ticketList = (AutoListView) getViewByID(R.id.alv_mytickets);
        emptyView = (RelativeLayout) getViewByID(R.id.rl_empty);
        getViewByID(R.id.dagongloan_rl_message).setVisibility(View.GONE);
    }

    /**
     * @return 加载布局的id
     */
    @Override
    protected int getLayoutID() {
        return R.layout.mytickets_activity;
    }

    /**
     * 初始化事件
     */
    @Override
    protected void initEvents() {
        setActTitle("安心找工作");
        Intent intent = getIntent();
        ticketType = intent.getIntExtra("Type", 0);
        List<Tickets> tickets = TicketCache.getTickets();
        if (tickets == null) {
            // A null cache is treated as empty: the stored size below is then 0 and no adapter is
            // set.
            tickets = new ArrayList<>();
        }
        // The count saved under "ticketsSize" includes used and expired tickets as well as usable
        // ones.
        sp.setValue("ticketsSize", tickets.size());
        ticketList.setEmptyView(emptyView);
        if (tickets != null && tickets.size() > 0) {
            for (int i = 0; i < tickets.size(); i++) {
                // ticketType is expected as "total&discount": for "100&10", ticketAllMoney is 100
                // and ticketMoney is 10. A value without "&", or with non-numeric parts, throws
                // here because nothing catches it.
                tickets.get(i).ticketMoney = Integer.parseInt(tickets.get(i).ticketType.split("&")[1]);
                tickets.get(i).ticketAllMoney = Integer.parseInt(tickets.get(i).ticketType.split("&")[0]);
                // A used ticket with a recorded useTime sorts by when it was used; every other
                // ticket sorts by its expiry date.
                if (tickets.get(i).status == -1 && !StringUtil.isEmpty(tickets.get(i).useTime)) {
                    tickets.get(i).sortTime = tickets.get(i).useTime;
                } else {
                    tickets.get(i).sortTime = tickets.get(i).invalidate;
                }
            }
            List<Tickets> ticketlist1 = new ArrayList<>();
            List<Tickets> ticketlist2 = new ArrayList<>();
            List<Tickets> ticketlist3 = new ArrayList<>();
            for (int i = 0; i < tickets.size(); i++) {
                Tickets ticket = tickets.get(i);
                // Same usability test as TicketsAdapter, plus a check that the ticket is not used
                // (status -1). Any ticket failing either test goes to the second group.
                if (DateFormatUtil.compareDate(ticket.invalidate, DateFormatUtil.getCurrentDate()) > 0 && ticket.status != -1) {
                    ticketlist1.add(ticket);
                } else {
                    ticketlist2.add(ticket);
                }
            }
            // Descending by ticketMoney, so a 20 discount sorts before a 10. Collections.sort is
            // stable, so tickets with equal ticketMoney keep their cache order.
            Collections.sort(ticketlist1, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    return compareByMoney((Tickets) o1, (Tickets) o2);
                }

                public int compareByMoney(Tickets obj1, Tickets obj2) {
                    if (obj1.ticketMoney > obj2.ticketMoney) {
                        return -1;
                    } else if (obj1.ticketMoney == obj2.ticketMoney) {
                        return 0;
                    } else {
                        return 1;
                    }
                }
            });
            // Ascending by sortTime. When compareDate is positive the first ticket goes after the
            // second, which is the same sign the expiry test reads as later, so earlier dates come
            // first.
            Collections.sort(ticketlist2, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    return compareBySortTime((Tickets) o1, (Tickets) o2);
                }

                public int compareBySortTime(Tickets obj1, Tickets obj2) {
                    if (DateFormatUtil.compareDate(obj1.sortTime, obj2.sortTime) > 0) {
                        return 1;
                    } else if (DateFormatUtil.compareDate(obj1.sortTime, obj2.sortTime) < 0) {
                        return -1;
                    } else {
                        return 0;
                    }
                }
            });
            // Usable tickets come first, then the rest; ticketlist3 is the only list the adapter
            // receives.
            ticketlist3.addAll(ticketlist1);
            ticketlist3.addAll(ticketlist2);
            TicketsAdapter adapter = new TicketsAdapter(ticketlist3, this, ticketType);
            ticketList.setAdapter(adapter);
        }

    }

}
