/*
 * LoanEntranceBiz drives these callbacks for the entrance that skips login. Version and step
 * failures, and unknown steps, end in removeDialog.
 */
package com.dalvario.modules.finance.dagongloan.loanEntrance;

import com.dalvario.dgq.jjbHome.model.DgdRefuse;
import com.dalvario.dgq.jjbHome.model.DownLoadModel;
import com.dalvario.modules.dagongloan.model.PopupParams;

/**
 * 借款的另一个入口（LoanEntranceActivity，不登录）的界面回调
 */
public interface LoanEntranceView {

    /**
     * 订单状态取回：status 0 有订单（已存入 OrderCache），4 没有订单，-500 网络失败，其他为服务器错误码
     */
    void isOrderSuccess(int status);

    /**
     * Shows a failure's error text, or the server's message for an unknown step, just before
     * removeDialog.
     */
    void showToast(String message);

    /** 还没填借款资料，进入个人信息 */
    void getDgdDialogSuccess();

    /** App 低于借款要求的最低版本，要先更新 */
    void getDownLoadDgd(DownLoadModel downLoadModel);

    /** 订单在还款中，进入还款页面 */
    void isSelectMoneySuccess();

    /** 入口结束（服务器没有给出下一步时） */
    void removeDialog();

    /** 可以借款，进入借款首页（可带一个提示弹窗） */
    void setPopupParams(PopupParams popupParams);

    /** 申请被拒，进入借款首页看拒绝说明 */
    void setGoRefuse(DgdRefuse dgdRefuse);
}
