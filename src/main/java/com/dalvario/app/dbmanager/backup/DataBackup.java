/*
 * Gathers backup data from two account databases and the flow-record table on a two-thread pool,
 * turns each result into JSON, and uploads all three in one backupAllData call once both tasks
 * finish. The queried maps are kept, so that on success the same rows are passed back to
 * updateBackupFlag on each store. The caller's Handler gets a result code chosen by backupType on
 * success, or failure codes with the server message on failure. The wage-strip upload starts once
 * the main upload has been issued, whatever that upload's outcome.
 */
package com.dalvario.app.dbmanager.backup;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dalvario.app.base.DebugLog;
import com.dalvario.app.greendao.dao.manager.DaoManager;
import com.dalvario.app.greendao.manager.xsg.BookRecordDao;
import com.dalvario.base.BaseApp;
import com.dalvario.dgq.httpclient.JsonParser;
import com.dalvario.retrofit.Result;
import com.dalvario.util.AppConfigManager;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 备份数据管理
 * 
 */
public class DataBackup {
	/**
	 * JSON payloads that the worker tasks write and that are read after the pool terminates; they
	 * are static, so they are shared across calls and reset at the start of each one.
	 */
	private static String accountBackupOne, accountBackupTwo, flowBackup;
	/**
	 * 查询待备份数据并上传，结果通过handler通知
	 * 
	 * @param backupType 备份类型
	 * @param handler 接收结果消息
	 */
	public static void startBackup(final int backupType, final Handler handler, String uid) {
		DebugLog.log("TIME-----QUERY",System.currentTimeMillis()+"");
		accountBackupOne = accountBackupTwo = flowBackup = null;
		// One-element arrays let the anonymous tasks and the callback share results under Java's
		// effectively-final rule; a slot stays null if its query throws.
		final HashMap[] accountOne = new HashMap[1] ;
		final HashMap[] accountTwo = new HashMap[1];
		final HashMap[] flowData = new HashMap[1];
		//创建并发请求数量
		ExecutorService executorService = Executors.newFixedThreadPool(2);
		executorService.execute(new Runnable() {
			@Override
			public void run() {
				// Both account queries run on this one thread, one after the other, switching the
				// database to 0 and then to 1; an exception in the first skips the second and
				// leaves accountBackupTwo null.
				try {
					//查询0类型记账数据
					accountOne[0] = DaoManager.getInstance().switchDatabase(0).queryBackupData(0);
					accountBackupOne = JsonParser.toJson(accountOne[0]);
					//查询1类型记账备份数据
					accountTwo[0] = DaoManager.getInstance().switchDatabase(1).queryBackupData(1);
					accountBackupTwo = JsonParser.toJson(accountTwo[0]);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		executorService.execute(new Runnable() {
			@Override
			public void run() {
				try {
					//查询流水数据
					flowData[0] = BookRecordDao.getInstance().queryBackupData();
					flowBackup = JsonParser.toJson(flowData[0]);
				} catch (Exception e){
					e.printStackTrace();
				}
			}
		});
		executorService.shutdown();
		// Spins on the calling thread until both tasks have finished; payloads from failed queries
		// are still uploaded as null.
		while(true){
			if(executorService.isTerminated()){
				// Switches back to BaseApp.account_book, because the first task left the database
				// switched to 1.
				DaoManager.getInstance().switchDatabase(BaseApp.account_book);
				DebugLog.log("TIME-----查询数据完成，开始备份数据",System.currentTimeMillis()+"--\n"+accountBackupOne+"\n"+accountBackupTwo+"\n"+flowBackup);
				AppConfigManager.getInstance(BaseApp.getAppContext()).backupAllData(uid, BaseApp.account_book,
						accountBackupOne, accountBackupTwo,
						flowBackup, new AppConfigManager.ResultCallback() {

							@Override
							public void onSuccess(final Result result) {
								DebugLog.log("TIME-----备份接口请求完成",System.currentTimeMillis()+"");

								// Only backupTypes -1, -2, -3, -5 and -6 send a success message
								// (1020, 1010, 1030, 1090 and 1091); any other value sends none
								// but still updates the flags below.
								if (backupType == -1) {
									if (handler != null){
										Message msg = new Message();
										msg.what = 1020;
										if (handler != null){
											handler.sendMessage(msg);
										}
									}
								}else if (backupType == -2) {
									if (handler != null){
										Message msg = new Message();
										msg.what = 1010;
										if (handler != null){
											handler.sendMessage(msg);
										}
									}
								}else if (backupType == -3) {
									Message msg = new Message();
									msg.what = 1030;
									if (handler != null){
										handler.sendMessage(msg);
									}
								}else if (backupType == -5){
									if (handler != null) {
										Message msg = new Message();
										msg.what = 1090;
										if (handler != null){
											handler.sendMessage(msg);
										}
									}
								}else if (backupType == -6){
									if (handler != null) {
										Message msg = new Message();
										msg.what = 1091;
										if (handler != null){
											handler.sendMessage(msg);
										}
									}
								}
								// Flags are updated from the same maps that were uploaded, with
								// the database switched per store and set back to account_book
								// before the flow-record update.
								DaoManager.getInstance().switchDatabase(0).updateBackupFlag(0,backupType, handler,accountOne[0]);
								DaoManager.getInstance().switchDatabase(1).updateBackupFlag(1,backupType, handler,accountTwo[0]);
								DaoManager.getInstance().switchDatabase(BaseApp.account_book);
								BookRecordDao.getInstance().updateBackupFlag(backupType, handler, flowData[0]);
								DebugLog.log("TIME-----Backup修改完成",System.currentTimeMillis()+"");
							}

							@Override
							public void onFailure(int errorType, String message) {
								DebugLog.log("TIME-----备份数据失败",System.currentTimeMillis()+"");

								// Code 1002 is sent on every failure; the five listed backupTypes
								// also get 1011, with the server message under the Bundle key
								// "Exception".
								Message msg = new Message();
								msg.what = 1002;
								if (handler != null){
									handler.sendMessage(msg);
								}

								Message msgFailure = new Message();
								if(backupType == -2 || backupType == -1 || backupType == -3 || backupType == -6 || backupType == -5){
									msgFailure.what = 1011;
									Bundle bundle  = new Bundle();
									bundle.putString("Exception", message);
									msgFailure.setData(bundle);
									if (handler != null){
										handler.sendMessage(msgFailure);
									}
								}
							}
						});
				// 工资条随记录一起备份（backWageStrip）
				WageBackupManager.getInstance().uploadWage();
				break;
			}
		}
	}
}
