/*
 * Keeps a settable channel string on a single shared instance and hands out the application held
 * by CommonApplication; module loading is a no-op.
 */
package com.dalvario.device.app;

import android.app.Application;

import com.dalvario.common.base.application.ApplicationService;
import com.dalvario.common.base.application.CommonApplication;

/**
 * 设备信息服务层
 * 
 */
public class DeviceService implements ApplicationService {
	
	/**
	 * Starts empty, so getChannel returns "" until some caller runs setChannel.
	 */
	protected String   channel ="";

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}
	
	@Override
	public Application getApplication() {
		return CommonApplication.getInstance().getApplication();
	}
	
	/**
	 * The nested holder defers building the instance until getInstance first runs, and the JVM
	 * runs that class initialization only once.
	 */
	private static final class Holder {
        private static final DeviceService INSTANCE = new DeviceService();
    }
	
	public static final DeviceService getInstance() {
        return Holder.INSTANCE;
    }

	@Override
	public void loadModuleApplicationService() {
		
	}

}
