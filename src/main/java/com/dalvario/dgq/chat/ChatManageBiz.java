/*
 * Sends the private-message limit as the "im_status" field of a user-info update and reports the
 * result to the ChatCallback view.
 */
package com.dalvario.dgq.chat;

import com.dalvario.base.CustomBaseBiz;
import com.dalvario.retrofit.OnRequestCallback;
import com.dalvario.retrofit.Result;

import java.util.HashMap;
import java.util.Map;

public class ChatManageBiz extends CustomBaseBiz<ChatCallback> {

	public ChatManageBiz(ChatCallback mvpView) {
		super(mvpView);
	}

	/**
	 * status is final so that the success callback can hand the same value back to updateSucess.
	 */
	public void updateImStatus(final int status) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("im_status", status);
		httpRequestDetail(dgqApiStores.getApiParamUpdateUserinfo(map),
				new OnRequestCallback<Object>() {
					@Override
					public void onSuccess(Object data, Result rlt) {
						mvpView.updateSucess(status);
					}

					@Override
					public void onFailure(int errCode, String msg) {
						mvpView.showToast(msg);
					}
				});
	}

}
