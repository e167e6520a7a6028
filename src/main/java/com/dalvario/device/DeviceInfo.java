/*
 * Static entry points for device details: IMEI and version name come from DeviceUtil, getChannel
 * works the channel out through ChannelUtil, and getAppChannel returns whatever was last stored on
 * the DeviceService singleton.
 */
package com.dalvario.device;

import com.dalvario.device.app.DeviceService;
import com.dalvario.device.info.ChannelUtil;
import com.dalvario.device.info.DeviceUtil;

/**
 * 设备相关接口
 * 
 */
public class DeviceInfo {

	public static String getImei(){
		return DeviceUtil.getImei();
	}

	public static String getAppChannel(){
		return DeviceService.getInstance().getChannel();
	}
	
	public static String getVersionName(){
		return DeviceUtil.getVersionName();
	}

	public static String getChannel() {
		return ChannelUtil.getChannel();
	}

}
