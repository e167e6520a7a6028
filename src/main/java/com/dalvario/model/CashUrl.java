package com.dalvario.model;

import java.io.Serializable;

/**
 * Result of getWithdrawLimit: the H5 page where the user withdraws cash.
 */
public class CashUrl implements Serializable {
    public String to_cash_url;
}
