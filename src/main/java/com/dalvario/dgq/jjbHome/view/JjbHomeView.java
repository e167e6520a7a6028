/*
 * Callbacks that tell the home screen what to display: the default state, upgrade info, labels,
 * money center data and two kinds of popups. They also show, hide and refresh the drawer and close
 * open popups.
 */
package com.dalvario.dgq.jjbHome.view;

import com.dalvario.app.entity.CheckAppRev;
import com.dalvario.dgq.jjbHome.model.DgdLabel;
import com.dalvario.model.MoneyCenter;
import com.dalvario.model.OtpopupIinfo;
import com.dalvario.model.PopupCommon;

public interface JjbHomeView {
    /**
     * 显示默认的界面
     */
    void showDefault();

    /**
     * 显示app升级信息
     */
    void showAppCheck(CheckAppRev checkAppRev);

    /**
     * 显示页面上的标签
     */
    void showLabel(DgdLabel label);

    void showMoneyCenter(MoneyCenter moneyCenter);
    //显示弹窗信息
    void showOtPopupInfo(OtpopupIinfo otpopupIinfo);
    //显示弹窗信息
    void showCommonPopup(PopupCommon popupCommon);
    /**
     * 显示drawer
     */
    void showDrawer();

    /**
     * 隐藏drawer
     */
    void hideDrawer();

    /**
     * 刷新drawer
     */
    void refreshDrawer();

    /**
     * 关闭弹窗
     */
    void dismissPopups();
}
