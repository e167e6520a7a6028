package com.dalvario.dgq.model.parser;

/**
 * 话题状态窗体的数据模型（页面只创建它）
 */
public class ExamineModel {
}
