/*
 * Downloads a file from a URL on a background thread into a folder on external storage, shows
 * progress in a status-bar notification and opens the package installer when the download
 * finishes. startDownload builds the notification and sets started, then calls downloadFile.
 * downloadFile starts a thread that streams the response to disk. That thread reports states 1000
 * to 1003 through sendProgress to the internal handler, and states 800, 801 and 803 through
 * sendResult to an optional caller handler. The internal handler updates the notification and the
 * downloading flag. On completion it installs the file at the savePath that the worker thread
 * stored in the field.
 */
package com.dalvario.dgq.httpclient;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.RemoteViews;

import com.dalvario.common.utils.LogUtils;
import com.dalvario.dgq.main.view.MainFragmentActivity;
import com.dalvario.dgq.util.FileUtils;
import com.dalvario.dgq.util.LogFileWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载文件
 */
public class Download {
	/**
	 * Used to build the notification's intent, look up the notification service and start the
	 * installer activity.
	 */
	Context context;

	public Download(Context context) {
		this.context = context;
	}

	private String saveDir = Environment.getExternalStorageDirectory().getPath() + "/otherapp";// 文件默认保存路径
	/**
	 * The worker thread writes into this folder; startDownload resets it to saveDir on every call.
	 */
	private String downloadDir = Environment.getExternalStorageDirectory().getPath() + "/otherapp";// 文件默认下载路径
	/**
	 * Set by the worker thread before any bytes are written, and read by the handler on completion
	 * to pick the file to install.
	 */
	private String savePath = "";// 下载apk的安装路径
	private NotificationManager notificationManager;// 通知管理器
	private Notification notification;// 状态栏通知
	/**
	 * Written only by the handler: true on each progress update, false on completion, failure or a
	 * -1 message.
	 */
	boolean downloading = false;// 下载标识,为true则下载任务正在执行
	private String tickerText = "正在下载,成功后将自动安装";// 通知状态栏文字提示

	/**
	 * 开始下载(默认路径)
	 * 
	 * @param url
	 * @param tickerText
	 */
	public void startDownload(String url, String tickerText) {

		downloadDir = saveDir;
		this.tickerText = tickerText;

		// Tapping the notification opens MainFragmentActivity, using request code 0 and no flags.
		Intent myintent = new Intent(this.context,MainFragmentActivity.class);
		// 弹出框前往界面
		PendingIntent contentIntent = PendingIntent.getActivity(this.context, 0,
				myintent, 0);

		notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
		notification = new Notification(); // 实例化
		notification.icon = com.dalvario.app.R.drawable.ic_launcher;// 设置顶部图片
		notification.tickerText = this.tickerText;
		// 实例化通知视图
		RemoteViews view = new RemoteViews(this.context.getPackageName(),com.dalvario.app.R.layout.dgq_notification);
		// 加载通知视图布局
		notification.contentView = view;
		notification.contentIntent = contentIntent;
		// Every update and cancel in this class uses notification id 0, so each call replaces the
		// same status-bar entry.
		notificationManager.notify(0, notification);
		// Must be set before downloadFile runs, because sendProgress drops every message while
		// started is false.
		started = true;

		// A null result handler makes every sendResult call a no-op here, so the notification is
		// the only progress report.
		downloadFile(url, null, "");
	}

	boolean started = false;

