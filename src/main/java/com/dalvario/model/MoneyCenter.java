package com.dalvario.model;

/**
 * The 赚钱中心 entry of the user config (money_center): the page it opens.
 */
public class MoneyCenter {
    public String make_money_url;
}
