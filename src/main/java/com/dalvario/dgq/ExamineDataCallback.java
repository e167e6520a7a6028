/*
 * Parses the photo-detail reply into a NumyphOrMangodInfo, stores it on the single big-picture
 * page and draws the picture, the poster's avatar and the grading figures; an error only toasts
 * the message.
 */
package com.dalvario.dgq;

import com.dalvario.dgq.data.parser.ListMerger;
import com.dalvario.dgq.entity.NumyphOrMangodInfo;
import com.dalvario.dgq.httpclient.HttpCallback;
import com.google.gson.Gson;

/**
 * 照片详情到了：显示大图、发布人的头像和打分情况；出错时提示
 */
final class ExamineDataCallback extends HttpCallback {
	private final ExamineBigImgOneActivity activity;

	ExamineDataCallback(ExamineBigImgOneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int status, String msg, Object data) {
		// ListMerger.dataOf picks the payload out of data, which is turned back into a JSON string
		// for Gson.
		NumyphOrMangodInfo info = new Gson().fromJson(String.valueOf(ListMerger.dataOf(data)), NumyphOrMangodInfo.class);
		// Without an entry or its users nothing is stored or drawn, so activity.info keeps its
		// earlier value.
		if (info == null || info.users == null) {
			return;
		}
		activity.info = info;
		ExamineBigImgOneActivity.displayBigImage(activity.bigImage, info.picFull);
		ExamineBigImgOneActivity.displayUserHead(activity.userHead, info.users.fullAvatar, info.users.sex);
		ExamineBigImgOneActivity.showGradeInfo(activity);
	}

	@Override
	public void onError(int status, String msg, Object data) {
		activity.showToast(msg);
	}
}
