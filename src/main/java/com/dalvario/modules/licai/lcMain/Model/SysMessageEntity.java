/*
 * Holds one system message record whose description starts as an empty Description object, not
 * null.
 */
package com.dalvario.modules.licai.lcMain.Model;

public class SysMessageEntity {
	public int id;
	public int userID;
	public String createTimeLocal;
	public int eventType;
	public String eventTypeLocal;

	public Description description = new Description();

	public int eventValue;
	public int status;
}
