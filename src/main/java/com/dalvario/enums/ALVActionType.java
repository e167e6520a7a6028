package com.dalvario.enums;

/**
 * 列表的加载动作（ALVPageID.getPageID）：下拉刷新从第 1 页起，加载更多接着当前页
 */
public enum ALVActionType {
	onRefresh,
	onLoadMore
}
