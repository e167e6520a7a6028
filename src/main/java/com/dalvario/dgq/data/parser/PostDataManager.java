package com.dalvario.dgq.data.parser;

/**
 * 发帖页的数据类（页面只创建它）
 */
public class PostDataManager {
}
