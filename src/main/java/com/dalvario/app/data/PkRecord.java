package com.dalvario.app.data;

import com.dalvario.app.request.FactoryHelper;

/**
 * 工资 PK 的结果：PK_ALL_RECORD 是 PK 请求成功时交给页面的消息（FactoryHelper.SUCCESS）；percent 为战胜的工友比例
 */
public class PkRecord {
    public static final int PK_ALL_RECORD = FactoryHelper.SUCCESS;

    public int percent;
}
