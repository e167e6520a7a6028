/*
 * Plain holder of nothing but an integer error code and its message.
 */
package com.dalvario.modules.dagongloan.loanEntrance.model;

public class Params {


	public int errorCode;
	public String errorStr;

}
