package com.dalvario.app.calender.model;

/**
 * 日历的一格（CalItemData.calItemList 按格子序号存放）。CalItemData 只持有它，没有代码读它的字段。
 */
public class CalItem {
}
