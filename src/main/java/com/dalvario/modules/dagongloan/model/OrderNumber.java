package com.dalvario.modules.dagongloan.model;

import java.io.Serializable;

/**
 * 借款订单（服务器 getOrder 的 results）：pid 是订单所处的阶段（1 申请中、2 审核中、3 还款中），
 * status 是阶段内的状态码，paymentInfo 是还款信息；idCard 借款人身份证号，money 借款金额，
 * mangeFee/vettingFee/interest 管理费、审核费、利息（提现页合计成服务费），bankName/bankCard 放款银行卡。
 */
public class OrderNumber implements Serializable {
    public String id;
    public int pid;
    public int status;
    public String name;
    public String mobile;
    public String idCard;
    public String money;
    public double mangeFee;
    public double vettingFee;
    public double interest;
    public String bankName;
    public String bankCard;
    public PaymentInfo paymentInfo;

    /**
     * 还款信息：应还金额、到期日、逾期天数
     */
    public static class PaymentInfo implements Serializable {
        public String payment;
        public String paymentDueDate;
        public int delaydays;
    }
}
