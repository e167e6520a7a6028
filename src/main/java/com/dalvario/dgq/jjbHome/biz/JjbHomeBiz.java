/*
 * Drives a home screen by loading data and pushing it to the JjbHomeView held as mvpView. Data
 * comes from API stores via httpRequestDetail, from JSON cached in SharedPrefs, or from local
 * greenDAO tables. The constructor loads the shared user and takes the local log store and
 * preference singletons that later calls use. Several paths branch on BaseApp.account_book: book 2
 * reads BookRecordDao entities and hourly wages instead of overtime detail rows and salary
 * settings. The dgdLabel field holds the last label shown, and preferences keep the
 * notification-hint dismissal and the saved label-drawer date.
 */
package com.dalvario.dgq.jjbHome.biz;

import android.content.Context;
import android.os.Build;
import android.view.View;

import com.dalvario.app.base.AppBaseInfo;
import com.dalvario.app.dbmanager.UserLogManager;
import com.dalvario.app.entity.CalendarData;
import com.dalvario.app.entity.CheckAppRev;
import com.dalvario.app.entity.DataOfMonWeek;
import com.dalvario.app.gen.OtDetialDao;
import com.dalvario.app.greendao.bean.comment.OtDetial;
import com.dalvario.app.greendao.bean.comment.SalarySettingRow;
import com.dalvario.app.greendao.bean.xsg.OtEntity;
import com.dalvario.app.greendao.dao.manager.DaoManager;
import com.dalvario.app.greendao.manager.xsg.BookRecordDao;
import com.dalvario.app.userManage.manager.UserManager;
import com.dalvario.app.util.DateFormatUtil;
import com.dalvario.base.BaseApp;
import com.dalvario.base.CustomBaseBiz;
import com.dalvario.common.utils.LogUtils;
import com.dalvario.dgq.base.AppConfig;
import com.dalvario.dgq.dbmanager.LocalDataManager;
import com.dalvario.dgq.httpclient.FollowRequestFactory;
import com.dalvario.dgq.httpclient.HttpCallback;
import com.dalvario.dgq.httpclient.Http_Post;
import com.dalvario.dgq.httpclient.HttpClient2;
import com.dalvario.dgq.httpclient.JsonParser;
import com.dalvario.dgq.jjbHome.model.DgdLabel;
import com.dalvario.dgq.jjbHome.view.JjbHomeView;
import com.dalvario.dgq.util.SharedPrefs;
import com.dalvario.model.HbLeft;
import com.dalvario.model.MoneyCenter;
import com.dalvario.model.OtpopupIinfo;
import com.dalvario.model.PopupCommon;
import com.dalvario.modules.finance.dagongloan.loanEntrance.DgdEntranceActivity;
import com.dalvario.retrofit.OnRequestCallback;
import com.dalvario.retrofit.Result;
import com.dalvario.util.CommentDialogUtil;
import com.dalvario.util.EventTracker;
import com.dalvario.util.NotificationUtils;
import com.dalvario.util.StringUtil;
import com.dalvario.modules.dagongloan.request.DgdRequestParams;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JjbHomeBiz extends CustomBaseBiz<JjbHomeView>{
    /**
     * Last label passed to showLabel; set by requestLabel's and refreshLabel's success callbacks
     * and by setLabelWord, and read by refreshLabel when it is given a non-null label.
     */
    private DgdLabel dgdLabel;
    private final SharedPrefs prefs;
    private Http_Post httpPost;
    /**
     * Cached copy of the JRTIPS preference, refreshed each time initLabel runs.
     */
    private boolean jrTipsEnabled;
    public LocalDataManager localDataManager;
    public UserManager userManager;
    private Context context;
    public JjbHomeBiz(JjbHomeView view,Context context) {
        super(view);
        this.context=context;
        userManager=BaseApp.jJbUserUtil;
        // Loading the shared user here comes before any label request reads user.jjbUid.
        userManager.load();
        httpPost=new Http_Post(context);
        localDataManager= LocalDataManager.getInstance(context);
        prefs=SharedPrefs.getInstance();
    }



    /**
     * app check
     */
    public void loadAppCheck(){
        // A success forwards the update info to showAppCheck; any failure falls back to
        // showDefault, so the view gets exactly one of the two calls.
        httpRequestDetail(jjbApiStores.updateJjb(AppBaseInfo.getInfo()), new OnRequestCallback<CheckAppRev>() {
            @Override
            public void onSuccess(CheckAppRev o, Result result) {
                handleAppCheck(o,result);
            }

            public void handleAppCheck(CheckAppRev o,Result result){
                mvpView.showAppCheck(o);
            }
            @Override
            public void onFailure(int errorCode, String message) {
                mvpView.showDefault();
            }
        });
    }
    /**
     * log
     */
    public void syncLogs(){
        // Operation logs go to LOG_URL; nothing is posted when the builder returns null.
        String log = FollowRequestFactory.buildLogRequest(localDataManager.getOperationLogs());
        if (log != null) {
            httpPost.post(AppConfig.LOG_URL, log, new HttpCallback() {
                @Override
                public void onSuccess(int ret, String msg, Object results) {
                    if (ret == 0) {
                        // Local operation logs are cleared only when the server answers ret 0;
                        // other answers and failures keep them for the next sync.
                        localDataManager.clearOperationLogs();
                    }
                }

                @Override
                public void onFailure(int ret, String msg, Object results) {

                }
            });
        }

        //page log  back to server
        if (SharedPrefs.getInstance().getInt("dgduserid", 0) > 0) {
            // Page logs are uploaded only when a positive "dgduserid" is stored (the default 0
            // skips this) and at least one unbacked log exists.
            List<Map<String, Object>> backlogs = UserLogManager.getInstance().getUnbackedLogs();
            if (backlogs != null && backlogs.size() > 0) {
                HttpClient2.uploadLogs(DgdRequestParams.buildUnbackedLogs(backlogs), new HttpCallback() {
                    @Override
                    public void onSuccess(int ret, String msg, Object results) {
                        // Deletes the unbacked logs on any success callback regardless of ret; on
                        // failure they are kept and the message is written to the file log.
                        UserLogManager.getInstance().deleteUnbackedLogs();
                    }

                    @Override
                    public void onFailure(int ret, String msg, Object results) {
                        LogUtils.file("backDgd", msg);
                    }
                });
            }
        }
    }

    public void loadCommonPopup(){
        // Uses the popup configured for the "home" key; when none exists, any popups already
        // showing are dismissed instead.
        PopupCommon popupCommon= CommentDialogUtil.getPopup("home");
        if (popupCommon!=null){
            mvpView.showCommonPopup(popupCommon);
        }else {
            mvpView.dismissPopups();
        }
    }



    /**
     * red pack
     */
    public void loadRedPack(){
        // The red-pack popup is requested only for book 0; a failure leaves the view unchanged.
        if (BaseApp.account_book==0){
            httpRequestDetail(jjbApiStores.getRedPack(), new OnRequestCallback<OtpopupIinfo>() {
                @Override
                public void onSuccess(OtpopupIinfo o, Result result) {
                    handleRedPack(o,result);
                }

                public void handleRedPack(OtpopupIinfo o,Result result){
                    mvpView.showOtPopupInfo(o);
                }

                @Override
                public void onFailure(int errorCode, String message) {
                }
            });
        }
    }
    /**
     * Builds the red-pack entrance from the cached "userinit" JSON, starting hidden and still. It
     * becomes visible only when results.activity_entrance.type is 1 and
     * results.ot_red_pack_entrance has a non-empty logo, and it shakes when that entrance's type
     * is 2. For example, {activity_entrance:{type:1}, ot_red_pack_entrance:{logo:"a.png",type:2}}
     * gives isSHow true, hbImg "a.png" and shake true. A missing key reads as 0 through optInt and
     * leaves both flags false.
     */
    public HbLeft getRedPackEntrance() {
        HbLeft entrance = new HbLeft();
        entrance.isSHow = false;
        entrance.shake = false;
        String userInit = SharedPrefs.getInstance().getString("userinit", "");
        if(!StringUtil.isEmpty(userInit)){
        JSONObject object = JsonParser.getJsonObject(userInit, "results");
        if (object != null) {
            JSONObject activityEntrance = object.optJSONObject("activity_entrance");
            if (activityEntrance != null) {
                int type = activityEntrance.optInt("type");
                if (type == 1) {
                    JSONObject redPack = object.optJSONObject("ot_red_pack_entrance");
                    if (redPack != null) {
                        String logo = redPack.optString("logo");
                        if (!StringUtil.isEmpty(logo)) {
                            entrance.isSHow = true;
                            entrance.hbImg = logo;
                            if (redPack.optInt("type") == 2) {
                                entrance.shake = true;
                            }
                        }
                    }
                }
            }
        }
      }
        return entrance;
    }
    public void trackRedPack(){
        HbLeft hbLeft = getRedPackEntrance();
        if (hbLeft != null){
            // The shake flag selects between two event names; a hidden entrance also has shake
            // false, so it takes the second branch.
            if(hbLeft.shake){
                EventTracker.track("\u52a0\u73ed\u7ea2\u5305-\u5165\u53e3-\u5df2\u5b8c\u6210", new View[0]);
            }else {
                EventTracker.track("\u52a0\u73ed\u7ea2\u5305-\u5165\u53e3-\u672a\u5b8c\u6210", new View[0]);
            }
        }
    }

    /**
     * money center
     */
    public void loadMoneyCenter(){
        // Every path calls showMoneyCenter exactly once. The call gets the parsed object only when
        // the cached "money_center" JSON parses and has a non-empty make_money_url; otherwise it
        // gets null.
        String moneyStr=SharedPrefs.getInstance().getString("money_center", "");
        LogUtils.dTag("init_data-->", moneyStr);
        if (!StringUtil.isEmpty(moneyStr)){
            try {
                JSONObject jsonObject=new JSONObject(moneyStr);
                if (jsonObject!=null){
                    MoneyCenter moneyCenter=JsonParser.fromJson(jsonObject,MoneyCenter.class);
                    if (moneyCenter!=null&&!StringUtil.isEmpty(moneyCenter.make_money_url)){
                        mvpView.showMoneyCenter(moneyCenter);
                    }else {
                        mvpView.showMoneyCenter( null);
                    }
                }else {
                    mvpView.showMoneyCenter(null);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                mvpView.showMoneyCenter(null);
            }
        }else {
            mvpView.showMoneyCenter(null);
        }
    }

    /**
     * word tips
     */
    public void initLabel(){
        // Defaults to true, so the label is fetched on the first run before any response has
        // stored isRefresh.
        jrTipsEnabled=prefs.getBoolean(DgdEntranceActivity.JRTIPS, true);
        requestLabel(jrTipsEnabled);
    }
    public void requestLabel(boolean jrTipsEnabled){
        if (BaseApp.isLogin()){
            if (jrTipsEnabled){
                // Only logged-in users with tips enabled hit the server. A success stores the
                // response's isRefresh as the new JRTIPS value, which decides whether the next
                // initLabel fetches again. A failure shows an empty grey label.
                httpRequestDetail(jrApiStores.getDgdJjbLabel(BaseApp.jJbUserUtil.user.jjbUid), new OnRequestCallback<DgdLabel>() {
                    @Override
                    public void onSuccess(DgdLabel o, Result result) {
                        handleLabel(o,result);
                    }

                    public void handleLabel(DgdLabel o,Result result){
                        dgdLabel=o;
                        mvpView.showLabel(dgdLabel);
                        prefs.setBoolean(DgdEntranceActivity.JRTIPS, o.isRefresh);
                    }

                    @Override
                    public void onFailure(int errorCode, String message) {
                        setLabelWord("");
                    }
                });
            }else {
                // With tips turned off, or with no login, a fixed local word is shown instead of a
                // request.
                setLabelWord("\u4f60\u67091000\u5143\u5f85\u9886\u53d6");
            }
        }else {
            setLabelWord("\u4f60\u67091000\u5143\u5f85\u9886\u53d6");
        }
    }
    public void setLabelWord(String word){
        // The local label uses grey text, and both order flags are false, so a later refreshLabel
        // with a non-null argument will not open the drawer.
        dgdLabel=new DgdLabel();
        dgdLabel.color="#A1A1A1";
        dgdLabel.haveOldOpenOrder=false;
        dgdLabel.haveWaitPaymentOrder=false;
        dgdLabel.word=word;
        mvpView.showLabel(dgdLabel);
    }


    /**
     * drawer
     */
    public void refreshLabel(DgdLabel drawLabel){
        // With a null argument, the label is re-fetched and the drawer is opened only if the new
        // label has a waiting-payment order, and a failure does nothing. With a non-null argument,
        // no request is made, and the decision uses the dgdLabel field rather than the argument.
        if (drawLabel==null){
            httpRequestDetail(jrApiStores.getDgdJjbLabel(BaseApp.jJbUserUtil.user.jjbUid), new OnRequestCallback<DgdLabel>() {
                @Override
                public void onSuccess(DgdLabel o, Result result) {
                    handleLabel(o,result);
                }

                public void handleLabel(DgdLabel o,Result result){
                    dgdLabel=o;
                    mvpView.showLabel(dgdLabel);
                    if (dgdLabel!=null&&dgdLabel.haveWaitPaymentOrder)
                    mvpView.showDrawer();
                }

                @Override
                public void onFailure(int errorCode, String message) {
                }
            });
        }else if (dgdLabel.haveWaitPaymentOrder){
            mvpView.showDrawer();
        }
    }
    public void checkLabelDate(){
        String tipDate = SharedPrefs.getInstance().getString("jr_lable_date", "");
        String currentDate = DateFormatUtil.getCurrentDate();
        // The drawer is hidden when the date saved by saveLabelDate matches today's date under
        // isEqualNonEmpty; otherwise it is refreshed.
        if(StringUtil.isEqualNonEmpty(currentDate,tipDate)){
            mvpView.hideDrawer();
        }else {
            mvpView.refreshDrawer();
        }
    }
    public void saveLabelDate(){
        String currentDate = DateFormatUtil.getCurrentDate();
        SharedPrefs.getInstance().setString("jr_lable_date",currentDate);
    }





    /**
     * notification dialog
     */
    public boolean shouldShowNotification(){
        // Returns true only when the hint was never dismissed and system notifications are off.
        // Below KitKat, notifications count as enabled, so the result is always false there.
        boolean showDialog= prefs.getBoolean("notification_system_switch_home", false);
        boolean isOpenNotification;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            isOpenNotification = NotificationUtils.isNotificationEnabled(context);
        }else {
            isOpenNotification = true;
        }
        return !showDialog&&!isOpenNotification;
    }
    public void disableNotificationHint(){
        // Once this is set, shouldShowNotification returns false from then on.
        prefs.setBoolean("notification_system_switch_home", true);
    }

    /**
     * Hours of the current book between two days (yyyy-MM-dd, both included): overtime hours, or
     * hours worked for the 小时工 book.
     */
    public float getHoursBetween(String from, String to) {
        // Book 2 sums work_minutes of entities whose backup is not -1; other books sum ot_minute
        // of detail rows whose Ot_date lies in [from, to], compared as strings, which works for
        // the yyyy-MM-dd form.
        float minutes = 0;
        if (BaseApp.account_book == 2) {
            for (OtEntity entity : BookRecordDao.getInstance().getEntities(from, to)) {
                if (entity.getBackup() != -1) {
                    minutes += entity.getWork_minutes();
                }
            }
        } else {
            List<OtDetial> list = DaoManager.getInstance().otDetialDao.queryBuilder()
                    .where(OtDetialDao.Properties.Ot_date.between(from, to)).list();
            for (OtDetial detial : list) {
                minutes += detial.getOt_minute();
            }
        }
        // Rounds hours to two decimals: 150 minutes gives 2.5, and 100 minutes gives 1.6667 →
        // 166.67 → 167 → 1.67.
        return Math.round(minutes / 60f * 100) / 100f;
    }

    /**
     * The current attendance period of the current book: its hours and pay (overtime pay, or the
     * 小时工 book's earnings) and the bounds of the period and of this week.
     */
    public DataOfMonWeek getMonthData() {
        // Period bounds and totals come from DaoManager first. For book 2, hours, salary and the
        // month bounds are overwritten from BookRecordDao's current calendar period, while the
        // week fields stay as DaoManager set them.
        DataOfMonWeek data = DaoManager.getInstance().getMonthWeekData(0);
        if (BaseApp.account_book == 2) {
            CalendarData period = BookRecordDao.getInstance().getCalendarData(0);
            float minutes = 0;
            float salary = 0;
            for (OtEntity entity : BookRecordDao.getInstance().getEntities(period.dataFrom, period.dataTo)) {
                if (entity.getBackup() != -1) {
                    minutes += entity.getWork_minutes();
                    // Each entry is paid at its own hourly wage: 90 minutes at a wage of 20 adds
                    // 1.5 × 20 = 30.
                    salary += entity.getWork_minutes() / 60f * entity.getHourly_wage();
                }
            }
            data.Hour = Math.round(minutes / 60f * 100) / 100f;
            // Salary is rounded to cents the same way as hours, for example 30.456 → 3045.6 → 3046
            // → 30.46.
            data.Salary = Math.round(salary * 100) / 100f;
            data.M_day_from = period.dataFrom;
            data.M_day_to = period.dataTo;
        }
        return data;
    }

    /**
     * Whether the current book has a salary setting (the 小时工 book: an hourly wage).
     */
    public boolean hasSalarySetting() {
        if (BaseApp.account_book == 2) {
            // For book 2, a salary setting means at least one hourly wage is stored.
            return BookRecordDao.getInstance().getHourWageCount() > 0;
        }
        return DaoManager.getInstance().hasSalarySetting();
    }

    /**
     * This month's total income: the base salary of the latest salary setting plus the given
     * overtime pay of the month (for the 小时工 book, just its earnings).
     */
    public float getMonthEarning(float overtimeSalary) {
        // The 小时工 book earns only by the hour.
        if (BaseApp.account_book == 2) {
            return overtimeSalary;
        }
        float base = 0f;
        // Picks the row with the greatest start_date string. A tie goes to the later row in the
        // list because of >=, and a null start counts as "", which sorts before any real date.
        // With no rows, base stays 0, so the result equals overtimeSalary.
        List<SalarySettingRow> rows = DaoManager.getInstance().salarySettingRowDao.queryBuilder().list();
        String latest = null;
        for (SalarySettingRow row : rows) {
            String start = row.getStart_date() == null ? "" : row.getStart_date();
            if (latest == null || start.compareTo(latest) >= 0) {
                latest = start;
                base = row.getBase_salary();
            }
        }
        return base + overtimeSalary;
    }

}
