/*
 * Plain serializable holder, so the popup text can be passed between screens.
 */
package com.dalvario.modules.dagongloan.model;

import java.io.Serializable;

/**
 * 进入借款首页时弹出的提示（"popupparams"）：标题和内容
 */
public class PopupParams implements Serializable {
    public String title;
    public String value;
}
