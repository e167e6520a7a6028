/*
 * Success handler for submitting a job posting. It toasts, finishes every step-one to step-four
 * page registered in BaseApp.activitylist and removes them from that list, then finishes this
 * page.
 */
package com.dalvario.dgq;

import android.app.Activity;

import com.dalvario.base.BaseApp;
import com.dalvario.dgq.http.HttpResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布内荐职位成功：提示，关闭发布的四个步骤页（它们登记在 BaseApp.activitylist），回到职位管理
 */
final class PushSubmitCallback extends HttpResponse {
    private final JobPushStepFourActivity activity;

    PushSubmitCallback(JobPushStepFourActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Object rs) {
        activity.showToast("发布成功");
        // Matches are collected first and removed before any finish call, so activitylist is never
        // changed while it is being iterated.
        List<Activity> steps = new ArrayList<Activity>();
        for (Activity a : BaseApp.activitylist) {
            if (a instanceof JobPushStepOneActivity || a instanceof JobPushStepTwoActivity
                    || a instanceof JobPushStepThreeActivity || a instanceof JobPushStepFourActivity) {
                steps.add(a);
            }
        }
        BaseApp.activitylist.removeAll(steps);
        for (Activity a : steps) {
            a.finish();
        }
        // This finishes the step-four page even when it was not in activitylist.
        activity.finish();
    }
}
