package com.dalvario.dgq.logic.helper;

/**
 * 精选页持有的列表助手；页面只创建它，不调用它的成员
 */
public class ExchangeRequest {
}
