package com.dalvario.dgq.entity;

import com.dalvario.dgq.postList.model.ThreadItem;

/**
 * 老接口帖子列表里的一条帖子，与圈子帖子列表的 ThreadItem 同一字段
 */
public class PostItem extends ThreadItem {
}
