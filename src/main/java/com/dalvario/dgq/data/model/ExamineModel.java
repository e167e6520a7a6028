package com.dalvario.dgq.data.model;

/**
 * 爱拍拍大图页的数据类（页面只创建它）
 */
public class ExamineModel {
}
