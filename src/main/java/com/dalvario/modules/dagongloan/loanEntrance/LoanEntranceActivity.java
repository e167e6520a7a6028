/*
 * A dialog-sized entry screen that loads the user's loan order through the presenter and sends the
 * user on to the screen that matches the order's state. The presenter reports back through the
 * view callbacks, and each callback sets userStatue, isGoDgd or errorMessage before, in most
 * cases, starting another activity and finishing. Because finish() is overridden, any call to it
 * first closes the screen and then reports those three fields, plus an entrance label taken from
 * the "from" extra, as one tracking event.
 */
package com.dalvario.modules.dagongloan.loanEntrance;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import com.dalvario.app.R;
import com.dalvario.base.BaseApp;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.entity.enums.OpType;
import com.dalvario.dgq.jjbHome.model.DgdRefuse;
import com.dalvario.dgq.jjbHome.model.DownLoadModel;
import com.dalvario.modules.dagongloan.examine.view.ExamineActivity_new;
import com.dalvario.modules.dagongloan.cache.OrderNumberHolder;
import com.dalvario.modules.dagongloan.cache.ShopInfoHolder;
import com.dalvario.modules.dagongloan.loanEntrance.presenter.LoanEntrancePresenter;
import com.dalvario.modules.dagongloan.loanmain.view.LoanActivity;
import com.dalvario.modules.dagongloan.loanuserinfo.SetUpUserPhoneInfoActivity;
import com.dalvario.modules.dagongloan.loanuserinfo.SetUpUserPhoneInfoTwoActivity;
import com.dalvario.modules.dagongloan.loanuserinfo.UserInfoActivity;
import com.dalvario.modules.dagongloan.model.OrderNumber;
import com.dalvario.modules.dagongloan.model.PopupParams;
import com.dalvario.modules.dagongloan.repayment.view.RepaymentActivity_new;
import com.dalvario.util.ClickLogger;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

/**
 * 贷款总入口
 */
public class LoanEntranceActivity extends CustomBaseActivity implements LoanEntranceView {
    private LoanEntrancePresenter presenter;

    /**
     * Status label sent with the tracking event in finish(); when it is still empty at that point,
     * the failure label is sent instead.
     */
    private String userStatue;
    /**
     * Set to true once a target screen has been chosen, and set back to false by onFailed, so the
     * event records whether the user was forwarded.
     */
    private boolean isGoDgd;
    /**
     * Holds the last onFailed message; when it is empty, finish() reports the unknown label
     * instead.
     */
    private String errorMessage;
    /**
     * Comes from the "from" extra and defaults to 0; 0 picks the entrance label by
     * BaseApp.workType, 1 and 2 have fixed labels, and any other value adds no entrance key.
     */
    private int fromType;

    @Override protected final int getLayoutID() {
        return R.layout.loan_entrance_activity;
    }

    @Override protected final void initViews() {
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The window is shrunk to a fraction of the screen; a 1080x1920 display gives a 756x576
        // window.
        layoutParams.width = (int) (metrics.widthPixels * 0.7);
        layoutParams.height = (int) (metrics.heightPixels * 0.3);
        window.setAttributes(layoutParams);
    }

    @Override protected final void initEvents() {
        // Set to this activity here, before it is handed to the presenter.
        context = this;
        presenter = new LoanEntrancePresenter(this, context, eventLogger);
        presenter.loadOrder();
        fromType =getIntent().getIntExtra("from",0);

    }

