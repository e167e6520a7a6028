package com.dalvario.dgq.entity;

/**
 * 话题搜索页记下的一条搜索结果（页面的列表显示的是圈子 JjbTolkInfo）
 */
public class SearchTopic {
}
