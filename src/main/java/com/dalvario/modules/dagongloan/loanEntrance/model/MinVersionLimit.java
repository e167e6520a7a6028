/*
 * Plain holder pairing an error code and message with a DownLoadModel result.
 */
package com.dalvario.modules.dagongloan.loanEntrance.model;

import com.dalvario.dgq.jjbHome.model.DownLoadModel;

public class MinVersionLimit {

	public int errorCode;
	public String errorStr;
	public DownLoadModel results;

	
}
