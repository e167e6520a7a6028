package com.dalvario.app.alone;

import android.content.Context;
import android.content.Intent;

import com.dalvario.base.BaseApp;
import com.dalvario.dgq.main.view.MainFragmentActivity;

/**
 * Signs the logged-in 记加班 user into the 打工圈 (BBS) with the same account, by account (userType 1)
 * or by third party; the circle's session is the account's own, read again from storage.
 */
public class BbsLoginHelper {
	private final Context context;

	public BbsLoginHelper(Context context) {
		this.context = context;
	}

	public void silentLogin(boolean showProgress) {
		BaseApp.userInfo.update();
	}

	public void silentLoginByThirdParty(boolean showProgress) {
		silentLogin(showProgress);
	}

	/**
	 * Signs in and opens the main screen, where the circle is.
	 */
	public void enterBbs() {
		silentLogin(true);
		context.startActivity(new Intent(context, MainFragmentActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	public void enterBbsByThirdParty() {
		enterBbs();
	}
}
