package com.dalvario.dgq.dao;

/**
 * 各类提醒计数（jll_number 表）
 */
public interface RecordNumberDao {
}
