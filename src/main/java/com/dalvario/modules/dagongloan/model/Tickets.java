/*
 * Plain serializable ticket holder; ticketMoney and ticketAllMoney are filled by whoever splits
 * ticketType, not by this class.
 */
package com.dalvario.modules.dagongloan.model;

import java.io.Serializable;

/**
 * 借款券：金额、到期时间、状态（0 未使用，-1 已使用）；ticketType 是"满多少&减多少"（如 "500&20"），
 * ticketAllMoney/ticketMoney 由它拆出；useTime 使用时间，sortTime 排序用的时间
 */
public class Tickets implements Serializable {
    public int ticketMoney;
    public int ticketAllMoney;
    public String ticketType;
    public String invalidate;
    public String useTime;
    public String sortTime;
    public int status;
}
