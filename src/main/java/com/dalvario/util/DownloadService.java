/*
 * Started service that brings the offline resource package up to date. For a package flagged
 * need_update, it either copies an older local Res folder to external storage or downloads the
 * package. When the download finishes, a background chain unpacks, unzips and applies it, then
 * stops the service. For a package that needs no update, it checks the stored files against the
 * package's MD5 list in the background and then stops; outcomes are only logged.
 */
package com.dalvario.util;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.dalvario.app.offlinepkg.OfflinePkgUtils;
import com.dalvario.common.utils.LogUtils;
import com.dalvario.dgq.httpclient.OkDownloader;
import com.dalvario.dgq.util.LogFileWriter;
import com.dalvario.dgq.util.SharedPrefs;
import com.dalvario.model.File2;
import com.dalvario.model.OfflinePkg;
import com.dalvario.util.rxutil2.core.RxHelper;
import com.dalvario.util.rxutil2.core.task.RxTaskCallback;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class DownloadService extends Service implements OkDownloader.DownloadListener2 {
	private final String tag = "DownloadService";
	private Context context;
	private OfflinePkg offlinePkg;
	/**
	 * Holds only the verify task started in onStartCommand, so onDestroy can cancel it; the
	 * post-download chain is not stored here.
	 */
	private Disposable disposable;


    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }

    @Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (null != intent) {
			offlinePkg = (OfflinePkg) intent
					.getSerializableExtra("offlinePkg");
			if (null != offlinePkg) {
				if(offlinePkg.need_update){
					String externalStoragePath=OfflinePkgUtils.getExternalStoragePath();
					if(!StringUtil.isEmpty(externalStoragePath)) {
						String targetDirPath = externalStoragePath + File.separator + "dalvario" + File.separator + "Res";
						String oldFilesPath = LogFileWriter.getRootPath(context) + File.separator + "Res";

						File oldFileDir = new File(oldFilesPath);
						File targetDir = new File(targetDirPath);
						// The copy happens only when the external Res folder is missing and the
						// old internal one exists; in that case nothing is downloaded, and every
						// other combination downloads instead.
						if (!targetDir.exists() && oldFileDir.exists()) {
							LogFileWriter.copyDir(oldFilesPath, targetDirPath);
						}else{
							startDownload();
						}
						// Runs after either branch; a .nomedia file makes the Android media
						// scanner skip the dalvario folder.
						createNoMediaFile(externalStoragePath);
					}else{
						// With no external storage path, the service downloads without the copy
						// check and without creating the .nomedia file.
						startDownload();
					}
				}else {
					// The check swallows any parse failure and returns null; doInUIThread does
					// nothing but call stopSelf.
					disposable = RxHelper.execute(new RxTaskCallback<Object, Object>(null) {
						@Override
						public Object doInIOThread(Object type) {
							LogUtils.eTag(tag, "开始校对文件");
							String json = OfflinePkgUtils.getPkgJson(context);
							if (!StringUtil.isEmpty(json)) {
								try {
									JSONObject jsonObject = new JSONObject(json);
									JSONObject md5sum = jsonObject.optJSONObject("file_md5sum");
									if (null != md5sum) {
										// Builds a key-to-checksum map from the file_md5sum object
										// for verifyPkgFiles.
										HashMap<String, String> sums = new HashMap<>();
										Iterator<String> keys = md5sum.keys();
										while (keys.hasNext()) {
											final String key = keys.next();
											final String md5 = md5sum.optString(key);
											sums.put(key, md5);
										}
										OfflinePkgUtils.verifyPkgFiles(sums, context);
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							return null;
						}

						@Override
						public void doInUIThread(Object value) {
							stopSelf();
						}
					});
				}
			}
		}
		// START_REDELIVER_INTENT makes the system restart the service with the same intent if it
		// is killed before stopping, so the package extra is read again.
		return START_REDELIVER_INTENT;
	}

	private void createNoMediaFile(String externalSt){
		// The file sits in the dalvario folder itself, not in Res, so it covers everything beneath
		// it; an existing file is left alone.
		String filePath=externalSt+ File.separator+"dalvario"+ File.separator+".nomedia";
		File file=new File(filePath);
		if(!file.exists()){
			try {
				file.createNewFile();
			}catch (Exception e){
				e.printStackTrace();
			}
		}
	}
	/**
	 * 开始下载离线包
	 */
	public void startDownload() {
		// An empty download_url does nothing; otherwise the outcome comes back to this service
		// through the DownloadListener2 callbacks.
		if (!StringUtil.isEmpty(offlinePkg.download_url)) {
			OkDownloader.getInstance().download(offlinePkg.download_url, OfflinePkgUtils.getResDir(this), true, this);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if(null !=disposable && !disposable.isDisposed()) {
			disposable.dispose();
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		throw new UnsupportedOperationException("Not yet implemented");
	}

	@Override
	public void onDownloadSuccess(String pkg) {
		LogUtils.eTag(tag,"下载成功");
		// Clears the stored check marker before the new package is processed.
		SharedPrefs.getInstance().remove("offline_pkg_check");
		//处理zip
		Observable.just(pkg)
			.flatMap(new Function<String, ObservableSource<File2>>() {
				@Override
				public ObservableSource<File2> apply(String s) throws Exception {
					File2 file2;
					// For a full package, unpackFullPkg gives a temp directory to unzip from and
					// the downloaded file is deleted; an empty result ends the chain with no item.
					// Otherwise the downloaded file itself is unzipped. Both paths target
					// getTempDir.
					if(offlinePkg.is_full_pkg){
						//删除lastZip
						LogUtils.eTag(tag,"删除lastZip,改为新zip:"+RxHelper.getThreadInfo());
						String tempDir=OfflinePkgUtils.unpackFullPkg(s, context);
						if(!StringUtil.isEmpty(tempDir)){
							LogFileWriter.deleteFile(s);
							file2=new File2();
							file2.fromFilePath=tempDir;
							file2.toFilePath=OfflinePkgUtils.getTempDir(context);
							return Observable.just(file2);
						}else{
							LogUtils.eTag(tag,"处理失败"+RxHelper.getThreadInfo());
							return Observable.empty();
						}
					}else{
						file2=new File2();
						file2.fromFilePath=s;
						file2.toFilePath=OfflinePkgUtils.getTempDir(context);
						return Observable.just(file2);
					}
				}
			})
			.flatMap(new Function<File2, ObservableSource<File2>>() {
				@Override
				public ObservableSource<File2> apply(File2 file2) throws Exception {
					//处理zip文件
					LogUtils.eTag(tag,"解压zip:"+RxHelper.getThreadInfo());
					// The unzip code travels in aLong, and only a code of 1 lets the next step
					// apply the update.
					Long code=ZipUtil.unzip(file2.fromFilePath,file2.toFilePath);
					File2 unzipResult=new File2();
					unzipResult.fromFilePath=file2.fromFilePath;
					unzipResult.aLong=code;
					return Observable.just(unzipResult);
				}
			})
			.flatMap(new Function<File2, ObservableSource<Integer>>() {
				@Override
				public ObservableSource<Integer> apply(File2 file2) throws Exception {
					LogUtils.eTag(tag,"删除其他文件:"+RxHelper.getThreadInfo());
					if(null !=file2 && file2.aLong.longValue()==1L){
						// applyPkgUpdate gets the unzip source path and the full-package flag; its
						// int result is only logged.
						int code=OfflinePkgUtils.applyPkgUpdate(file2.fromFilePath,offlinePkg.is_full_pkg, context);
						return Observable.just(code);
					}else{
						LogUtils.eTag(tag,"处理失败"+RxHelper.getThreadInfo());
						return Observable.empty();
					}
				}
			})
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new Observer() {
				@Override
				public void onSubscribe(Disposable d) {

				}

				@Override
				public void onNext(Object value) {
					logResult((Integer) value);
				}

				public void logResult(Integer code){
					if(null != code){
						LogUtils.eTag(tag,"处理成功"+RxHelper.getThreadInfo());
					}else{
						LogUtils.eTag(tag,"处理失败"+RxHelper.getThreadInfo());
					}
				}

				@Override
				public void onError(Throwable e) {
					LogUtils.eTag(tag,"处理出错"+RxHelper.getThreadInfo()+"--"+e.toString());
				}

				// A failed step emits nothing but still completes the chain, so stopSelf runs
				// after success and after those failures alike; onError only logs.
				@Override
				public void onComplete() {
					LogUtils.eTag(tag,"关闭服务"+RxHelper.getThreadInfo());
					stopSelf();
				}
			});
	}

	@Override
	public void onDownloading(int pro) {
		LogUtils.eTag(tag,"下载进度--"+pro);
	}

	@Override
	public void onDownloadFailed() {
		LogUtils.eTag(tag,"下载失败");
	}
}
