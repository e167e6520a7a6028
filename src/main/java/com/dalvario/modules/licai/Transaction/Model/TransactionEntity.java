/*
 * A plain public-field record parsed from server JSON; being Serializable lets it be put into an
 * Intent or Bundle.
 */
package com.dalvario.modules.licai.Transaction.Model;

import java.io.Serializable;

/**
 * 一条理财交易记录（买入或取出）：产品名、金额、时间和状态
 */
public class TransactionEntity implements Serializable {
    public String orderNumber;
    public String productName;
    public String amount;
    public String tradeTime;
    public String status;
}
