/*
 * Acts as the app's singleton gateway for one-off server calls: fetching app, user and holiday
 * configuration, binding push ids, social actions, backups, and scheduling the daily backup
 * reminder. Each request goes through the inherited httpRequestDetail, except loadSysMessage,
 * which subscribes directly. Results end up in one of three places: SharedPrefs keys, the local
 * databases behind DaoManager and BookRecordDao, or a caller's ResultCallback. pullData downloads
 * a three-section backup, clears the local book tables and writes each section to a file. It then
 * restores only the active book through the static restoreLocalData. restoreLocalData reads that
 * book's file when no JSON is passed and deletes the file once the restore succeeds. The sync
 * methods return the manager so calls can be chained, and all of them share the stored Context,
 * the prefs and BaseApp.account_book.
 */
package com.dalvario.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;

import com.dalvario.app.greendao.bean.comment.AttendanceCycle;
import com.dalvario.app.greendao.bean.comment.MonthIncomeExpenditureCustomItem;
import com.dalvario.app.greendao.bean.comment.MonthlyIncomeExpenditureSummary;
import com.dalvario.app.greendao.bean.comment.MonthlySalarySummary;
import com.dalvario.app.greendao.bean.comment.OtDetial;
import com.dalvario.app.greendao.bean.comment.SalarySettingRow;
import com.dalvario.app.greendao.bean.comment.SysHoliday;
import com.dalvario.app.greendao.bean.jjb.WorkingDay;
import com.dalvario.app.greendao.bean.xsg.HourWage;
import com.dalvario.app.greendao.bean.xsg.OtEntity;
import com.dalvario.app.greendao.bean.zhgs.MonthlyStandard;
import com.dalvario.app.userManage.model.AccountBook;
import com.dalvario.base.BaseApp;
import com.dalvario.base.CustomBaseBiz;
import com.dalvario.common.utils.LogUtils;
import com.dalvario.dgq.base.DeviceInfo;
import com.dalvario.dgq.jjbHome.model.DrawerModel;
import com.dalvario.dgq.message.MessageEntity;
import com.dalvario.model.CashUrl;
import com.dalvario.model.HbLeftUserConfig;
import com.dalvario.model.OfflinePkg;
import com.dalvario.retrofit.ApiClient;
import com.dalvario.retrofit.OnRequestCallback;
import com.dalvario.retrofit.Result;
import com.dalvario.retrofit.api.DgqApiStores;
import com.xiaomi.mipush.sdk.MiPushClient;

import com.dalvario.app.offlinepkg.OfflinePkgUtils;
import com.dalvario.app.DataSummarySubDedAdd.view.SubDedView;
import com.dalvario.app.dbmanager.UserLogManager;
import com.dalvario.app.greendao.dao.manager.DaoManager;
import com.dalvario.app.greendao.manager.xsg.BookRecordDao;
import com.dalvario.app.util.MoneyUtils;
import com.dalvario.app.util.MonthlyStandardDefaults;
import com.dalvario.dgq.dbmanager.LocalDataManager;
import com.dalvario.dgq.httpclient.JsonParser;
import com.dalvario.dgq.util.LogFileWriter;
import com.dalvario.dgq.util.SharedPrefs;
import com.dalvario.modules.xiaoshigong.data.WorkHourStore;
import com.dalvario.util.rxutil2.core.RxHelper;
import com.dalvario.util.rxutil2.core.task.IoTask;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.sql.Date;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps one Context and one SharedPrefs handle for all requests. Most calls are asynchronous: a
 * method returns as soon as the request is handed to httpRequestDetail, and the response handlers
 * run later.
 */
public class AppConfigManager extends CustomBaseBiz {

