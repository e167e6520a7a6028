package com.dalvario.dgq.base;

import android.os.Bundle;

import com.dalvario.base.BaseApp;

/**
 * 排队的页面：创建时加入应用的页面队列（BaseApp.activitylist），销毁时移出；子类在 initViews 里找控件，
 * 在 initData 里取数据。sharedData 是应用的数据空间（putData/getData）。
 */
public abstract class QueueActivity extends BaseActivity {

	/**
	 * 页面之间共用的数据空间
	 */
	public BaseApp sharedData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sharedData = BaseApp.getInstance();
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

	@Override
	protected void onDestroy() {
		BaseApp.activitylist.remove(this);
		super.onDestroy();
	}
}
