package com.dalvario.dgq;

/**
 * 帖子加载器交出的圈子设置（最新帖子页收到后不用它）
 */
public class TopicConfig {
}
