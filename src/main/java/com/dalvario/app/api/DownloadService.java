/*
 * Asks the server for the latest version through an anonymous CustomBaseBiz and, when the reply
 * offers one, shows a dialog whose 下载 button opens the download link.
 */
package com.dalvario.app.api;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.dalvario.app.base.AppBaseInfo;
import com.dalvario.app.entity.CheckAppRev;
import com.dalvario.base.CustomBaseBiz;
import com.dalvario.retrofit.OnRequestCallback;
import com.dalvario.retrofit.Result;

/**
 * 旧的 记加班 首页的版本检查（jjb 的 updateJjb，同设置页）：有新版本（ret 0）时问用户是否去下载
 */
public class DownloadService {
	private final Context context;

	public DownloadService(Context context) {
		this.context = context;
	}

	public void checkUpdate() {
		// An anonymous subclass gives access to the inherited httpRequestDetail and jjbApiStores;
		// check() runs as soon as it is built.
		new CustomBaseBiz<Object>(null) {
			void check() {
				httpRequestDetail(jjbApiStores.updateJjb(AppBaseInfo.getInfo()), new OnRequestCallback<CheckAppRev>() {
					@Override
					public void onSuccess(final CheckAppRev rev, Result result) {
						// The dialog needs all three conditions: a non-null reply, ret 0 and a
						// link; otherwise nothing is shown.
						if (rev != null && rev.ret == 0 && rev.url_link != null) {
							new AlertDialog.Builder(context).setMessage("发现新版本，是否下载？")
									.setPositiveButton("下载", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											// ACTION_VIEW on the link hands the download to
											// whichever app handles the URL, such as a browser.
											context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(rev.url_link)));
										}
									}).setNegativeButton("以后再说", null).show();
						}
					}

					@Override
					public void onFailure(int errorCode, String message) {
					}
				});
			}
		}.check();
	}
}
