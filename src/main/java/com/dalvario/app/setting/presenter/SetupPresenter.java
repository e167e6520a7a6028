/*
 * Presenter for the settings screen. It keeps the backup-reminder dot in SharedPrefs and runs two
 * network requests through the base class's httpRequestDetail, reporting to the SetupView held in
 * mvpView. Each success callback first checks mvpView, since the view may be null by the time the
 * reply arrives.
 */
package com.dalvario.app.setting.presenter;

import android.content.Context;

import com.dalvario.app.base.AppBaseInfo;
import com.dalvario.app.entity.CheckAppRev;
import com.dalvario.app.entity.FeedbackHistoryData;
import com.dalvario.app.setting.view.SetupView;
import com.dalvario.base.BaseApp;
import com.dalvario.base.CustomBaseBiz;
import com.dalvario.dgq.httpclient.JsonParser;
import com.dalvario.dgq.util.SharedPrefs;
import com.dalvario.retrofit.OnRequestCallback;
import com.dalvario.retrofit.Result;

import java.util.List;

/**
 * 设置界面的业务：备份提醒的红点、意见反馈的回复状态、检查新版本。
 */
public class SetupPresenter extends CustomBaseBiz<SetupView> {
    /** 备份提醒一栏的红点：只提示一次，点过这一栏后不再显示 */
    private static final String KEY_BACKUP_REMIND_DOT = "backup_remind_red_dot";

    private SharedPrefs prefs;

    public SetupPresenter(SetupView view, Context context) {
        super(view);
        prefs = SharedPrefs.getInstance();
    }

    /**
     * 备份提醒一栏是否显示红点
     */
    public boolean needBackupRemind() {
        // Defaults to true, so the dot shows until clearBackupRemind has stored false once.
        return prefs.getBoolean(KEY_BACKUP_REMIND_DOT, true);
    }

    /**
     * 点过备份提醒一栏：红点不再显示
     */
    public void clearBackupRemind() {
        prefs.putBoolean(KEY_BACKUP_REMIND_DOT, false);
    }

    /**
     * 取意见反馈的回复列表，交给界面的状态是已回复的反馈条数（没有反馈时为空串）。
     * 条数变了，界面显示红点。未登录时不取。
     */
    public void getFeedbackStatus() {
        // Without a login no request is made, and the view keeps whatever status it already had.
        if (!BaseApp.isLogin()) {
            return;
        }
        httpRequestDetail(jjbApiStores.getFeedbackReplyList(), new OnRequestCallback<Object>() {
            @Override
            public void onSuccess(Object o, Result<Object> result) {
                if (mvpView == null) {
                    return;
                }
                List<FeedbackHistoryData> list = JsonParser.parseList((Object) result.getJson(),
                        FeedbackHistoryData.class, null);
                // No feedback at all gives an empty string, while feedback with no replies yet
                // gives "0", so the view can tell the two apart.
                if (list.isEmpty()) {
                    mvpView.setFeedbackStatus("");
                    return;
                }
                int replied = 0;
                for (FeedbackHistoryData data : list) {
                    // Only rep_status 1 counts as replied; for example, three items with statuses
                    // 1, 0 and 1 give "2".
                    if (data.rep_status == 1) {
                        replied++;
                    }
                }
                mvpView.setFeedbackStatus(String.valueOf(replied));
            }

            // A failed request leaves the shown status unchanged.
            @Override
            public void onFailure(int errCode, String errDesc) {
            }
        });
    }

    /**
     * 检查新版本（updateJjb 的 info 里已带当前版本）：已是最新版本时提示，有新版本时交给界面弹出下载框。
     */
    public void checkNewVersion(String versionName) {
        httpRequestDetail(jjbApiStores.updateJjb(AppBaseInfo.getInfo()), new OnRequestCallback<CheckAppRev>() {
            @Override
            public void onSuccess(CheckAppRev checkAppRev, Result<CheckAppRev> result) {
                if (mvpView == null) {
                    return;
                }
                // A missing body or ret 1 means up to date, ret 0 carries a new version for the
                // download dialog, and any other ret shows the server's msg.
                if (checkAppRev == null || checkAppRev.ret == 1) {
                    mvpView.showToast("已是最新版本");
                } else if (checkAppRev.ret == 0) {
                    mvpView.setNewVersion(checkAppRev);
                } else {
                    mvpView.showToast(checkAppRev.msg);
                }
            }

            @Override
            public void onFailure(int errCode, String errDesc) {
                if (mvpView != null) {
                    mvpView.showToast("检测新版本失败,请您稍后重试.");
                }
            }
        });
    }
}
