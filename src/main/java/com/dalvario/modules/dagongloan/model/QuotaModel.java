/*
 * Process-wide singleton for the quota-raise and reminder fields; callers reach it through get()
 * and overwrite each field with its setter.
 */
package com.dalvario.modules.dagongloan.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单返回里附带的提额与提醒信息（extraInfo 的 upMethod、upMessage、isMention、message），全局一份
 */
public class QuotaModel {
    /**
     * Created eagerly when the class loads, so get() never returns null.
     */
    private static final QuotaModel instance = new QuotaModel();

    private boolean upMethod;
    private List<String> upMessage = new ArrayList<String>();
    /** 0 没有提醒，1 要提醒，2 不提醒 */
    private int isMention;
    private String message;

    private QuotaModel() {
    }

    public static QuotaModel get() {
        return instance;
    }

    public void setUpMethod(boolean upMethod) {
        this.upMethod = upMethod;
    }

    public void setUpMessage(List<String> upMessage) {
        // Keeps the caller's list itself rather than a copy, and a null argument replaces the
        // default empty list.
        this.upMessage = upMessage;
    }

    public void setIsMention(int isMention) {
        this.isMention = isMention;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
