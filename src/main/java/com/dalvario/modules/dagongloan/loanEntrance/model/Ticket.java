/*
 * Plain holder of an error code, message and a pre-created Tickets result.
 */
package com.dalvario.modules.dagongloan.loanEntrance.model;

import com.dalvario.modules.dagongloan.model.Tickets;

public class Ticket {

	public int errorCode;
	public String errorStr;
	public Tickets results = new Tickets();


}
