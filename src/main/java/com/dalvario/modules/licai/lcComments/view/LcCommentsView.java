/*
 * Callbacks a product page implements so that presenters can hand it product details, errors and
 * the outcome of the wealth login.
 */
package com.dalvario.modules.licai.lcComments.view;

import com.dalvario.modules.licai.lcComments.model.LcCommEntity;
import com.dalvario.modules.licai.lcComments.model.LcUserInfo;

/**
 * 理财产品页（LcCommentsActivity）的界面回调
 */
public interface LcCommentsView {

    /** 产品详情取回（没有该产品时为 null） */
    void onProductLoaded(LcCommEntity commEntity);

    /** 显示取回的产品详情 */
    void showProductInfo();

    void onError(String msg);

    /** 理财登录成功 */
    void onLoginSuccess(LcUserInfo userInfo);

    /**
     * The message comes first and the error code second.
     */
    void onLoginFailed(String message, int errorCode);
}
