package com.dalvario.dgq.util;

/**
 * 打工圈表情：表情代码与对应图片资源 id（下标一一对应）。
 * 表情集为空（没有表情图片）；BaseApp 启动时把这里的表情登记到表情表。
 */
public class EmoticonData {

    public static final String[] emoticonNames = new String[0];

    public static final int[] emoticonIds = new int[0];
}
