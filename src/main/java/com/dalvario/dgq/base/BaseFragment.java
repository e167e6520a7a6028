/*
 * Base for the old fragments. onCreate fills the shared fields: the host activity as context, a
 * handler registry and the preferences singleton. Until onCreate runs, these fields are null.
 * openActivity starts another screen from the host activity, with optional extras.
 */
package com.dalvario.dgq.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;

import com.dalvario.base.BaseApp;
import com.dalvario.dgq.util.SharedPrefs;

/**
 * 旧打工圈页签的基类（与 dgq.base.BaseActivity 同一套）：上下文、偏好、页面 Handler 的登记和打开页面。
 */
public abstract class BaseFragment extends Fragment {

	public Context context;
	/** 页面 Handler 按名登记在 BaseApp 的数据表里（MessageNotifier 按名取出发消息） */
	public HandlerRegistry handlerRegistry;
	public SharedPrefs spUtil;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This holds the host activity, not the application context.
		context = getActivity();
		handlerRegistry = new HandlerRegistry();
		spUtil = SharedPrefs.getInstance();
	}

	public final void openActivity(Class<?> activity) {
		openActivity(activity, null);
	}

	public final void openActivity(Class<?> activity, Bundle bundle) {
		Intent intent = new Intent();
		intent.setClass(getActivity(), activity);
		if (null != bundle) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
	}

	/**
	 * The registry is stateless; each register call writes into the BaseApp data table under the
	 * given key.
	 */
	public static final class HandlerRegistry {
		public void register(String key, Handler handler) {
			BaseApp.getInstance().setDataTable(key, handler);
		}
	}
}
