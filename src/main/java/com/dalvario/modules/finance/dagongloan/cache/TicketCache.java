/*
 * Read-only access to the ticket list kept under ContactsCache's key; both getters read the same
 * stored text.
 */
package com.dalvario.modules.finance.dagongloan.cache;

import com.dalvario.modules.dagongloan.model.Tickets;

import java.util.List;

/**
 * 我的免息券页读的借款券：借款登录（dgdLogin）存下的 extraInfo.tickets
 */
public class TicketCache {

    private TicketCache() {
    }

    /**
     * @return 缓存的借款券；没有时为 null
     */
    public static List<Tickets> getTickets() {
        return ContactsCache.getTickets();
    }
}
