/*
 * Mutable data holder with public fields: an integer type, a message string, and a URL string.
 */
package com.dalvario.dgq.jjbHome.model;

public class JjbTopTuiModel {
	public int type;
	public String message;	
	public String url;
	
}
