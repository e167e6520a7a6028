package com.dalvario.dgq.data.model;

/**
 * 圈子数据类（圈子分类页持有一个；页面的数据由它的请求回调直接填入）
 */
public class TopicModel {
}
