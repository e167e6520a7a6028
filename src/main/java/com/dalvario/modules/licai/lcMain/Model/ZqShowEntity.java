package com.dalvario.modules.licai.lcMain.Model;

/**
 * Field meanings are listed in the comment below; money amounts and dates are kept as strings, not
 * parsed.
 */
public class ZqShowEntity {

	/**
	 * loanMatchDetailsId : 实际出借人(标的的id) bId : 借款人id bName : 借款人用户名 bIdCard :
	 * 借款人身份证号 bMoney : 借款人的借款金额 useTo : 借款人的借款用途 backDate : 借款截止日期 backLimit :
	 * 投标时长 backlast : 预计共收回的金额 orderNo : 实际出借投资人的订单号 wishEarning : 预期收益
	 * agreementUrl : 协议地址
	 */
	public String loanMatchDetailsId;
	public int bId;
	public String bName;
	public String bIdCard;
	public String bMoney;
	public String useTo;
	public String backDate;
	public String backLimit;
	public String backlast;
	public String orderNo;
	public String wishEarning;
	public String agreementUrl;
	public int loanId;
	
}
