package com.dalvario.app.entity;

// 数据备份需要备份的表
public enum BackupTables {
	/**
	 * Renaming a constant changes its name(); reordering changes its ordinal().
	 */
	otDetail,// 加班时间设置 
	otSetting,// 排班设置
	otTypeSetting,// 加班类型设置
	otTypeSettingLog,// 加班类型设置log表
	MsDetail,// 工资数据表
	monStandard,// 月标准工作时间表
	monDedItem,// 工资结算项目
	monSubItem,// 薪资明细项目
	userOPLog// 用户操作记录表
}
