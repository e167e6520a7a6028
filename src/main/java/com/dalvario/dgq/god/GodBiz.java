/*
 * Sends the three contest requests through the inherited httpRequestDetail and routes each outcome
 * to the GodView held in mvpView: a page of ranked entries goes to showGods, an entered photo to
 * onUploaded, and a graded photo to onGraded. Every failure goes to showError with the server's
 * message. mvpView is checked before each callback, so an answer that arrives while it is null is
 * dropped.
 */
package com.dalvario.dgq.god;

import com.dalvario.base.CustomBaseBiz;
import com.dalvario.dgq.entity.NumyphOrMangodInfo;
import com.dalvario.retrofit.OnRequestCallback;
import com.dalvario.retrofit.Result;

import java.util.List;

/**
 * Server calls of the 女神/男神 contest: the ranked photos, entering a photo, grading one.
 */
public class GodBiz extends CustomBaseBiz<GodView> {

    public GodBiz(GodView view) {
        super(view);
    }

    /**
     * page is final so the callback can hand it back with the list, which tells showGods which
     * page the entries belong to.
     */
    public void loadGods(int sex, final int page) {
        httpRequestDetail(apiStores.getGodList(sex, page), new OnRequestCallback<List<NumyphOrMangodInfo>>() {
            @Override
            public void onSuccess(List<NumyphOrMangodInfo> list, Result<List<NumyphOrMangodInfo>> result) {
                if (mvpView != null) mvpView.showGods(page, list);
            }

            @Override
            public void onFailure(int errorCode, String message) {
                if (mvpView != null) mvpView.showError(message);
            }
        });
    }

    /**
     * The photo goes out as a Base64 string that the caller has already encoded, and the entry the
     * server returns is passed to onUploaded.
     */
    public void upload(int fsid, int sex, String imageBase64) {
        httpRequestDetail(apiStores.uploadGodPhoto(fsid, sex, imageBase64), new OnRequestCallback<NumyphOrMangodInfo>() {
            @Override
            public void onSuccess(NumyphOrMangodInfo info, Result<NumyphOrMangodInfo> result) {
                if (mvpView != null) mvpView.onUploaded(info);
            }

            @Override
            public void onFailure(int errorCode, String message) {
                if (mvpView != null) mvpView.showError(message);
            }
        });
    }

    /**
     * Sends score for the photo thid, and the entry returned on success is passed to onGraded.
     */
    public void grade(int fsid, int thid, int score) {
        httpRequestDetail(apiStores.gradeGodPhoto(fsid, thid, score), new OnRequestCallback<NumyphOrMangodInfo>() {
            @Override
            public void onSuccess(NumyphOrMangodInfo info, Result<NumyphOrMangodInfo> result) {
                if (mvpView != null) mvpView.onGraded(info);
            }

            @Override
            public void onFailure(int errorCode, String message) {
                if (mvpView != null) mvpView.showError(message);
            }
        });
    }
}
