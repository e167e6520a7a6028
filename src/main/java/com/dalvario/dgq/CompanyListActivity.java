package com.dalvario.dgq;

import com.dalvario.dgq.bindcompany.BindCompanyActivity;

/**
 * 选择并绑定在职公司（工厂）的列表：推荐、附近和搜索到的工厂，选中后确认绑定。
 * 列表和绑定就是 BindCompanyActivity 的；From 记下从哪个界面打开（1 为设置），频道页与频道详情（更换公司）记在
 * openType / listMode / fromType（3）。
 */
public class CompanyListActivity extends BindCompanyActivity {
    public static int From;
    public static int openType;
    public static int listMode;
    public static int fromType;
}
