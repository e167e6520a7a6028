/*
 * Plain holder for the invite reward total, kept as a String.
 */
package com.dalvario.app.Hongbao.model;

/**
 * 邀请得到的奖励合计
 */
public class MoneyTotal {
    public String total;
}