    /**
     * Status 0 routes by orderNumber.pid. Status 4 clears the order flag and asks for the next
     * step. Status -500 shows a toast and closes. Any other status closes only when pid is 0 or
     * no order is held.
     */
    @Override
    public final void onOrderResult(int status) {
        OrderNumber orderNumber = OrderNumberHolder.get();
        if (status == 0) {
            // The flag is written before the null check, so it is stored even when no order is
            // held and the screen stays open with nothing else done.
            preferences.putBoolean("dgdGetOderTrue", true);
            Intent intent = new Intent();
            if (orderNumber == null) {
                return;
            }
            if (orderNumber.pid == 1) {
                userStatue = "申请中";

                // pid 1 covers three cases: statuses 102 and 154 open the first phone-info screen,
                // 159 opens the second, and any other status defers to the presenter.
                if (orderNumber.status == 102 || orderNumber.status == 154) {
                    eventLogger.log("394", OpType.onClick);
                    com.umeng.analytics.MobclickAgent.onEvent(LoanEntranceActivity.this, "lao-jvxinli");

                    isGoDgd = true;
                    intent.setClass(context, SetUpUserPhoneInfoActivity.class);
                    startActivity(intent);
                    finish();
                } else if (orderNumber.status ==159) {
                    eventLogger.log("394", OpType.onClick);
                    isGoDgd = true;
                    com.umeng.analytics.MobclickAgent.onEvent(LoanEntranceActivity.this, "lao-shoujiyanzheng");
                    intent.setClass(context, SetUpUserPhoneInfoTwoActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    presenter.loadNextStep();
                }
            } else if (orderNumber.pid == 2) {
                // pid 2 always opens the examine screen; only these four statuses count as
                // "applying", and every other status is labelled as under review.
                if (orderNumber.status == 120 || orderNumber.status == 147 || orderNumber.status ==
                        122 || orderNumber
                        .status == 148) {
                    userStatue = "申请中";
                } else {
                    userStatue = "审核中";
                }
                isGoDgd = true;
                intent.setClass(context, ExamineActivity_new.class);
                // The order status is stored in preferences before the examine screen starts, so
                // the status is on record under that key when it opens.
                preferences.putInt("dgd_examine_statue", orderNumber.status);
                startActivity(intent);
                finish();
            } else if (orderNumber.pid == 3) {
                // For pid 3, a non-empty shopComment from the shop holder selects loadByType(1);
                // ShopInfoHolder.get() must not return null here.
                if (!TextUtils.isEmpty(ShopInfoHolder.get().shopComment)) {
                    presenter.loadByType(1);
                } else {
                    presenter.loadNextStep();
                }
            } else if (orderNumber.status == 3|| orderNumber.status == 110 || orderNumber.status == 113 ||
                    orderNumber.status == 116 || orderNumber.status == 119 || orderNumber.status == 123 ||
                    orderNumber.status == 125 || orderNumber.status == 129|| orderNumber.status == 134) {
                presenter.loadNextStep();
            }
        } else if (status == 4) {
            // Status 4 clears the order flag that status 0 sets and still asks for the next step.
            preferences.putBoolean("dgdGetOderTrue", false);
            presenter.loadNextStep();
        } else if(status == -500){
          showToast("网络请求失败...");
          finish();
        } else {
            // For other statuses the screen closes only when there is no usable order; with a
            // non-zero pid it stays open.
            if(orderNumber == null || orderNumber.pid == 0){
                showToast("请联系客服...");
                finish();
            }
        }
    }

    @Override
    public final void onFailed(String msg) {
        // Failure does not close the screen; the message is kept so that the next finish() reports
        // it.
        showToast(msg);
        isGoDgd = false;
        errorMessage=msg;
    }

    /**
     * 个人信息
     */
    @Override
    public final void toUserInfo() {
        userStatue = "申请中";
        isGoDgd = true;
        com.umeng.analytics.MobclickAgent.onEvent(LoanEntranceActivity.this, "lao-gerenxinxi");
        eventLogger.log("354", OpType.onClick);
        openActivity(UserInfoActivity.class);
        finish();
    }

    /**
     * 版本更新
     */
    @Override
    public final void toUpdate(DownLoadModel model) {
        MobclickAgent.onEvent(LoanEntranceActivity.this, "gengxinbanben");
        eventLogger.log("346", OpType.onClick);
        Intent intent = new Intent();
        intent.putExtra("downLoadModel", model);
        // Instead of opening a screen, the download model is returned to the caller with result
        // code 500; userStatue stays unset, so the failure label is sent.
        setResult(500, intent);
        finish();
    }

    /**
     * 还款
     */
    @Override
    public final void toRepayment() {
        // Requires a held order with non-null paymentInfo. More than 1 delay day counts as overdue
        // and 0 as repaying; exactly 1 or a negative value leaves userStatue as it was.
        int  deylayDay =OrderNumberHolder.get().paymentInfo.delaydays;
       if(deylayDay>1){
           userStatue = "已逾期";
       }else if(deylayDay==0) {
           userStatue = "还款中";
       }
        isGoDgd = true;
        openActivity(RepaymentActivity_new.class);
        finish();
    }

    /**
     * 结束
     */
    @Override
    public final void close() {
        finish();
    }

    /**
     * 借款
     */
    @Override
    public final void toLoan(PopupParams popupParams) {
        userStatue = "可借款";
        isGoDgd = true;
        Intent intent = new Intent(context, LoanActivity.class);
        intent.putExtra("popupparams", popupParams);
        startActivity(intent);
        finish();
    }

    @Override
    public final void toRefuse(DgdRefuse dgdRefuse) {
        Bundle bundle = new Bundle();
        isGoDgd = true;
        userStatue = "审核中";
        bundle.putSerializable("dgdRefuse", dgdRefuse);

        // The refusal goes to the same loan screen as toLoan, passed as a Serializable under
        // "dgdRefuse" instead of popup params.
        openActivityWithBundle(LoanActivity.class, bundle);
        finish();
    }

    @Override
    public void finish() {
        // The screen is closed first; the tracking runs afterwards inside try, so a JSON or
        // logging error never escapes finish().
        super.finish();
        try {
            JSONObject jsonObject = new JSONObject();
            // For example, fromType 0 with workType 1 gives the working-hours label; a workType
            // outside 0 to 2 adds no entrance key.
            if (fromType == 0) {
                if (BaseApp.workType == 0) {
                    jsonObject.put("saEntrance", "记加班");
                } else if (BaseApp.workType == 1) {
                    jsonObject.put("saEntrance", "综合工时");
                } else if (BaseApp.workType == 2) {
                    jsonObject.put("saEntrance", "小时工");
                }
            }else if(fromType == 1){
                jsonObject.put("saEntrance", "闪屏");
            }else if(fromType == 2){
                jsonObject.put("saEntrance", "H5");
            }

            if (!TextUtils.isEmpty(userStatue)) {
                jsonObject.put("userStatue", userStatue);
            } else {
                jsonObject.put("userStatue", "失败");
            }
            // Stays false when no route was taken, or when onFailed ran last.
            jsonObject.put("isGoDGD", isGoDgd);

            if (!TextUtils.isEmpty(errorMessage)) {
                jsonObject.put("errorMessage", errorMessage);
            } else {
                jsonObject.put("errorMessage", "未知");
            }

            ClickLogger.track("UserGoDgdEvent", jsonObject);

        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while building or sending the event is reported under the same event
            // name.
            ClickLogger.trackError(e.toString(), "UserGoDgdEvent");
        }

    }
}
