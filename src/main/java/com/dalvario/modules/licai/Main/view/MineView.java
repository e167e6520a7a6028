package com.dalvario.modules.licai.Main.view;

import com.dalvario.modules.licai.lcMain.Model.MineMoneyEntity;

/**
 * 理财"我的"页的界面回调
 */
public interface MineView {

    /** 请求失败，给用户看的话 */
    void setErrorInfo(String info);

    /** 资产数据取回 */
    void setSuccessStatus(MineMoneyEntity minemoneyentity);

    /** 资产数据取不到：各项归零 */
    void setErrorStatus(String errMsg);
}
