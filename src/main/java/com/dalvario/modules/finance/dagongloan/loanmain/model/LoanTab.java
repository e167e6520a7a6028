/*
 * The title and web address of the "borrow money" tab.
 */
package com.dalvario.modules.finance.dagongloan.loanmain.model;

/**
 * "借钱"页签：标题和它打开的网页地址
 */
public class LoanTab {
    public String title;
    public String url;
}