	/**
	 * 开始下载
	 * 
	 * @param url
	 */
	private void downloadFile(final String url, final Handler resultHandler,
			final String tag) {

		// Each call starts its own thread, so network and file I/O never run on the caller's
		// thread.
		new Thread() {
			@Override
			public void run() {
				String reqFileName = LogFileWriter.getFileName(url);
				String savePath = "";
				int progress = 0;
				InputStream is = null;
				FileOutputStream fos = null;
				try {
					HttpURLConnection urlCon = (HttpURLConnection) (new URL(url))
							.openConnection();
					// Three-second connect and read timeouts: any read that stalls longer throws
					// and ends in the failure branch.
					urlCon.setConnectTimeout(3000);
					urlCon.setReadTimeout(3000);
					is = urlCon.getInputStream();
					// getContentLength returns -1 when the server sends no length; the guard below
					// then keeps progress at 0.
					int fileSize = urlCon.getContentLength();
					// The mkdirs result is not checked; if the folder cannot be created, the
					// FileOutputStream constructor throws and the failure branch reports it.
					new File(downloadDir).mkdirs();
					savePath = downloadDir + "/" + reqFileName;
					Download.this.savePath = savePath;
					File stockFile = new File(savePath);
					fos = new FileOutputStream(stockFile);
					byte[] buf = new byte[1024];
					int oldProgress = 0;
					// 通知进度打开
					sendProgress(1000, progress);
					int nCallTime = 0;
					while (true) {
						int len = is.read(buf);
						if (len == -1)
							break;
						fos.write(buf, 0, len);
						nCallTime += len;
						// The multiply is done in long so large files do not overflow int; for
						// example, 512 of 2048 bytes gives 51200 / 2048 = 25.
						progress = fileSize > 0 ? (int) ((nCallTime * 100L) / fileSize) : 0;
						// 通知UI更新进度,当下载进度和上一次相同时不更新
						if (progress != oldProgress) {
							sendProgress(1001, progress);
							sendResult(resultHandler, 800, progress, tag,savePath);
						}
						oldProgress = progress;
					}
					// The finally block closes both streams again and catches any exception that
					// second close throws.
					is.close();
					fos.close();
					// 通知下载完成
					sendProgress(1002, progress);
					sendResult(resultHandler, 801, progress, tag,savePath);
				} catch (Exception e) {
					// 通知下载失败
					sendProgress(1003, progress);
					sendResult(resultHandler, 803, progress, tag,savePath);
					e.printStackTrace();
				} finally {
					try {
						if (is != null)
							is.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						if (fos != null)
							fos.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}.start();
	}

	/**
	 * Bound to the Looper of the thread that constructs the Download, because the no-argument
	 * Handler constructor uses the current thread. msg.obj is the Integer from sendProgress, read
	 * back through toString.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (!Thread.currentThread().isInterrupted()) {
				int prog_value = Integer.parseInt(msg.obj.toString());
				switch (msg.what) {
				// 下载进度
				case 1001:
					downloading = true;
					notification.contentView.setTextViewText(
							com.dalvario.app.R.id.content_view_text1, prog_value
									+ "%");
					notification.contentView.setProgressBar(
							com.dalvario.app.R.id.content_view_progress, 100,
							prog_value, false);
					notificationManager.notify(0, notification);
					break;
				// 下载完成
				case 1002:
					notification.contentView.setTextViewText(com.dalvario.app.R.id.content_view_text1,"下载完成");
					notification.contentView.setProgressBar(com.dalvario.app.R.id.content_view_progress,100, 100, false);
					notificationManager.notify(0, notification);
					downloading = false;
					// Installs first and then removes every notification this app has posted, not
					// only id 0.
					installApk(savePath);
					notificationManager.cancelAll();
					break;
				// 下载失败
				case 1003:
					notification.contentView.setTextViewText(com.dalvario.app.R.id.content_view_text1,"文件下载失败");
					notificationManager.notify(0, notification);
					downloading = false;
					break;
				case -1:
					downloading = false;
					break;
				}
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * 通知UI更新
	 * 
	 * @param state
	 * @param value
	 */
	private void sendProgress(int state, int value) {
		if (this.started) {
			Message msg = new Message();
			msg.what = state;
			msg.obj = value;
			handler.sendMessage(msg);
		}

	}

	/**
	 * 通知结果
	 * 
	 * @param resultHandler
	 */
	private void sendResult(Handler resultHandler, int state, int prog,String tag,String savePath) {
		// Packs tag, savePath and prog into a Bundle and sets the state in what: 800 for progress,
		// 801 for done and 803 for failure.
		if (resultHandler != null) {
			Message msg = new Message();
			Bundle data = new Bundle();
			data.putString("tag", tag);
			data.putString("savePath", savePath);
			data.putInt("prog", prog);
			msg.setData(data);
			msg.what = state;
			resultHandler.sendMessage(msg);
		}

	}

	public void installApk(String downloadFullPath) {
		if (downloadFullPath != null) {
			File apkfile = new File(downloadFullPath);
			Intent intent = new Intent();
			// NEW_TASK is needed because the context may not be an Activity; the read grant lets
			// the installer open the content URI from FileUtils.uriForIntent.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
			intent.setAction(Intent.ACTION_VIEW);
			intent.setDataAndType(FileUtils.uriForIntent(context, apkfile), "application/vnd.android.package-archive");
			this.context.startActivity(intent);
		}
		LogUtils.i("TAG", "the end");
	}
}
