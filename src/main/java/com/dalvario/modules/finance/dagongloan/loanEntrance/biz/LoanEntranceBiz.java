/*
 * Runs the loan entrance that skips login and relies on the loan account already stored.
 * getOrderStatus caches the current order and reports only a status code. checkLoanState and
 * checkShopState first ask for the minimum app version; only when no update is needed do they ask
 * for the next step. Any failure, or an unknown step, shows a toast and ends with removeDialog.
 */
package com.dalvario.modules.finance.dagongloan.loanEntrance.biz;

import android.content.Context;

import com.dalvario.base.CustomBaseBiz;
import com.dalvario.dgq.base.AppConfig;
import com.dalvario.dgq.dbmanager.LocalDataManager;
import com.dalvario.dgq.httpclient.JsonParser;
import com.dalvario.dgq.jjbHome.model.DgdRefuse;
import com.dalvario.modules.dagongloan.loanEntrance.model.MinVersionLimit;
import com.dalvario.modules.dagongloan.model.OrderNumber;
import com.dalvario.modules.dagongloan.model.PopupParams;
import com.dalvario.modules.finance.dagongloan.cache.OrderCache;
import com.dalvario.modules.finance.dagongloan.loanEntrance.LoanEntranceView;
import com.dalvario.retrofit.OnRequestCallback;
import com.dalvario.retrofit.Result;

import org.json.JSONObject;

/**
 * 借款另一个入口的业务（不登录，用已有的借款账号）：取当前订单；下一步前先看 App 是否够借款要求的最低版本，
 * 够了再问服务器下一步去哪个页面
 */
public class LoanEntranceBiz extends CustomBaseBiz<LoanEntranceView> {
    /**
     * Handed to OrderCache.save when the order is stored or cleared.
     */
    private Context context;
    private LocalDataManager dataManager;

    public LoanEntranceBiz(LoanEntranceView view, Context context, LocalDataManager dataManager) {
        super(view);
        this.context = context;
        this.dataManager = dataManager;
    }

    /**
     * 取当前订单：有订单时存入 OrderCache 并以 0 回调；没有订单（错误码 4）时清掉缓存并以 4 回调；
     * 其他失败以错误码回调（网络失败为 -500）
     */
    public void getOrderStatus() {
        httpRequestDetail(jrApiStores.getOrder(), new OnRequestCallback<OrderNumber>() {
            @Override
            public void onSuccess(OrderNumber bean, Result<OrderNumber> result) {
                OrderCache.save(context, result.getJson());
                // Unlike DgdEntranceBiz, only the status is passed to the view, not the reply
                // JSON.
                mvpView.isOrderSuccess(0);
            }

            @Override
            public void onFailure(int errCode, String errDesc) {
                // Code 4 means there is no order, so the cache is cleared without a toast. Network
                // failures are also silent, and every failure still reports its code.
                if (errCode == 4) {
                    OrderCache.save(context, null);
                } else if (errCode != OnRequestCallback.ERROR_NETWORK) {
                    mvpView.showToast(errDesc);
                }
                mvpView.isOrderSuccess(errCode);
            }
        });
    }

    /**
     * 借款流程的下一步
     */
    public void checkLoanState() {
        checkVersionThenStep(0);
    }

    /**
     * 到店（入职）流程的下一步
     */
    public void checkShopState(int type) {
        checkVersionThenStep(type);
    }

    /**
     * 借款要求的最低版本（MinVersionLimit：results 为要下载的新版本）；App 版本低于它时先更新，否则问下一步
     */
    private void checkVersionThenStep(final int type) {
        // The current versionName is sent. A non-null results in the parsed reply means an update
        // is needed. A null limit or null results moves on to the step request, so the step is
        // asked for only after this check passes.
        httpRequestDetail(jrApiStores.getMinVersion(AppConfig.getVersionName()), new OnRequestCallback<Object>() {
            @Override
            public void onSuccess(Object bean, Result<Object> result) {
                MinVersionLimit limit = JsonParser.fromJson(result.getJson(), MinVersionLimit.class);
                if (limit != null && limit.results != null) {
                    mvpView.getDownLoadDgd(limit.results);
                } else {
                    requestNextStep(type);
                }
            }

            @Override
            public void onFailure(int errCode, String errDesc) {
                // If the version check fails, no step is requested and the entrance closes.
                mvpView.showToast(errDesc);
                mvpView.removeDialog();
            }
        });
    }

    /**
     * 服务器给出的 step：refuse 被拒，repay 还款中，userinfo 填资料，loan 可借款；其余显示服务器的话并结束入口
     */
    private void requestNextStep(int type) {
        httpRequestDetail(jrApiStores.getNextStep(type), new OnRequestCallback<Object>() {
            @Override
            public void onSuccess(Object bean, Result<Object> result) {
                JSONObject step = JsonParser.getJSONObject(result.getJson(), "results");
                // A null results becomes an empty name, which falls through to the last branch.
                String name = step == null ? "" : step.optString("step");
                if ("refuse".equals(name)) {
                    DgdRefuse refuse = JsonParser.fromJson(step.optJSONObject("dgdRefuse"), DgdRefuse.class);
                    // A missing or unparsable dgdRefuse becomes an empty DgdRefuse, so the refuse
                    // page always gets an object.
                    mvpView.setGoRefuse(refuse != null ? refuse : new DgdRefuse());
                } else if ("repay".equals(name)) {
                    mvpView.isSelectMoneySuccess();
                } else if ("userinfo".equals(name)) {
                    mvpView.getDgdDialogSuccess();
                } else if ("loan".equals(name)) {
                    mvpView.setPopupParams(JsonParser.fromJson(step.optJSONObject("popupParams"), PopupParams.class));
                } else {
                    // Unlike DgdEntranceBiz, unknown steps are shown as a toast and the entrance
                    // closes. When results is missing, the reply's error string is shown instead
                    // of message.
                    mvpView.showToast(step == null ? result.getErrorStr() : step.optString("message"));
                    mvpView.removeDialog();
                }
            }

            @Override
            public void onFailure(int errCode, String errDesc) {
                mvpView.showToast(errDesc);
                mvpView.removeDialog();
            }
        });
    }
}
