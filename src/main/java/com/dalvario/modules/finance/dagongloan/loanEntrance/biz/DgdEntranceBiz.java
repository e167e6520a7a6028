/*
 * Runs the loan entrance in three stages. login stores the loan account's auth values, user,
 * tickets, tab and config, then reports success. getOrderStatus caches the current order and
 * reports a status code. The next-step request then asks the server which page comes next and
 * calls one view method per step name. Failed login and step requests end the entrance; a failed
 * order request only reports its code.
 */
package com.dalvario.modules.finance.dagongloan.loanEntrance.biz;

import android.content.Context;

import com.dalvario.base.BaseApp;
import com.dalvario.base.CustomBaseBiz;
import com.dalvario.dgq.httpclient.JsonParser;
import com.dalvario.dgq.jjbHome.model.DgdRefuse;
import com.dalvario.dgq.jjbHome.model.DownLoadModel;
import com.dalvario.dgq.util.SharedPrefs;
import com.dalvario.modules.dagongloan.model.OrderNumber;
import com.dalvario.modules.dagongloan.model.PopupParams;
import com.dalvario.modules.finance.dagongloan.cache.ContactsCache;
import com.dalvario.modules.finance.dagongloan.cache.LoanTabCache;
import com.dalvario.modules.finance.dagongloan.cache.OrderCache;
import com.dalvario.modules.finance.dagongloan.cache.UserCache;
import com.dalvario.modules.finance.dagongloan.loanEntrance.DgdEntranceView;
import com.dalvario.retrofit.OnRequestCallback;
import com.dalvario.retrofit.Result;

import org.json.JSONObject;

/**
 * 借款入口的业务：借款账号登录、取当前订单、问服务器下一步去哪个页面
 */
public class DgdEntranceBiz extends CustomBaseBiz<DgdEntranceView> {
    /**
     * Handed to OrderCache.save whenever the order is stored or cleared.
     */
    private Context context;

    public DgdEntranceBiz(Context context, DgdEntranceView view) {
        super(view);
        this.context = context;
    }

