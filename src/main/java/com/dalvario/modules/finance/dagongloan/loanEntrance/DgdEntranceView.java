/*
 * DgdEntranceBiz drives these callbacks: the login result, the order status, and one callback for
 * each next step the server can name (update, refuse, repay, userinfo, loan), with showDialog for
 * any other step.
 */
package com.dalvario.modules.finance.dagongloan.loanEntrance;

import com.dalvario.dgq.jjbHome.model.DgdRefuse;
import com.dalvario.dgq.jjbHome.model.DownLoadModel;
import com.dalvario.modules.dagongloan.model.PopupParams;

/**
 * 借款入口（DgdEntranceActivity）的界面回调
 */
public interface DgdEntranceView {

    /** 借款账号登录成功 */
    void loginSucess();

    /** 需要先更新 App 才能借款 */
    void getDownLoadDgd(DownLoadModel downLoadModel);

    /** 入口结束 */
    void finishAct();

    /**
     * Carries the server's error description from a failed request.
     */
    void showToast(String message);

    /** 申请被拒，进入借款首页看拒绝说明 */
    void setGoRefuse(DgdRefuse dgdRefuse);

    /**
     * 订单状态取回：status 0 有订单（已存入 OrderCache），4 没有订单，-500 网络失败，其他为服务器错误码；
     * obj 是这次订单请求的返回串
     */
    void isOrderSuccess(Object obj, int status);

    /** 还没填借款资料，进入个人信息 */
    void getDgdDialogSuccess();

    /** 订单在还款中，进入还款页面 */
    void isSelectMoneySuccess();

    /** 可以借款，进入借款首页（可带一个提示弹窗） */
    void setPopupParams(PopupParams popupParams);

    /** 服务器要给用户看的一段话，交回给打开入口的页面 */
    void showDialog(String msg);
}
