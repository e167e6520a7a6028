package com.dalvario.app.entity;

/**
 * 城市
 * 
 */
public class CityInfo {
	public String code;
	public String name ;
	/**
	 * sort and status are numeric codes stored as strings, so compare them as text.
	 */
	public String sort;//1 城市，2 首都，3 直辖市，4 特别行政区
	public String status;//状态 0 无效，1 有效
}
