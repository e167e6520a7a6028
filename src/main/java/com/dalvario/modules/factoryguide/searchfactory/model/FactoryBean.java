package com.dalvario.modules.factoryguide.searchfactory.model;

import java.io.Serializable;

/**
 * 一家工厂：搜索结果、点评和晒工资的对象
 */
public class FactoryBean implements Serializable {
    /** 工厂标识，点评和晒工资时提交 */
    public String secret_id;
    public String name;
    public String short_name;
    public String logo;
    public String address;
    /** 一行简介（点评数、工资等） */
    public String text;
    /** 入口：1 首页 2 详情 3 点评列表 4 工资列表 5 晒工资活动 6 创建 7 点评详情 */
    public int source;
}
