/*
 * Process-wide holder of public mutable fields that one screen sets before navigating and another
 * reads on arrival. Every caller gets the same object through Builder(), and nothing in this class
 * resets a field, so each reader clears what it consumes.
 */
package com.dalvario.modules.finance.dagongloan.RepayWithhold.ClassCache;

import com.dalvario.modules.finance.dagongloan.RepayWithhold.model.RepayModel;

import java.util.List;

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
    /** 当前支付是否为续期（延期入职）：绑卡和快捷支付带上续期天数 */
    public boolean isXq;
    /** 还款通道：0 汇付(chinapnr)、1 连连(lianlian)、2 其他、3 合利宝(helipay) */
    public int PayStyle;
    /** 支付结果页是否加载支付页面（false 时直接显示失败） */
    public boolean isPayWeb;
    /** 回到还款页面时是否重新续期 */
    public boolean goRenewal;
    /** 回到还款页面时是否显示订单详情 */
    public boolean isDetails;
    /** 绑卡结果页取回的已绑定银行卡 */
    public List<RepayModel> bankinfoList;

    private FashionStatue() {
    }

    /**
     * Creates the single instance lazily on first call; synchronized, so two threads calling at
     * once cannot each build their own instance.
     */
    public static synchronized FashionStatue Builder() {
        if (instance == null) {
            instance = new FashionStatue();
        }
        return instance;
    }
}