    /** 备份提醒闹钟的 PendingIntent 请求码（BaseApp 的 20 秒定时用 0） */
    private static final int BACKUP_REMIND_ALARM = 1;
    /**
     * Taken once in the constructor; several handlers call SharedPrefs.getInstance() directly
     * instead, reaching the same store through the same accessor.
     */
    private SharedPrefs prefs;
    /**
     * Set on the first getInstance call and returned by it from then on; the sync methods also
     * return it for chaining.
     */
    private static AppConfigManager instance;
    /**
     * Used for system services (telephony, alarms), for starting DownloadService, for the offline
     * package version and for the push ids in bindClientId.
     */
    private Context context;
    /**
     * Outcome hook for the wrapper methods below: the raw Result on success, or the failure code
     * and message, forwarded unchanged except in pullData, which adds its own codes 45 and 0.
     */
    public interface ResultCallback{
        void onSuccess(Result result);
        void onFailure(int code, String msg);
    }
    /**
     * Passes null to CustomBaseBiz as is, loads the SharedPrefs handle and stores the given
     * context for later requests.
     */
    protected AppConfigManager(Context context) {
        super(null);
        prefs = SharedPrefs.getInstance();
        this.context=context;
    }
    /**
     * Only the context from the first call is kept; later calls return the existing manager and
     * ignore their argument.
     */
    public static AppConfigManager getInstance(Context context){
        if(instance == null){
            instance = new AppConfigManager(context);
        }
        return instance;
    }
    /**
     * 拉取配置数据
     */
    public AppConfigManager syncAppConfig() {
        // The local offline package version and the stored "offline_pkg_check" value are the two
        // initConfig parameters; when nothing was stored under that key an empty string is sent.
        String ver = OfflinePkgUtils.getPkgVersion(context);
        String integrity=SharedPrefs.getInstance().getString("offline_pkg_check","");
        // Runs asynchronously, so the method returns before any config is saved; callers must not
        // read the keys below right after calling it.
        httpRequestDetail(jjbApiStores.initConfig(ver,integrity),new OnRequestCallback<Object>() {
            @Override
            public void onSuccess(Object obj, Result result) {
                //保存配置信息、
                String json = result.getJson();

                // The whole raw response is saved under "init_data" before parsing, so it survives
                // even when the field reads below fail.
                SharedPrefs.getInstance().put("init_data", json);

                // kf_qq, timer, job_url and the two jcbd strings are read with getString/getInt,
                // which throw when absent; the catch then skips every put below and the offline
                // package check.
                try {
                    JSONObject jfres=new JSONObject(json.toString());
                    JSONObject results = jfres.optJSONObject("results");
                    if (results!=null){
                        String kf_qq = results.getString("kf_qq"); //客服qq
                        int timer = results.getInt("timer");
                        String job_url = results.getString("job_url");//home url
                        String jcbd_salaries_tips = results.getString("jcbd_salaries_tips");//计工榜单提示
                        String jcbd_comments_tutorial_url = results.getString("jcbd_comments_tutorial_url");//计工评论教程
                        // optString gives an empty string when "sign" is absent, so only this
                        // field may be missing without aborting the rest.
                        String signurl = results.optString("sign");//signurl

                        prefs.put("signurl",signurl);
                        prefs.put("jcbd_comments_tutorial_url",jcbd_comments_tutorial_url);
                        prefs.put("jcbd_salaries_tips",jcbd_salaries_tips);
                        prefs.put("KFQQ", kf_qq);

                        // The integer timer is stored under "userlengthforset" and job_url under
                        // "homeurl", not under their JSON names.
                        prefs.put("userlengthforset", timer);
                        prefs.put("homeurl", job_url);
                        // Optional object; when present, both "first" and "second" are required,
                        // and a missing one throws into the catch after the earlier keys were
                        // already saved.
                        JSONObject jcbd_comments_content_length = results.optJSONObject("jcbd_comments_content_length");
                        if(jcbd_comments_content_length!=null) {
                            int first = jcbd_comments_content_length.getInt("first");
                            int second = jcbd_comments_content_length.getInt("second");
                            prefs.put("leftMaxCount", first);
                            prefs.put("rightMaxCount", second);
                        }

                        // When an offline_pkg object parses into an OfflinePkg, it is handed to
                        // DownloadService as the "offlinePkg" extra; if it is absent or fails to
                        // parse, no service is started on success.
                        JSONObject offline_pkg = JsonParser.getJSONObject( results, "offline_pkg" );
                        if( offline_pkg != null ){
                            OfflinePkg pkg = JsonParser.parseObject( offline_pkg, OfflinePkg.class );
                            if( pkg != null ){
                                Intent download = new Intent(context,DownloadService.class);
                                download.putExtra("offlinePkg",pkg);
                                context.startService(download);
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // On a failed config request a fresh OfflinePkg with need_update true is sent to
                // DownloadService, so the download service is still started when the server cannot
                // be reached.
                OfflinePkg pkg = new OfflinePkg();
                pkg.need_update = true;
                if( pkg != null ){
                    Intent download = new Intent(context,DownloadService.class);
                    download.putExtra("offlinePkg",pkg);
                    context.startService(download);
                }
            }
        });

        return instance;
    }
    /**
     * 拉取用户配置数据
     */
    public AppConfigManager syncUserConfig() {
        // The user-level config request takes no arguments; its results are saved only on success,
        // and failures are just logged under "FAILRESON".
        httpRequestDetail(jjbApiStores.initUserConfig(),new OnRequestCallback<Object>() {
            @Override
            public void onSuccess(Object obj, Result result) {
                //保存用户配置信息、

                try{
                    String json = result.getJson();
                    // Unlike syncAppConfig, "results" is read with getJSONObject, so a response
                    // without it throws a JSONException and saves nothing.
                    JSONObject jfres=new JSONObject(json);
                    JSONObject results = jfres.getJSONObject("results");
                    String qrcode_share_url = results.getString("qrcode_share_url");
                    String rule_url = results.getString("rule_url");
                    String rank_url = results.getString("rank_url");
                    // optBoolean yields false when "activity_permission" is missing, so the stored
                    // red-pack permission defaults to off.
                    boolean activity_permission = results.optBoolean("activity_permission");//活动红包权限
                    String money_center=results.optString("money_center");
                    prefs.put("ot_red_pack_permission",activity_permission);
                    prefs.put("qrcode_share_url",qrcode_share_url);
                    prefs.put("rule_url",rule_url);
                    prefs.put("rank_url",rank_url);
                    // The full response is kept under "userinit" beside the single fields
                    // extracted above.
                    prefs.put("userinit",json);
                    prefs.put("money_center",money_center);
                    // optJSONObject passes null to CommentDialogUtil when "popup_common_v2" is
                    // absent.
                    CommentDialogUtil.setConfig(results.optJSONObject("popup_common_v2"));
                    // Posted after every prefs write above, so subscribers reacting to
                    // HbLeftUserConfig read the new values.
                    org.greenrobot.eventbus.EventBus.getDefault().post(new HbLeftUserConfig());
                    LogUtils.eTag("USERINIT",json);
                }catch (JSONException j){
                    j.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                LogUtils.eTag("FAILRESON",msg);
            }
        });

        return instance;
    }
    public AppConfigManager syncHolidays() {
        httpRequestDetail(jjbApiStores.getHoliday(1, 100), new OnRequestCallback() {
            @Override
            public void onSuccess(Object obj, Result result) {
                // obj is cast unchecked to List<SysHoliday>; its element type is not verified
                // here.
                saveHolidays((List<SysHoliday>) obj, result);
            }

            @Override
            public void onFailure(int code, String msg) {

            }

            // A null or empty list leaves the stored holidays untouched; otherwise the table is
            // cleared first and then refilled, so no old entries remain beside the new ones.
            public void saveHolidays(List<SysHoliday> list, Result result) {
                if (list == null || list.size() <= 0) return;
                try {
                    DaoManager.getInstance().clearHolidays();
                    DaoManager.getInstance().insertHolidays(list);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        return instance;


    }
    /**
     * 加载系统消息
     */
    public AppConfigManager loadSysMessage(){
        // A DgqApiStores is built here from ApiClient.retrofit() and subscribed directly instead
        // of going through httpRequestDetail: the request runs on the io scheduler and the
        // callbacks on the main thread.
        DgqApiStores dgqApiStores = ApiClient.retrofit().create(DgqApiStores.class);
        dgqApiStores.getSysFirst()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new OnRequestCallback() {
                    @Override
                    public void onSuccess(Object obj, Result result) {
                        handleSysMessage((MessageEntity)obj,result);
                    }

                    @Override
                    public void onFailure(int code, String msg) {

                    }

                    public void handleSysMessage(MessageEntity entity,Result result){
                        // A non-null message is first posted on EventBus for live screens, then
                        // stored through LocalDataManager; a null entity does neither.
                        if( entity != null ){
                            org.greenrobot.eventbus.EventBus.getDefault().post(entity);
                            LocalDataManager.getInstance(context).insertMessage( entity );
                        }
                    }
                });
        return this;
    }

    /**
     * 用户中心信息
     */
    public AppConfigManager loadUserCenterInfo(){
        // The request uses BaseApp.userBaseInfos.uid, so userBaseInfos must already be set when
        // this is called.
        httpRequestDetail(dgqApiStores.getApiParamUserCenterInfo(BaseApp.userBaseInfos.uid), new OnRequestCallback<Object>() {
            @Override
            public void onSuccess(Object obj, Result result) {
                try {
                    JSONObject json = new JSONObject(result.getJson());
                    JSONObject results=json.optJSONObject("results");
                    // The "results" object is saved under "loginInfonew" before reload() runs,
                    // because reload reads the stored data back into BaseApp.userBaseInfos.
                    if (results != null) {
                        SharedPrefs.getInstance().put("loginInfonew",results.toString());
                        BaseApp.userBaseInfos.reload();//重新赋值一下
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
        return this;
    }
    /**
     * Response ignored both ways; the method only reports the subscriber id with the given
     * methodType.
     */
    public AppConfigManager queryZhima(int methodType) {
        TelephonyManager  tm = null;
        String imsi = null;
        // Any exception while reading the subscriber id, such as a SecurityException when the
        // phone-state permission is not granted, leaves imsi null, and the request is still sent
        // with that null.
        try {
            tm  = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            imsi = tm.getSubscriberId();
        } catch (Exception e) {
            e.printStackTrace();
        }

        httpRequestDetail(jrApiStores.queryzhima(methodType, imsi), new OnRequestCallback<Object>() {
            @Override
            public void onSuccess(Object obj, Result result) {
            }


            @Override
            public void onFailure(int code, String msg) {
            }
        });
        return instance;
    }

    /**
     * 获取AB测试规则
     */
    public void fetchAbTestRule(){
        // The raw response is stored unparsed under "ab_test_rule"; on failure the previously
        // stored rule stays.
        httpRequestDetail(jjbApiStores.getAbTestRule(), new OnRequestCallback<Object>() {
            @Override
            public void onSuccess(Object obj, Result result) {
                prefs.put("ab_test_rule",result.getJson());
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }

    /**
     * 绑定用户pushid
     */
    public AppConfigManager bindClientId(String cid){
        LogUtils.eTag("onReceiveClientId -> clientid = " + cid);
        // A null or empty client id sends nothing and only returns the manager.
        if(!StringUtil.isEmpty(cid)){
            String pushSdkVersion = com.igexin.sdk.PushManager.getInstance().getVersion(context);
            // The push SDK's version and its isPushTurnedOn flag are sent as the pushSdkVersion
            // and debug parameters of bindCid.
            boolean debug=com.igexin.sdk.PushManager.getInstance().isPushTurnedOn(context);
            String imsiOrOpenId=DeviceInfo.getImsiOrOpenId();
            String imei= DeviceInfo.getImei(context);
            String userid= BaseApp.userBaseInfos.userId + "";
            String brand= Build.BRAND;//品牌
            String channel=DeviceInfo.getChannel();
            String model= Build.MODEL;//机型
            String system=DeviceUtils.getSystemVersion();//系统版本
            // Stays empty unless one of the four DeviceUtils vendor checks matches, tested in this
            // order; the first match picks its push id source, and the last but one reads the
            // "huawei_token" pref with an empty default.
            String mcssdk="";
            if (DeviceUtils.isXiaomi()) {
                mcssdk= MiPushClient.getRegId(context);
            }else if(DeviceUtils.isMeizu()) {
                mcssdk= com.meizu.cloud.pushsdk.PushManager.getPushId(context);
            }else if (DeviceUtils.isHuawei()){
                mcssdk=prefs.getString("huawei_token","");
            }else if (DeviceUtils.isOppo()){
                mcssdk=com.coloros.mcssdk.PushManager.getInstance().getRegisterID();
            }
            httpRequestDetail(jjbApiStores.bindCid(cid,pushSdkVersion,debug,imsiOrOpenId,imei,userid,brand,channel,model,system,mcssdk), new OnRequestCallback<Object>() {
                @Override
                public void onSuccess(Object obj, Result result) {
                    LogUtils.eTag("onReceiveClientId",result.getJson());
                }

                @Override
                public void onFailure(int code, String msg) {
                    // Bind failures go to the file log under "BINDCID", so they remain visible
                    // after the session ends.
                    LogUtils.file("BINDCID",msg);
                }
            });
        }
        return instance;
    }


    /**
     * 备份提醒的闹钟：type 1 在每天 time（"HH:mm"）发出应用的闹钟广播 ELITOR_CLOCK，type 0 取消。
     */
    public void setAlarm(int type, String time) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Setting the package limits the ELITOR_CLOCK broadcast to this app's own receivers.
        Intent intent = new Intent("ELITOR_CLOCK");
        intent.setPackage(context.getPackageName());
        // The same request code, action and package give a matching PendingIntent each time, so
        // the cancel below reaches the alarm set by an earlier call, and FLAG_UPDATE_CURRENT
        // refreshes its extras.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, BACKUP_REMIND_ALARM, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        // Cancelled before any check, so type 0, an empty time or a time without ':' ends with no
        // alarm, and a new schedule never doubles an old one.
        alarmManager.cancel(pendingIntent);
        if (type != 1 || StringUtil.isEmpty(time) || !time.contains(":")) {
            return;
        }
        // "08:30" splits into "08" and "30"; trim allows spaces around the parts, while a
        // non-numeric part throws NumberFormatException to the caller after the old alarm was
        // already cancelled.
        String[] hourMinute = time.split(":");
        Calendar at = Calendar.getInstance();
        at.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hourMinute[0].trim()));
        at.set(Calendar.MINUTE, Integer.parseInt(hourMinute[1].trim()));
        at.set(Calendar.SECOND, 0);
        at.set(Calendar.MILLISECOND, 0);
        // A time at or before now moves to tomorrow: at 09:00, "08:30" first fires tomorrow at
        // 08:30, while "21:00" fires today.
        if (at.getTimeInMillis() <= System.currentTimeMillis()) {
            at.add(Calendar.DAY_OF_MONTH, 1);
        }
        // Repeats every INTERVAL_DAY from the first trigger and wakes the device; on Android 4.4
        // and later, repeating alarms are delivered inexactly.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, at.getTimeInMillis(), AlarmManager.INTERVAL_DAY,
                pendingIntent);
    }

    /**
     * 上报备份提醒设置
     * @param type 1: 注册后带上本机的设置
     * @param remindInfo Backup_remind_info 的 JSON
     */
    public void setRemindInfo(int type, String remindInfo) {
        // Fire and forget: success is ignored and failures are only written to the file log under
        // "REMINDINFO".
        httpRequestDetail(jjbApiStores.setRemindInfo(type, remindInfo), new OnRequestCallback<Object>() {
            @Override
            public void onSuccess(Object obj, Result result) {
            }

            @Override
            public void onFailure(int code, String msg) {
                LogUtils.file("REMINDINFO", msg);
            }
        });
    }

    /**
     * 删除关注
     */
    public void removeAttention(int id, final ResultCallback callback){
       // An id of zero or below sends no request and never calls the callback, so callers waiting
       // on it get no answer.
       if(id>0) {
           httpRequestDetail(dgqApiStores.getApiParamRemoveAttention(id), new OnRequestCallback<Object>() {
               @Override
               public void onSuccess(Object obj, Result result) {
                    if(callback != null){
                        callback.onSuccess(result);
                    }
               }

               @Override
               public void onFailure(int code, String msg) {
                    if(callback != null){
                        callback.onFailure(code, msg);
                    }
               }
           });
       }
    }

    /**
     * 添加关注
     */
    public void addAttention(int id, final ResultCallback callback) {
        // Same guard as removeAttention: an id of zero or below is dropped silently, without
        // calling back.
        if(id > 0) {
            httpRequestDetail(dgqApiStores.getApiParamAddAttention(id), new OnRequestCallback<Object>() {
                @Override
                public void onSuccess(Object obj, Result result) {
                    if (callback != null) {
                        callback.onSuccess(result);
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    if (callback != null) {
                        callback.onFailure(code, msg);
                    }
                }
            });
        }
    }

    /**
     * 添加赞同
     */
    public void addHot(int id, final ResultCallback callback){
        // No id check here; any id is sent, and the outcome reaches the callback when one is
        // given.
        httpRequestDetail(dgqApiStores.getApiParamHotAdd(id), new OnRequestCallback<Object>() {
                    @Override
                    public void onSuccess(Object obj, Result result) {
                        if(callback != null){
                            callback.onSuccess(result);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        if(callback != null){
                            callback.onFailure(code, msg);
                        }
                    }
                });
    }
    /**
     * 小镇toptalk赞同
     */
    public void addTownTalkHot(int id,final ResultCallback callback){
        // Same forwarding as addHot, for the town talk endpoint.
        httpRequestDetail(dgqApiStores.getApiParamTownTalkHotAdd(id),new OnRequestCallback<Object>() {
            @Override
            public void onSuccess(Object obj, Result result) {
                if(callback != null){
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if(callback != null){
                    callback.onFailure(code, msg);
                }
            }
        });
    }
    /**
     * 加赞
     */
    public void addPostLike(int id, final ResultCallback callback){
        // Same forwarding pattern; a null callback makes the request fire and forget.
        httpRequestDetail(dgqApiStores.getApiParamPostLikeAdd(id),new OnRequestCallback<Object>() {
            @Override
            public void onSuccess(Object obj, Result result) {
                if(callback != null){
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if(callback != null){
                    callback.onFailure(code, msg);
                }
            }
        });
    }

    public void deleteSubDed(String userid, final int sub_ded_id, final SubDedView mView){
        // The local row is deleted only after the server confirms, so a failed request leaves
        // local and remote in step; mView is dereferenced on success and must not be null.
        httpRequestDetail(jjbApiStores.deleteSubDed(userid,sub_ded_id),new OnRequestCallback() {
            @Override
            public void onSuccess(Object obj, Result result) {
                DaoManager.getInstance().deleteSubDed(sub_ded_id);
                mView.setDeleteDyccess();
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }

    public void addMonthSalary(final String user_id, final int month_salary_sub_ded, final String week_weekday, final ResultCallback callback){
        // Sends the three values to addMonthSalaryCommon and forwards the outcome to the optional
        // callback.
        httpRequestDetail(jjbApiStores.addMonthSalaryCommon(user_id,month_salary_sub_ded,week_weekday), new OnRequestCallback() {
            @Override
            public void onSuccess(Object obj, Result result) {
                if(callback != null){
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if(callback != null){
                    callback.onFailure(code,msg);
                }
            }
        });
    }
    public void addMonthSalaryAgain(final String user_id, final int month_salary_sub_ded, final String week_weekday, final ResultCallback callback){
        // Sends exactly the same request as addMonthSalary with the same arguments and forwards
        // the outcome the same way.
        httpRequestDetail(jjbApiStores.addMonthSalaryCommon(user_id,month_salary_sub_ded,week_weekday), new OnRequestCallback() {
            @Override
            public void onSuccess(Object obj, Result result) {
                if(callback != null){
                    callback.onSuccess(result);
                }

            }

            @Override
            public void onFailure(int code, String msg) {
                if(callback != null){
                    callback.onFailure(code,msg);
                }
            }
        });
    }



    /**
     * 帖子转移提问
     */
    public void moveThread(int id,final ResultCallback callback){
        // Forwards the server outcome for moving a thread to the optional callback.
        httpRequestDetail(dgqApiStores.getThreadMove(id),new OnRequestCallback<Object>() {
            @Override
            public void onSuccess(Object obj, Result result) {
                if(callback != null){
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if(callback != null){
                    callback.onFailure(code, msg);
                }
            }
        });
    }

    public void reportPost(int posid,String reason,final ResultCallback callback){
        // The post id and the free-text reason are sent as given; the outcome goes to the optional
        // callback.
        httpRequestDetail(dgqApiStores.getApiParamJuBaoPost(posid, reason), new OnRequestCallback<Object>() {
            @Override
            public void onSuccess(Object obj, Result result) {
                if(callback != null){
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if(callback != null){
                    callback.onFailure(code, msg);
                }
            }
        });
    }

    public void backupAllData(String user_id ,int methodType,String jjbData, String zhgsData, String xsgData, final ResultCallback callback){
        // The three book sections are sent as prepared strings; nothing local is changed here,
        // whatever the outcome.
        httpRequestDetail(jjbApiStores.backAllData(user_id, methodType, jjbData, zhgsData, xsgData),new OnRequestCallback<Object>() {
            @Override
            public void onSuccess(Object obj, Result result) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (callback != null) {
                    callback.onFailure(code, msg);
                }
            }
        });

    }
    public void pullData(String user_id , String ax, final ResultCallback callback){
        // On a failed request nothing local is touched; on success the clearing and restoring
        // below run inside an IoTask, and the callback is called from there rather than from this
        // handler.
        httpRequestDetail(jjbApiStores.pullData(user_id, ax),new OnRequestCallback() {
            @Override
            public void onSuccess(Object obj, Result result) {

                RxHelper.executeIoTask(new IoTask<Result>(result) {
                    @Override
                    public void doInIoThread(Result result) {
                        try {
                            // All three sections are read with getJSONObject, so a response
                            // missing any of them throws before anything is cleared and reaches
                            // the callback as code 45.
                            JSONObject json = new JSONObject(result.getJson());
                            JSONObject results = json.getJSONObject("results");
                            JSONObject jjb = results.getJSONObject("jjb");
                            JSONObject zhgs = results.getJSONObject("zhgs");
                            JSONObject xsg = results.getJSONObject("xsg");

                            // Books 0 and 1 live in separate databases, so each is selected before
                            // its records and settings are cleared; the last switch goes back to
                            // the book that was active before the pull.
                            DaoManager.getInstance().switchDatabase(0).clearBookRecords(0);
                            DaoManager.getInstance().clearBookSettings(0);

                            DaoManager.getInstance().switchDatabase(1).clearBookRecords(1);
                            DaoManager.getInstance().clearBookSettings(1);
                            DaoManager.getInstance().switchDatabase(BaseApp.account_book);

                            // The xsg tables are wiped only after the response has been parsed.
                            BookRecordDao.getInstance().otEntityDao.deleteAll();
                            // The hour-wage and attendance-cycle tables of BookRecordDao are
                            // emptied too, whichever book is restored next.
                            BookRecordDao.getInstance().hourWageDao.deleteAll();
                            BookRecordDao.getInstance().attendanceCycleDao.deleteAll();
                            // getBytes uses the platform default charset; the bytes are what
                            // LogFileWriter stores and what restoreLocalData later reads back from
                            // these files.
                            byte[] str_jjb=jjb.toString().getBytes();
                            byte[] str_zhgs=zhgs.toString().getBytes();
                            byte[] str_xsg=xsg.toString().getBytes();
                            // The file names match those restoreLocalData reads when given no
                            // JSON, so the sections of the books not restored now stay on disk for
                            // a later restore.
                            LogFileWriter.writeFile(str_jjb, "axjjbsql",false, true);
                            LogFileWriter.writeFile(str_zhgs, "axzhgssql",false, true);
                            LogFileWriter.writeFile(str_xsg, "axxsgsql",false, true);

                            // optInt gives 0 when "menu" is missing, so the first book becomes
                            // active; the value is stored in BaseApp.account_book before the
                            // restore runs.
                            int menu = results.optInt("menu");
                            BaseApp.account_book = menu;
                            boolean restored = true;
                            // Only the book named by menu is restored now. For example, menu 1
                            // selects database 1 and restores the zhgs section, leaving the jjb
                            // and xsg files in place.
                            if (menu == 0) {
                                DaoManager.getInstance().switchDatabase(0);
                                restored = restoreLocalData(menu, jjb, null );
                            } else if (menu == 1) {
                                DaoManager.getInstance().switchDatabase(1);
                                restored = restoreLocalData(menu,zhgs, null);
                            } else if (menu == 2) {
                                // Book 2 selects no database here; its data is written through
                                // BookRecordDao. A menu outside 0 to 2 restores nothing and leaves
                                // restored true.
                                restored = restoreLocalData(menu,xsg, null);
                            }
                            // restoreLocalData catches its own exceptions, so this line and the
                            // drawer event below still run when the restore was rolled back; the
                            // callback then gets the failure (code 45), not a success.
                            AccountBook.getAccountBookInstence().changeSpAccountBook(BaseApp.account_book);
                            //刷新界面
                            DrawerModel drawerModel = new DrawerModel();
                            // Drawer ids start at 1, so book 0 maps to id 1 and book 2 to id 3.
                            drawerModel.id = BaseApp.account_book + 1;
                            drawerModel.type = 1;
                            org.greenrobot.eventbus.EventBus.getDefault().post(drawerModel);
                            if (!restored) {
                                throw new Exception("账本恢复失败");
                            }
                            if (callback != null) {
                                callback.onSuccess(result);
                            }
                        } catch (Exception e) {
                            // Any exception above, including the restore-failure one, reaches the
                            // callback as code 45 with its message.
                            if (callback != null) {
                                callback.onFailure(45, e.getMessage());
                            }
                        }
                    }
                }, new Consumer() {
                    @Override
                    public void accept(Object throwable) throws Exception {
                        // Errors passed to this Consumer are cast to Throwable and reported with
                        // code 0, separate from the 45 used inside the task.
                        handleError((Throwable) throwable);
                    }

                    public void handleError(Throwable e) throws Exception {
                        if (callback != null) {
                            callback.onFailure(0, e.getMessage());
                        }
                    }
                });
            }

            @Override
            public void onFailure(int code, String msg) {

                // A failed download is forwarded unchanged and leaves every local table and file
                // as it was.
                if (callback != null) {
                    callback.onFailure(code, msg);
                }
            }
        });
    }



    /**
     * Restores one account book from a backup section. With jfData null the section is read from
     * the file pullData saved (axjjbsql, axzhgssql or axxsgsql); an empty or absent file restores
     * nothing. When a handler is given it is always messaged at the end, with what 1, 2 or 3 for
     * books 0, 1 and 2, whether or not the restore succeeded. Returns false when the restore
     * failed (and its file was kept).
     */
    public static boolean restoreLocalData(int menu, JSONObject jfData, final Handler handler) {
        // The directory where pullData saved the three section files; each case below appends its
        // own file name.
        String path = LogFileWriter.getDirPath(BaseApp.getAppContext())+ File.separator;
        boolean restored = false;

        switch (menu) {
            case 0:
                // Writes between beginTransaction and endTransaction count as successful only when
                // setTransactionSuccessful is reached; an exception skips that call, the file
                // deletion and restored = true.
                DaoManager.getInstance().beginTransaction();
                try {
                    // With no JSON given, the saved file is used; an empty or absent file leaves
                    // jfData null, so nothing is written, yet the transaction is marked successful
                    // and restored becomes true.
                    if(jfData==null) {
                        String jjbData = LogFileWriter.readFile(path + "axjjbsql");
                        if (!StringUtil.isEmpty(jjbData)) jfData = new JSONObject(jjbData);
                    }
                    if (jfData != null) {
                        // parseList falls back to the empty list passed in when "ot_detail" yields
                        // nothing, so the insert below receives a list in every case.
                        List<OtDetial> details=JsonParser.parseList(jfData,OtDetial.class,"ot_detail",new ArrayList<OtDetial>());//ot_detail
                        DaoManager.getInstance().otDetialDao.insertOrReplaceInTx(details);
                        List<MonthlySalarySummary> mssList=JsonParser.parseList(jfData,MonthlySalarySummary.class,"month_salary_summary",new ArrayList<MonthlySalarySummary>());
                        DaoManager.getInstance().monthlySalarySummaryDao.insertOrReplaceInTx(mssList);
                        //查询基本必填信息
                        JSONArray month_salary_user_item_array = jfData.getJSONArray("month_salary_user_item");
                        if (month_salary_user_item_array != null && month_salary_user_item_array.length() > 0) {
                            for (int j = 0; j < month_salary_user_item_array.length(); j++) {
                                JSONObject month_salary_user_item_obj = month_salary_user_item_array.getJSONObject(j);
                                MonthlyIncomeExpenditureSummary item = JsonParser.parseObject(month_salary_user_item_obj, MonthlyIncomeExpenditureSummary.class);
                                item.setBack_up_mark(1);
                                // java.sql.Date.toString gives yyyy-mm-dd, so each restored row is
                                // stamped with today's date in that form.
                                item.setUpdate_day(new Date(System.currentTimeMillis()).toString());
                                // Each summary is inserted on its own, as a one-element array,
                                // inside the surrounding transaction.
                                MonthlyIncomeExpenditureSummary[] items = new MonthlyIncomeExpenditureSummary[1];
                                items[0] = item;
                                DaoManager.getInstance().monthlyIncomeExpenditureSummaryDao.insertOrReplaceInTx(items);
                            }
                        }
                        //查询用户设置信息
                        List<SalarySettingRow> salarySettingRowList = new ArrayList<SalarySettingRow>();
                        JSONArray salary_setting_list_array = jfData.getJSONArray("salary_setting_list");
                        if (salary_setting_list_array != null && salary_setting_list_array.length() > 0) {
                            for (int j = 0; j < salary_setting_list_array.length(); j++) {
                                JSONObject salary_setting_list_obj = salary_setting_list_array.getJSONObject(j);
                                SalarySettingRow row = JsonParser.parseObject(salary_setting_list_obj, SalarySettingRow.class);
                                //添加默认值
                                if (row != null && row.getBase_salary() > 0 && row.getWeekday() > 0) {
                                    row.setBackup(1);
                                    salarySettingRowList.add(row);
                                }
                            }
                            DaoManager.getInstance().salarySettingRowDao.insertOrReplaceInTx(salarySettingRowList);
                        }

                        //查询用户设置信息截止日期
                        /*月薪设置基础信息:
                        salary_setting_base
                        m_start_day;*/
                        JSONObject salary_setting_base_obj = jfData.optJSONObject("salary_setting_base");
                        if (salary_setting_base_obj != null) {
                            SalarySettingRow row = JsonParser.parseObject(salary_setting_base_obj, SalarySettingRow.class);
                            // A zero or negative start day leaves the cycles unchanged; for
                            // example, 5 becomes "05", and every existing cycle row is set to it,
                            // or a single row is created when there is none.
                            if (row != null && row.getM_start_day() > 0) {
                                String start_day = String.format("%02d", row.getM_start_day());
                                AttendanceCycle attendanceCycle = DaoManager.getInstance().attendanceCycleDao.queryBuilder().limit(1).build().unique();
                                if (attendanceCycle != null) {
                                    List<AttendanceCycle> attendanceCycleList = DaoManager.getInstance().attendanceCycleDao.queryBuilder().build().list();
                                    for (AttendanceCycle cycle : attendanceCycleList) {
                                        cycle.setMStartDay(start_day);
                                    }
                                    DaoManager.getInstance().attendanceCycleDao.updateInTx(attendanceCycleList);
                                } else {
                                    AttendanceCycle cycle = new AttendanceCycle(null, start_day, 1);
                                    DaoManager.getInstance().attendanceCycleDao.insert(cycle);
                                }
                            }
                        }
                        //查询用户自定义类型
                        JSONArray month_salary_custom_array = jfData.getJSONArray("month_salary_custom");
                        if (month_salary_custom_array != null && month_salary_custom_array.length() > 0) {
                            for (int j = 0; j < month_salary_custom_array.length(); j++) {
                                JSONObject month_salary_custom_obj = month_salary_custom_array.getJSONObject(j);
                                MonthIncomeExpenditureCustomItem item = JsonParser.parseObject(month_salary_custom_obj, MonthIncomeExpenditureCustomItem.class);
                                //添加默认值
                                item.setBack_up_mark(1);
                                item.setNeed_days(0);
                                item.setUpdate_day(new Date(System.currentTimeMillis()).toString());
                                // Plain insert here, while book 1 stores the same kind of items
                                // with insertOrReplace.
                                DaoManager.getInstance().monthIncomeExpenditureCustomItemDao.insert(item);
                            }
                        }

                        //查询工作日设置信息
                        JSONArray workday_setting_array = jfData.getJSONArray("workday_setting");
                        if (workday_setting_array != null && workday_setting_array.length() > 0) {
                            for (int j = 0; j < workday_setting_array.length(); j++) {
                                JSONObject workday_obj = workday_setting_array.getJSONObject(j);
                                WorkingDay workingday = JsonParser.parseObject(workday_obj,WorkingDay.class);
                                // Each parsed working day is marked as backed up and stored
                                // through saveWorkingDay.
                                workingday.backup=1;
                                DaoManager.getInstance().saveWorkingDay(workingday);
                            }
                        } else {//如果用户以前没有设置过该值
                            // When the backup has no workday settings, one default row is saved;
                            // its guid is a random UUID with the dashes removed, 32 hex
                            // characters.
                            WorkingDay workingay = new WorkingDay(null, 1, 1, 1, 1, 1, 0, 0,"1970-01-01",1, UUID.randomUUID().toString().replace("-", ""));
                            DaoManager.getInstance().saveWorkingDay(workingay);
                        }
                    }
                    DaoManager.getInstance().setTransactionSuccessful();
                    // The file is deleted after a successful restore even when the data came from
                    // the jfData argument rather than from the file.
                    LogFileWriter.deleteFile(path + "axjjbsql");
                    restored = true;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    DaoManager.getInstance().endTransaction();
                    // Runs in finally, so a given handler hears what 1 after both success and
                    // failure; the return value carries the result.
                    if(handler!=null){
                        Message message = new Message();
                        message.what = 1;
                        handler.sendMessage(message);
                    }
                }
                break;
            case 1:
                DaoManager.getInstance().beginTransaction();

                try {
                    if(jfData==null) {
                        String zhgsData = LogFileWriter.readFile(path + "axzhgssql");
                        if (!StringUtil.isEmpty(zhgsData)) jfData = new JSONObject(zhgsData);
                    }
                    if (jfData != null) {
                        // Book 1 follows book 0 but adds month_salary_summary handling, a default
                        // salary row and monthly standards.
                        List<OtDetial> details = JsonParser.parseList(jfData, OtDetial.class, "ot_detail", new ArrayList<OtDetial>());//ot_detail
                        details.size();

                        DaoManager.getInstance().otDetialDao.insertOrReplaceInTx(details);

                        // Here month_salary_summary is read item by item and each is marked as
                        // backed up and stamped with today; a missing key throws and fails this
                        // book.
                        JSONArray month_salary_summary_array = jfData.getJSONArray("month_salary_summary");
                        if (month_salary_summary_array != null && month_salary_summary_array.length() > 0) {
                            for (int j = 0; j < month_salary_summary_array.length(); j++) {
                                JSONObject month_salary_summary_obj = month_salary_summary_array.getJSONObject(j);
                                MonthlySalarySummary item = JsonParser.parseObject(month_salary_summary_obj, MonthlySalarySummary.class);
                                //添加默认值
                                item.setBackup(1);
                                item.setUpdate_day(new Date(System.currentTimeMillis()).toString());
                                DaoManager.getInstance().monthlySalarySummaryDao.insertOrReplace(item);
                            }
                        }
                        JSONArray month_salary_user_item_array = jfData.getJSONArray("month_salary_user_item");
                        if (month_salary_user_item_array != null && month_salary_user_item_array.length() > 0) {
                            for (int j = 0; j < month_salary_user_item_array.length(); j++) {
                                JSONObject month_salary_user_item_obj = month_salary_user_item_array.getJSONObject(j);
                                MonthlyIncomeExpenditureSummary item = JsonParser.parseObject(month_salary_user_item_obj, MonthlyIncomeExpenditureSummary.class);
                                item.setBack_up_mark(1);
                                item.setUpdate_day(new Date(System.currentTimeMillis()).toString());
                                DaoManager.getInstance().monthlyIncomeExpenditureSummaryDao.insertOrReplace(item);
                            }
                        }
                        //查询用户设置信息
                        List<SalarySettingRow> salarySettingRowList = new ArrayList<>();
                        JSONArray salary_setting_list_array = jfData.getJSONArray("salary_setting_list");
                        if (salary_setting_list_array != null && salary_setting_list_array.length() > 0) {
                            for (int j = 0; j < salary_setting_list_array.length(); j++) {
                                JSONObject salary_setting_list_obj = salary_setting_list_array.getJSONObject(j);
                                SalarySettingRow row = JsonParser.parseObject(salary_setting_list_obj, SalarySettingRow.class);
                                //添加默认值
                                if (row != null && row.getBase_salary() > 0 && row.getWeekday() > 0) {
                                    row.setBackup(1);
                                    salarySettingRowList.add(row);
                                    DaoManager.getInstance().salarySettingRowDao.insertOrReplace(row);
                                }

                            }
                        } else {//如果用户以前没有设置过该值
                            // Used only when salary_setting_list is present but empty: one default
                            // row is stored, and generateGuid then replaces the random guid it was
                            // created with.
                            SalarySettingRow salarySettingRow = new SalarySettingRow(null, UUID.randomUUID().toString().replace("-", ""), 0f, 0f, 1.5f, 1.5f, 3.0f, 1, "1970-01-01", new Date(System.currentTimeMillis()).toString());
                            if (salarySettingRow != null) {
                                salarySettingRow.setGuid(DaoManager.getInstance().generateGuid(salarySettingRow));
                                salarySettingRowList.add(salarySettingRow);

                                DaoManager.getInstance().salarySettingRowDao.insertOrReplace(salarySettingRow);
                            }
                        }


                        //查询用户设置信息截止日期
                        /*月薪设置基础信息:
                        salary_setting_base
                        m_start_day;*/
                        JSONObject salary_setting_base_obj = jfData.optJSONObject("salary_setting_base");
                        // Same start-day handling as book 0.
                        if (salary_setting_base_obj != null) {
                            SalarySettingRow row = JsonParser.parseObject(salary_setting_base_obj, SalarySettingRow.class);
                            if (row != null && row.getM_start_day() > 0) {
                                // As in book 0, a zero m_start_day is skipped.
                                String start_day = String.format("%02d", row.getM_start_day());
                                AttendanceCycle attendanceCycle = DaoManager.getInstance().attendanceCycleDao.queryBuilder().limit(1).build().unique();
                                if (attendanceCycle != null) {
                                    List<AttendanceCycle> attendanceCycleList = DaoManager.getInstance().attendanceCycleDao.queryBuilder().build().list();
                                    for (AttendanceCycle cycle : attendanceCycleList) {
                                        cycle.setMStartDay(start_day);
                                    }
                                    DaoManager.getInstance().attendanceCycleDao.updateInTx(attendanceCycleList);
                                } else {
                                    AttendanceCycle cycle = new AttendanceCycle(null, start_day, 1);
                                    DaoManager.getInstance().attendanceCycleDao.insert(cycle);
                                }
                            }
                        }

                        //查询用户自定义类型
                        JSONArray month_salary_custom_array = jfData.optJSONArray("month_salary_custom");
                        if (month_salary_custom_array != null && month_salary_custom_array.length() > 0) {
                            for (int j = 0; j < month_salary_custom_array.length(); j++) {
                                JSONObject month_salary_custom_obj = month_salary_custom_array.getJSONObject(j);
                                MonthIncomeExpenditureCustomItem item = JsonParser.parseObject(month_salary_custom_obj, MonthIncomeExpenditureCustomItem.class);
                                item.setBack_up_mark(1);
                                item.setNeed_days(0);
                                item.setUpdate_day(new Date(System.currentTimeMillis()).toString());
                                //添加默认值
                                DaoManager.getInstance().monthIncomeExpenditureCustomItemDao.insertOrReplace(item);
                            }
                        }
                        // monthly_standard is required; when it is empty, the built-in standards
                        // from MonthlyStandardDefaults are inserted for each listed year instead.
                        JSONArray monthly_standard_array = jfData.getJSONArray("monthly_standard");
                        if (monthly_standard_array != null && monthly_standard_array.length() > 0) {
                            for (int j = 0; j < monthly_standard_array.length(); j++) {
                                JSONObject monthly_standard_obj = monthly_standard_array.getJSONObject(j);
                                MonthlyStandard monthlyStandard = JsonParser.parseObject(monthly_standard_obj, MonthlyStandard.class);
                                if (monthlyStandard != null)
                                    DaoManager.getInstance().monthlyStandardDao.insertOrReplace(monthlyStandard);
                            }
                        } else {//old_user_month_data
                            DaoManager.getInstance().insertMonthlyStandards(2014, MonthlyStandardDefaults.STANDARD_2014);
                            DaoManager.getInstance().insertMonthlyStandards(2015, MonthlyStandardDefaults.STANDARD_2015);
                            DaoManager.getInstance().insertMonthlyStandards(2016, MonthlyStandardDefaults.STANDARD_2016);
                            DaoManager.getInstance().insertMonthlyStandards(2017, MonthlyStandardDefaults.STANDARD_2017);
                            DaoManager.getInstance().insertMonthlyStandards(2018, MonthlyStandardDefaults.STANDARD_2018);
                        }
                    }
                    // A commit here deletes axzhgssql and sets restored; on failure the file stays
                    // for a later retry.
                    DaoManager.getInstance().setTransactionSuccessful();
                    LogFileWriter.deleteFile(path + "axzhgssql");
                    restored = true;
                } catch (Exception  e) {
                    e.printStackTrace();
                } finally {
                    DaoManager.getInstance().endTransaction();
                    if(handler!=null){
                        Message message = new Message();
                        message.what = 2;
                        handler.sendMessage(message);
                    }
                }
                break;
            case 2:
                // No transaction for this book: each delete and insert takes effect at once, so an
                // exception keeps whatever was already written, and the file is kept.
                try {
                    if(jfData==null) {
                        String xsgData = LogFileWriter.readFile(path + "axxsgsql");
                        if (!StringUtil.isEmpty(xsgData)) jfData = new JSONObject(xsgData);
                    }
                    if (jfData != null) {
                        // Both tables are emptied before anything is inserted, even when the
                        // section holds no ot_detail or xsg_salary.
                        BookRecordDao.getInstance().otEntityDao.deleteAll();
                        BookRecordDao.getInstance().hourWageDao.deleteAll();

                        // isNull is true for both a missing key and a JSON null, so either skips
                        // this block without throwing.
                        if (!jfData.isNull("ot_detail")) {
                            JSONArray otEntilys = jfData.getJSONArray("ot_detail");
                            if (otEntilys != null && otEntilys.length() > 0) {
                                for (int i = 0; i < otEntilys.length(); i++) {
                                    OtEntity otEntity = JsonParser.parseObject(otEntilys.getJSONObject(i), OtEntity.class);
                                    if (otEntity != null) {
                                        BookRecordDao.getInstance().otEntityDao.insert(otEntity);
                                    }

                                }
                            }
                        }
                        //处理薪时工时薪

                        if (!jfData.isNull("xsg_salary")) {
                            JSONArray hourWageArray = jfData.getJSONArray("xsg_salary");
                            if (hourWageArray != null && hourWageArray.length() > 0) {
                                BookRecordDao.getInstance().hourWageDao.deleteAll();
                                for (int j = 0; j < hourWageArray.length(); j++) {
                                    HourWage hourWage = JsonParser.parseObject(hourWageArray.getJSONObject(j), HourWage.class);
                                    if (hourWage != null) {
                                        BookRecordDao.getInstance().hourWageDao.insert(hourWage);
                                    }
                                }
                            }
                        }
                        //查询结算日
                        AttendanceCycle attendanceCycle = DaoManager.getInstance().attendanceCycleDao.queryBuilder().limit(1).build().unique();
                        // Without an "xsg_m_start_day" key, cycles and the settlement day are left
                        // as they are.
                        if (!jfData.isNull("xsg_m_start_day")) {

                            String xsg_m_start_day = jfData.optString("xsg_m_start_day");
                            // With a cycle present, a numeric day is zero-padded ("7" becomes
                            // "07") and passed to WorkHourStore.setStatus with true; a non-numeric
                            // value is passed as is, and an empty one is ignored.
                            if (attendanceCycle != null) {
                                if (!StringUtil.isEmpty(xsg_m_start_day)) {
                                    if (MoneyUtils.isNumber(xsg_m_start_day)) {
                                        xsg_m_start_day = String.format("%02d", Integer.parseInt(xsg_m_start_day));
                                    }
                                    WorkHourStore.setStatus(xsg_m_start_day, true);
                                }

                            } else {
                                // With no cycle, a numeric day creates a cycle on that padded day,
                                // and an empty or non-numeric value falls back to "01".
                                if (!StringUtil.isEmpty(xsg_m_start_day)) {
                                    if (MoneyUtils.isNumber(xsg_m_start_day)) {
                                        xsg_m_start_day = String.format("%02d", Integer.parseInt(xsg_m_start_day));
                                        AttendanceCycle cycle = new AttendanceCycle(null, xsg_m_start_day, 1);
                                        BookRecordDao.getInstance().attendanceCycleDao.insert(cycle);
                                    } else {
                                        AttendanceCycle cycle = new AttendanceCycle(null, "01", 1);
                                        BookRecordDao.getInstance().attendanceCycleDao.insert(cycle);
                                    }
                                } else {
                                    AttendanceCycle cycle = new AttendanceCycle(null, "01", 1);
                                    BookRecordDao.getInstance().attendanceCycleDao.insert(cycle);
                                }
                            }
                        }

                    }
                    // Also reached when the file was empty and jfData stayed null, so restored is
                    // true even though nothing was written.
                    LogFileWriter.deleteFile(path + "axxsgsql");
                    restored = true;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // what 3 is sent from finally on success and on failure alike.
                    if(handler!=null){
                        Message message=new Message();
                        message.what=3;
                        handler.sendMessage(message);
                    }
                }
                break;
        }
        // A menu outside 0 to 2 returns false without touching any table and without messaging the
        // handler.
        return restored;
    }

    //埋点 上报用户切换账本
    public void reportUserSwitch(int switch_type, String curren_ledger) {
        // Fire and forget: the outcome of reporting the switch is ignored both ways.
        httpRequestDetail(jjbApiStores.reportUserSwitch(switch_type, curren_ledger), new OnRequestCallback<Object>() {
            @Override
            public void onSuccess(Object obj, Result result) {
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });

    }

    //首页提现按钮加载url
    public void fetchWithdrawLimit(final String userid, final ResultCallback callback){
            // The response is cast to CashUrl and passed to handleWithdrawLimit, which hands the
            // callback only the raw Result.
            httpRequestDetail(jjbApiStores.getWithdrawLimit(userid),new OnRequestCallback() {
                @Override
                public void onSuccess(Object obj, Result result) {
                    handleWithdrawLimit((CashUrl)obj,result);
                }

                @Override
                public void onFailure(int code, String msg) {
                    if( callback != null ){
                        callback.onFailure(code,msg);
                    }
                }

                public void handleWithdrawLimit(CashUrl data,Result result){
                    if(callback != null){
                        callback.onSuccess(result);
                    }
                }
            });

    }



    public AppConfigManager fetchLastLogin(){
        httpRequestDetail(jjbApiStores.getLastLogin(), new OnRequestCallback<Object>() {
            @Override
            public void onSuccess(Object obj, Result result) {
                LogUtils.iTag("请求","请求成功");
                // Saved only when the response is non-empty and contains a "results" object;
                // otherwise "last_login_data" keeps its previous value.
                if( !StringUtil.isEmpty(result.getJson()) ){
                    JSONObject data = JsonParser.parseJSONObject(result.getJson(),"results");
                    if( data != null ){
                        SharedPrefs.getInstance().put("last_login_data",data.toString());
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                LogUtils.iTag("请求","请求失败" + msg);
            }
        });
        return instance;
    }


    public AppConfigManager uploadUserLogs(){
        // With no unbacked logs, no request is made.
        List<Map<String, Object>> logs = UserLogManager.getInstance().getUnbackedLogs();
        if (logs != null && logs.size() > 0) {
            // All pending logs are sent in one JSON string.
            String userlogs = JsonParser.toJsonString( logs );
            httpRequestDetail(jrApiStores.backDgdUserlog(userlogs),new OnRequestCallback() {
                @Override
                public void onSuccess(Object obj, Result result) {
                    // Logs are deleted only after a successful upload; on failure they stay and
                    // are sent again on the next call.
                    UserLogManager.getInstance().deleteUnbackedLogs();
                }

                @Override
                public void onFailure(int code, String msg) {

                }
            });
        }
        return instance;
    }
}
