package com.dalvario.dgq.data.model;

/**
 * 圈子帖子/搜索的数据类（搜索页持有一个；结果由请求回调直接填入页面）
 */
public class PostListModel {
}
