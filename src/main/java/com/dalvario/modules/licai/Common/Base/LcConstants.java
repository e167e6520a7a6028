package com.dalvario.modules.licai.Common.Base;

/**
 * 理财页面之间共用的状态
 */
public class LcConstants {
    /** 首页的新手弹窗是否要弹（1 弹） */
    public static int homePopState;
    /** 新手弹窗已弹过 */
    public static boolean xinShouDialogShown;
    /** 要刷新的页面（"mine"：我的页回到前台时重新取数据） */
    public static String refreshTag = "";
}
