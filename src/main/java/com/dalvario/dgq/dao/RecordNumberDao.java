package com.dalvario.dgq.dao;

/**
 * 各类提醒计数（jll_number 表）
 */
public interface RecordNumberDao {

    /**
     * 某类提醒（post 回复、good 点赞）计数加一
     */
    void addRecord(String type, int myuid);
}
