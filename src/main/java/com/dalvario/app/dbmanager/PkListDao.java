/*
 * Feeds the salary PK screen from the local salary bills read through PositionDbHelper, turning
 * each bill into a map of year, month, money, cid, pid and citycode. The friend list is always
 * empty, and getUnbackedCount reports the current book's local record count from DaoManager.
 */
package com.dalvario.app.dbmanager;

import android.content.Context;

import com.dalvario.app.entity.SalaryBillItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 工资 PK 的本地数据：我的工资账单（每条 year, month, money, cid, pid, citycode），好友列表（本地没有存好友，为空）
 */
public class PkListDao {

    private final PositionDbHelper bills;

    public PkListDao(Context context) {
        bills = new PositionDbHelper(context);
    }

    /** 我的各月账单；一条也没有时为 null */
    public List<Map<String, Object>> getRankList() {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (SalaryBillItem item : bills.all()) {
            Map<String, Object> row = new HashMap<String, Object>();
            row.put("year", item.year);
            row.put("month", item.month);
            row.put("money", item.money);
            row.put("cid", item.cid);
            row.put("pid", item.pid);
            row.put("citycode", item.citycode);
            list.add(row);
        }
        // Callers must handle null: having no bill at all gives null rather than an empty list.
        return list.isEmpty() ? null : list;
    }

    public List<Map<String, Object>> getFriendList() {
        return new ArrayList<Map<String, Object>>();
    }

    // ---- The older 记加班 home: 当前账本还没有备份的加班记录条数
    public int getUnbackedCount() {
        // The long count is narrowed to int.
        return (int) com.dalvario.app.greendao.dao.manager.DaoManager.getInstance().getLocalCount();
    }
}
