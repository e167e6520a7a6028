package com.dalvario.dgq.http;

/**
 * 网页活动的统计（页面只创建它）
 */
public class ActivityStats {
}