    /**
     * 用记加班账号登录借款服务：存下借款账号的登录信息（dgduserid/dgdlogintime/dgdcheckcode，之后的借款请求带上）、
     * 借款用户、借款券和"借钱"页签配置
     */
    public void login() {
        httpRequestDetail(jrApiStores.dgdLogin(BaseApp.jJbUserUtil.user.jjbUid), new OnRequestCallback<Object>() {
            @Override
            public void onSuccess(Object bean, Result<Object> result) {
                // The raw JSON is read by hand because the auth, tickets, tab and config parts sit
                // under extraInfo beside results. Any parse error is only printed, and loginSucess
                // still fires afterwards, so the entrance goes on even if some caches were not
                // written.
                try {
                    JSONObject json = new JSONObject(result.getJson());
                    JSONObject extra = json.optJSONObject("extraInfo");
                    JSONObject authInfo = extra == null ? null : extra.optJSONObject("authInfo");
                    // The three prefs are written only when authInfo is present, so a reply
                    // without it leaves the earlier login values in place.
                    if (authInfo != null) {
                        SharedPrefs prefs = SharedPrefs.getInstance();
                        prefs.putInt("dgduserid", authInfo.optInt("Userid"));
                        prefs.putString("dgdlogintime", authInfo.optString("Logintime"));
                        prefs.putString("dgdcheckcode", authInfo.optString("Checkcode"));
                    }
                    JSONObject user = json.optJSONObject("results");
                    if (user != null) {
                        UserCache.save(user.toString());
                    }
                    // Without extraInfo, the tickets, loanTab and config caches keep their old
                    // contents.
                    if (extra != null) {
                        // String.valueOf stores tickets whatever its JSON type. A missing tickets
                        // key stores null, and so does a missing loanTab or config.
                        ContactsCache.saveTickets(extra.has("tickets") ? String.valueOf(extra.opt("tickets")) : null);
                        JSONObject loanTab = extra.optJSONObject("loanTab");
                        LoanTabCache.save(loanTab == null ? null : loanTab.toString());
                        JSONObject config = extra.optJSONObject("config");
                        ContactsCache.saveConfig(config == null ? null : config.toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mvpView.loginSucess();
            }

            @Override
            public void onFailure(int errCode, String errDesc) {
                mvpView.showToast(errDesc);
                // A failed login shows the server's reason and ends the entrance.
                mvpView.finishAct();
            }
        });
    }

    /**
     * 取当前订单：有订单时存入 OrderCache 并以 0 回调；没有订单（错误码 4）时清掉缓存并以 4 回调；
     * 其他失败以错误码回调（网络失败为 -500）
     */
    public void getOrderStatus() {
        httpRequestDetail(jrApiStores.getOrder(), new OnRequestCallback<OrderNumber>() {
            @Override
            public void onSuccess(OrderNumber bean, Result<OrderNumber> result) {
                // The raw reply JSON is cached instead of the parsed bean, and the same string
                // goes to the view as obj.
                OrderCache.save(context, result.getJson());
                mvpView.isOrderSuccess(result.getJson(), 0);
            }

            @Override
            public void onFailure(int errCode, String errDesc) {
                // Code 4 means there is no order. The cache is cleared so later readers, such as
                // the Mine tab, see none, and no toast is shown.
                if (errCode == 4) {
                    OrderCache.save(context, null);
                } else if (errCode != OnRequestCallback.ERROR_NETWORK) {
                    mvpView.showToast(errDesc);
                }
                mvpView.isOrderSuccess(null, errCode);
            }
        });
    }

    /**
     * 借款流程的下一步（obj 是订单请求的返回串，下一步由服务器按当前订单决定）
     */
    public void checkLoanState(Object obj) {
        // obj is not passed on because the server decides the step from its own order record. The
        // loan flow always sends type 0.
        requestNextStep(0);
    }

    /**
     * 到店（入职）流程的下一步
     */
    public void checkShopState(Object obj, int type) {
        // type goes straight into the step request and is chosen by the caller for the shop flow.
        requestNextStep(type);
    }

    /**
     * 服务器给出的 step：update 先更新 App，refuse 被拒，repay 还款中，userinfo 填资料，loan 可借款，
     * 其余把 message 交回给打开入口的页面
     */
    private void requestNextStep(int type) {
        httpRequestDetail(jrApiStores.getNextStep(type), new OnRequestCallback<Object>() {
            @Override
            public void onSuccess(Object bean, Result<Object> result) {
                // If results is missing or is not an object, the reply's error string is shown as
                // a dialog and no step runs.
                JSONObject step = JsonParser.getJSONObject(result.getJson(), "results");
                if (step == null) {
                    mvpView.showDialog(result.getErrorStr());
                    return;
                }
                String name = step.optString("step");
                if ("update".equals(name)) {
                    mvpView.getDownLoadDgd(JsonParser.fromJson(step.optJSONObject("downLoadModel"), DownLoadModel.class));
                } else if ("refuse".equals(name)) {
                    DgdRefuse refuse = JsonParser.fromJson(step.optJSONObject("dgdRefuse"), DgdRefuse.class);
                    // A refuse step with no parsable dgdRefuse still opens the refuse page, with
                    // an empty DgdRefuse, so setGoRefuse is never given null.
                    mvpView.setGoRefuse(refuse != null ? refuse : new DgdRefuse());
                } else if ("repay".equals(name)) {
                    mvpView.isSelectMoneySuccess();
                } else if ("userinfo".equals(name)) {
                    mvpView.getDgdDialogSuccess();
                } else if ("loan".equals(name)) {
                    mvpView.setPopupParams(JsonParser.fromJson(step.optJSONObject("popupParams"), PopupParams.class));
                } else {
                    // Any other step name, including an empty one, hands the server's message back
                    // to the page that opened the entrance.
                    mvpView.showDialog(step.optString("message"));
                }
            }

            @Override
            public void onFailure(int errCode, String errDesc) {
                mvpView.showToast(errDesc);
                // A failed step request ends the entrance after the toast, the same way login
                // does.
                mvpView.finishAct();
            }
        });
    }
}
