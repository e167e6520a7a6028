package com.dalvario.modules.dagongloan.model;

import java.io.Serializable;

/**
 * 借款券：金额、到期时间、状态（0 未使用）
 */
public class Tickets implements Serializable {
    public int ticketMoney;
    public String invalidate;
    public int status;
}
