/*
 * Adds and renames custom subsidy and deduction items, using SummaryDao's per-kind lists and the
 * DAO from DaoManager. Adding is refused once the kind already has MAX_ITEMS, and the kind's full
 * code is returned; otherwise the item is inserted and 0 is returned. Renaming maps an item key to
 * a position in that kind's current list.
 */
package com.dalvario.app;

import com.dalvario.app.dbmanager.dao.SummaryDao;
import com.dalvario.app.greendao.bean.comment.MonthIncomeExpenditureCustomItem;
import com.dalvario.app.greendao.dao.manager.DaoManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The user's own subsidy and deduction items (at most 5 of each), kept in the current book. The
 * n-th custom subsidy is "sub_item{n}", the n-th deduction "ded_item{n}".
 */
class ItemDataStore {
    static final int MAX_ITEMS = 5;
    /** What adding answers when 5 items of the kind exist already. */
    static final int SUB_FULL = 18, DED_FULL = 11;
    /** Custom item ids start above the system ones. */
    static final int FIRST_CUSTOM_ID = 10001;

    static int addSubsidyItem(String name) {
        return add(name, SummaryDao.SUB, SUB_FULL);
    }

    static int addDeductionItem(String name) {
        return add(name, SummaryDao.DED, DED_FULL);
    }

    static void renameSubsidyItem(String item, String name) {
        rename(item, "sub_item", SummaryDao.SUB, name);
    }

    static void renameDeductionItem(String item, String name) {
        rename(item, "ded_item", SummaryDao.DED, name);
    }

    private static int add(String name, int type, int full) {
        if (SummaryDao.customItems(type).size() >= MAX_ITEMS) {
            return full;
        }
        // The new id is one more than the highest id stored across all custom items of both kinds,
        // and never below 10001. With ids 10001 and 10004 stored, the loop gives 10005; with none
        // stored, it gives 10001.
        int id = FIRST_CUSTOM_ID;
        for (MonthIncomeExpenditureCustomItem item : DaoManager.getInstance().monthIncomeExpenditureCustomItemDao.loadAll()) {
            id = Math.max(id, item.getIncome_expenditure_id() + 1);
        }
        MonthIncomeExpenditureCustomItem item = new MonthIncomeExpenditureCustomItem();
        item.setIncome_expenditure_id(id);
        item.setIncome_expenditure_desc(name);
        item.setIncome_expenditure_type(type);
        // The update day is today's date as yyyy-MM-dd, formatted with the US locale so the digits
        // are ASCII.
        item.setUpdate_day(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));
        DaoManager.getInstance().monthIncomeExpenditureCustomItemDao.insert(item);
        return 0;
    }

    private static void rename(String item, String prefix, int type, String name) {
        List<MonthIncomeExpenditureCustomItem> items = SummaryDao.customItems(type);
        // The number after the prefix is 1-based: "sub_item2" gives index 1, the second item in
        // the kind's list. A key with nothing after the prefix throws NumberFormatException.
        int index = Integer.parseInt(item.substring(prefix.length())) - 1;
        // A key whose index is outside the current list changes nothing.
        if (index >= 0 && index < items.size()) {
            items.get(index).setIncome_expenditure_desc(name);
            items.get(index).setBack_up_mark(0);
            DaoManager.getInstance().monthIncomeExpenditureCustomItemDao.update(items.get(index));
        }
    }
}
