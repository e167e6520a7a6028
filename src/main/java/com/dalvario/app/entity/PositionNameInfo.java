/*
 * Plain holder of a position name with int id and sort fields.
 */
package com.dalvario.app.entity;

/**
 * 岗位名称
 * 
 */
public class PositionNameInfo {
	public int pid;
	public String positionName;
	public int sort;//1：参考
}
