/*
 * Base activity that keeps BaseApp.activitylist in step with its own lifetime. It gives subclasses
 * the BaseApp instance, the LocalDataManager and a click logger, and leaves initViews and initData
 * to subclasses.
 */
package com.dalvario.dgq.base;

import android.os.Bundle;

import android.view.View;

import com.dalvario.base.BaseApp;
import com.dalvario.dgq.dbmanager.LocalDataManager;
import com.dalvario.util.ClickLogger;

/**
 * 排队的页面：创建时加入应用的页面队列（BaseApp.activitylist），销毁时移出；子类在 initViews 里找控件，
 * 在 initData 里取数据。sharedData 是应用的数据空间（putData/getData），eventTracker 记操作统计。
 */
public abstract class QueueActivity extends BaseActivity {

	/**
	 * 页面之间共用的数据空间
	 */
	public BaseApp sharedData;

	/**
	 * 操作统计（点了什么）
	 */
	public LocalDataManager eventTracker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sharedData = BaseApp.getInstance();
		eventTracker = LocalDataManager.getInstance(this);
		// The page is added after super.onCreate and removed in onDestroy before super.onDestroy,
		// so the list holds each page from creation until destruction.
		BaseApp.activitylist.add(this);
	}

	/**
	 * 找到页面上的控件
	 */
	protected abstract void initViews();

	/**
	 * 取页面的数据
	 */
	protected abstract void initData();

	/**
	 * 记下一次点击（事件名和被点的控件）
	 */
	protected void trackClick(String event, View view) {
		ClickLogger.logClick(event, view);
	}

	@Override
	protected void onDestroy() {
		BaseApp.activitylist.remove(this);
		super.onDestroy();
	}
}
