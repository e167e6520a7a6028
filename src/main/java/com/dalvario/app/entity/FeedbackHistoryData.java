package com.dalvario.app.entity;

/**
 * 一条意见反馈及客服的回复（getFeedbackReplyList 的 results 中的一项）
 */
public class FeedbackHistoryData {
	/** 反馈内容 */
	public String description;
	/** 提交时间 */
	public String create_time;
	/** 回复状态：1 已回复，其他 等待回复 */
	public int rep_status;
	/** 回复时间 */
	public String rep_time;
	/** 回复内容 */
	public String rep_description;
}
