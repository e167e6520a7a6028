package com.dalvario.dgq.data.parser;

/**
 * 老个人主页的用户解析器（页面持有一个实例）
 */
public class UserParser {
}
