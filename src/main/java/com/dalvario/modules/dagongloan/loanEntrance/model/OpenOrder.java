/*
 * Plain holder of an error code, message and a pre-built OrderNumber.
 */
package com.dalvario.modules.dagongloan.loanEntrance.model;

import com.dalvario.modules.dagongloan.model.OrderNumber;

public class OpenOrder {


	public int errorCode;
	public String errorStr;
	public OrderNumber orderNumber = new OrderNumber();


}
