/*
 * Holds two text fields, one named app and one named admin.
 */
package com.dalvario.modules.licai.lcMain.Model;

public class Description {
	public String app;
	public String admin;
}
