/*
 * Downloads a URL with OkHttp into a folder as a lazily created singleton. Failure, progress and
 * success are reported to a DownloadListener2 through a Handler, so callbacks run on that
 * Handler's thread. download can skip the network when a file named after the URL's last path
 * segment already exists. Otherwise it enqueues an asynchronous call whose callback streams the
 * body to disk. Each message carries its own listener in obj: what 0 means failure, 1 means
 * progress in arg1, and 2 means success with the path under "path".
 */
package com.dalvario.dgq.httpclient;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.dalvario.base.BaseApp;
import com.dalvario.util.StringUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Okhttp工具
 */
public class OkDownloader {
	/**
	 * volatile so that the double-checked locking in getInstance never exposes a partly built
	 * instance.
	 */
	private volatile static OkDownloader instance;

	/**
	 * 静态工厂方法
	 */
	public static OkDownloader getInstance() {
		if (instance == null) {
			synchronized (OkDownloader.class) {
				if (instance == null) {
					instance = new OkDownloader();
				}
			}
		}
		return instance;
	}

	/**
	 * One client is reused for every download.
	 */
	private final OkHttpClient client;

	private OkDownloader() {
		// okHttpClient实例
		client = new OkHttpClient();
	}

	// 下载回调的接口
	public interface DownloadListener2 {
		/**
		 * 下载成功
		 */
		void onDownloadSuccess(String path);

		/**
		 * 下载进度
		 * 
		 * @param progress
		 */
		void onDownloading(int progress);

		/**
		 * 下载失败
		 */
		void onDownloadFailed();
	}

	/**
	 * Replaced by every download call; the handler reads the listener from each message instead.
	 */
	DownloadListener2 callback;
	/**
	 * Created along with the singleton, so it is bound to the Looper of the thread that first
	 * calls getInstance.
	 */
	private Handler mainHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				((DownloadListener2) msg.obj).onDownloadFailed();
				break;
			case 1:
				((DownloadListener2) msg.obj).onDownloading(msg.arg1);
				break;
			case 2:
				((DownloadListener2) msg.obj).onDownloadSuccess(msg.getData().getString("path"));
				break;
			}
		}
	};

	/**
	 * 下载方法
	 * 
	 * @param url
	 *            下载地址
	 * @param saveDir
	 *            存储路径的文件夹
	 */
	public void download(final String url, final String saveDir, boolean checkExist, final DownloadListener2 listener) {
		callback = listener;
		// An empty URL still reports failure through the handler, so the listener is never called
		// synchronously.
		if (StringUtil.isEmpty(url)) {
			Message message = Message.obtain();
			message.what = 0;
			message.obj = listener;
			mainHandler.sendMessage(message);
			return;
		}

		// An existing regular file is reported as a success without any network use; a folder with
		// the same name falls through to a fresh download.
		if (checkExist) {
			try {
				String saveDirPath = ensureDirectory(saveDir);
				File file = new File(saveDirPath, getFileName(url));
				if (file.exists()) {
					if (file.isFile()) {
						Message message = Message.obtain();
						message.what = 2;
						message.obj = listener;
						message.getData().putString("path", file.getAbsolutePath());
						mainHandler.sendMessage(message);
						return;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				Message message = Message.obtain();
				message.what = 0;
				message.obj = listener;
				mainHandler.sendMessage(message);
				return;
			}
		}
		Request request = new Request.Builder().url(url).build();
		Call call = client.newCall(request);
		call.enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				Message message = Message.obtain();
				message.what = 0;
				message.obj = listener;
				mainHandler.sendMessage(message);
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				// Only status 200 is treated as success; any other code closes the body and
				// reports failure.
				if (response.code() == 200) {
					InputStream is = null;
					byte[] buf = new byte[2048];
					int len = 0;
					FileOutputStream fos = null;
					String saveDirPath = ensureDirectory(saveDir);
					try {
						is = response.body().byteStream();
						long total = response.body().contentLength();
						File file = new File(saveDirPath, getFileName(url));
						fos = new FileOutputStream(file);
						long sum = 0;
						while ((len = is.read(buf)) != -1) {
							fos.write(buf, 0, len);
							sum += len;
							// Progress is sent only when the length is known, once per read; for
							// example, 1024 of 4096 bytes gives 25.
							if (total > 0) {
								int progress = (int) (sum * 1.0f / total * 100);
								// 下载中
								Message message = Message.obtain();
								message.what = 1;
								message.arg1 = progress;
								message.obj = listener;
								mainHandler.sendMessage(message);
							}
						}
						fos.flush();
						// 下载完成
						Message message = Message.obtain();
						message.what = 2;
						message.obj = listener;
						message.getData().putString("path", file.getAbsolutePath());
						mainHandler.sendMessage(message);
					} catch (Exception e) {
						// Deletes the partly written file so a later download with checkExist does
						// not take it as complete.
						new File(saveDirPath, getFileName(url)).delete();
						Message message = Message.obtain();
						message.what = 0;
						message.obj = listener;
						mainHandler.sendMessage(message);
					} finally {
						try {
							if (is != null)
								is.close();
						} catch (IOException e) {
						}
						try {
							if (fos != null)
								fos.close();
						} catch (IOException e) {
						}
					}
				} else {
					response.body().close();
					Message message = Message.obtain();
					message.what = 0;
					message.obj = listener;
					mainHandler.sendMessage(message);
				}
			}
		});
	}

	/**
	 * 下载到内置存储
	 * 
	 * @param url
	 */
	public void downloadCached(final String url, DownloadListener2 listener) {
		// Turns on the existing-file check.
		downloadToStorage(url, true, listener);
	}

	/**
	 * 下载到存储地址
	 * 
	 * @param url
	 */
	public void downloadToStorage(final String url, boolean cache, DownloadListener2 listener) {
		String cachePath = null;
		try {
			// The target is the "download" folder at the root of external storage.
			cachePath = Environment.getExternalStorageDirectory() + File.separator + "download";
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (StringUtil.isEmpty(cachePath)) {
			BaseApp.showToast("路径不存在-->" + cachePath);
			// Shows a toast and returns without notifying the listener.
			return;
		}
		download(url, cachePath, cache, listener);
	}

	// 根据文件路径返回文件名称
	private String getFileName(String pathandname) {
		return pathandname.substring(pathandname.lastIndexOf("/") + 1);
	}

	/**
	 * 确保文件存在
	 * 
	 * @param cachePath
	 * @throws IOException
	 */
	private String ensureDirectory(String cachePath) throws IOException {

		File tempFile = new File(cachePath);
		// When mkdirs creates nothing, because the path exists or creation fails, createNewFile is
		// tried; it does nothing if the path already exists. The absolute path is returned either
		// way.
		if (!tempFile.mkdirs()) {
			// Folder exists
			tempFile.createNewFile();
		}

		return tempFile.getAbsolutePath();
	}

}
