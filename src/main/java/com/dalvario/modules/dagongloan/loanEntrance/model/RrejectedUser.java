/*
 * Plain holder of an error code, message and a pre-created DgdRefuse result.
 */
package com.dalvario.modules.dagongloan.loanEntrance.model;

import com.dalvario.dgq.jjbHome.model.DgdRefuse;

public class RrejectedUser {


	public int errorCode;
	public String errorStr;
	public DgdRefuse results = new DgdRefuse();


}
