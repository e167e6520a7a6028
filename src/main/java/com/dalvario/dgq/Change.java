package com.dalvario.dgq;

/**
 * 版本检查的结果（老接口 checkVersion）：update 为 1 时有新版本，version 是它的版本名
 */
public class Change {
	public int update;
	public String version;
}
