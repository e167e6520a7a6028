package com.dalvario.dgq.service;

import android.content.Context;

import com.dalvario.app.logic.RequestParams;
import com.dalvario.dgq.base.DeviceInfo;

/**
 * Builds the parameter strings of the old interface's device requests.
 */
public class ParamBuilder {
	private final Context context;

	public ParamBuilder(Context context) {
		this.context = context;
	}

	/**
	 * Activates this device (its id and channel) with the server.
	 */
	public String buildActiveParams() {
		return new RequestParams("Activate").put("imei", DeviceInfo.getImei(context))
				.put("channel", DeviceInfo.getChannel(context)).toString();
	}
}
