package com.dalvario.modules.finance.dagongloan.loanmain.model;

/**
 * 借款首页的"借钱"页签：标题和 JqFragment 打开的地址（LoanActivity 读 data，提现首页读 url，同一个地址）
 */
public class LoanTabInfo {
    public String title;
    public String data;
    public String url;
}
