package com.dalvario.modules.finance.dagongloan.RepayWithhold.ClassCache;

/**
 * 借款页面之间传递的一次性状态（单例）：回到页面时要选的底部页签等
 */
public class FashionStatue {
    private static FashionStatue instance;

    /** 回到借款页面时要选的底部页签：1 左、2 中、3 右，0 不变；用过即清零 */
    public int Repay_bottom_index;
    /** 回到借款首页时切回左边页签；用过即清掉 */
    public boolean goBackMain;
    /** 是否新用户（客服统计里上报） */
    public boolean isInterest;

    private FashionStatue() {
    }

    public static synchronized FashionStatue Builder() {
        if (instance == null) {
            instance = new FashionStatue();
        }
        return instance;
    }
}
