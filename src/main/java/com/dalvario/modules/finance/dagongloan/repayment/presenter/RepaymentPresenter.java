/*
 * Handles the repayment screen's bank-card and payment-channel checks by sending requests through
 * httpRequestDetail and passing each outcome to the RepaymentView. checkBindCard reads the channel
 * from the response's extraInfo and stores it in the shared FashionStatue.PayStyle field and in
 * SharedPrefs under "PayType". It then shows bound cards, asks the view to bind a card, or moves
 * on to checkQuickPayResult. checkQuickPayResult branches on its results code into loadOrder,
 * loadBankList or openAccount, and a successful openAccount also ends in loadBankList. loadOrder
 * caches the order JSON in OrderCache and copies its extraInfo into the QuotaModel singleton
 * before it notifies the view.
 */
package com.dalvario.modules.finance.dagongloan.repayment.presenter;

import android.content.Context;

import com.dalvario.base.CustomBaseBiz;
import com.dalvario.dgq.httpclient.JsonParser;
import com.dalvario.dgq.util.SharedPrefs;
import com.dalvario.modules.dagongloan.model.OrderNumber;
import com.dalvario.modules.dagongloan.model.QuotaModel;
import com.dalvario.modules.finance.dagongloan.RepayWithhold.ClassCache.FashionStatue;
import com.dalvario.modules.finance.dagongloan.RepayWithhold.model.RepayModel;
import com.dalvario.modules.finance.dagongloan.cache.OrderCache;
import com.dalvario.modules.finance.dagongloan.repayment.view.RepaymentView;
import com.dalvario.retrofit.OnRequestCallback;
import com.dalvario.retrofit.Result;
import com.dalvario.common.utils.TextUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RepaymentPresenter extends CustomBaseBiz<RepaymentView> {
    private Context context ;
    // 缓存的数据
    private SharedPrefs prefs ;
    /**
     * The Context is kept for OrderCache.save in loadOrder, and prefs holds the SharedPrefs
     * instance that checkBindCard reads "PayType" from.
     */
    public RepaymentPresenter(RepaymentView mvpView, Context context) {
        super(mvpView);
        this.context = context ;
        prefs = SharedPrefs.getInstance();
    }
    /**
     * 开户请求
     */
    public void openAccount() {
        // On success the flow goes straight on to loadBankList. On failure the message is not
        // shown; the view is sent to card binding instead.
        httpRequestDetail(jrApiStores.OpenAccount(), new OnRequestCallback<Object>() {
            @Override
            public void onSuccess(Object o, Result result) {
                loadBankList();
            }

            @Override
            public void onFailure(int code, String message) {
                mvpView.showBindCard();
            }
        });
    }

    /**
     * 获取用户银行卡列表
     */
    public void loadBankList() {
        // The user id is read from SharedPrefs key "dgduserid" and falls back to 0 when it was
        // never stored.
        httpRequestDetail(jrApiStores.getUserBankList(SharedPrefs.getInstance().getInt(
                "dgduserid", 0)), new OnRequestCallback<Object>() {
            @Override
            public void onSuccess(Object o, Result result) {
                ArrayList mlist = new ArrayList();
                // The response JSON is parsed into RepayModel items, with mlist given as the
                // target list, and the returned list is what reaches the view.
                List dat = JsonParser.parseList(result.getJson(), RepayModel.class, mlist);
                mvpView.showBankList(dat);
            }

            @Override
            public void onFailure(int code, String message) {
                mvpView.showError(message);
            }
        });
    }
    /**
     * 查询快捷支付结果，按结果码加载订单、银行卡列表或开户
     */
    public void checkQuickPayResult() {
        // Uses the id of whatever order OrderCache.get() currently holds, and passes 101 unchanged
        // as the second argument.
        httpRequestDetail(jrApiStores.getQuickPayResult(OrderCache.get().id, 101),
                new OnRequestCallback<Object>() {
                    @Override
                    public void onSuccess(Object o, Result result) {
                        String json = result.getJson();
                        String results = JsonParser.getString(json, "results");
                        // If results is empty or missing, no view callback runs at all, so the
                        // screen keeps what it already showed.
                        if(!TextUtil.isEmpty(results)){
                            // Three exact code strings each start another request. Any other
                            // non-empty code shows the "collecting payment, try again later"
                            // message.
                            if ("02000002".equals(results)) {
                                loadOrder();
                            } else if("02000003".equals(results)){
                                loadBankList();
                            }else if("02000004".equals(results)){
                                openAccount();
                            }else {
                                mvpView.showError("系统正在收款中，请稍后再试");
                            }
                        }
                    }
                    @Override
                    public void onFailure(int code, String message) {
                        mvpView.showError(message);
                    }
                });
    }
    /**
     * 获取最新的订单
     */
    public void loadOrder() {
        httpRequestDetail(jrApiStores.getOrder(), new OnRequestCallback<OrderNumber>() {
            @Override
            public void onSuccess(OrderNumber o, Result result) {
                // The raw JSON is cached and the quota extras are applied before onOrderLoaded(0),
                // so the view already sees the updated OrderCache and QuotaModel when the callback
                // arrives.
                OrderCache.save(context, result.getJson());
                applyExtraInfo(result.getJson());
                mvpView.onOrderLoaded(0);
            }

            @Override
            public void onFailure(int code, String message) {
                // Code 4 saves null to OrderCache and passes null to applyExtraInfo without
                // showing an error. Every failure code, including 4, is then reported through
                // onOrderLoaded.
                if (code == 4) {
                    OrderCache.save(context, null);
                    applyExtraInfo(null);
                } else {
                    mvpView.showError(message);
                }
                mvpView.onOrderLoaded(code);
            }
        });
    }

    /**
     * 解析 extraInfo 中的提额与提醒信息
     */
    private void applyExtraInfo(Object response){
        // Changes the shared QuotaModel in place. If getJsonObject yields no extraInfo object, no
        // field is touched and earlier values stay.
        QuotaModel quotaModel = QuotaModel.get();
        JSONObject extraObj = JsonParser.getJsonObject(response, "extraInfo");
        if (extraObj != null) {
            if (!extraObj.isNull("upMethod")) {
                quotaModel.setUpMethod(extraObj
                        .optBoolean("upMethod"));
                JSONObject upMessage = JsonParser.getJsonObject(extraObj, "upMessage");
                List<String> upList = new ArrayList<String>();
                if( upMessage!=null ){
                    // Reads keys part_1 through part_n, where n is upMessage's key count; for
                    // example, three keys give part_1, part_2 and part_3. A key missing from that
                    // sequence adds an empty string through optString.
                    for (int i = 1; i <= upMessage.length(); i++) {
                        upList.add(upMessage.optString("part_" + i));
                    }
                }
                // When upMethod is present, the message list is always replaced, with an empty
                // list if upMessage is absent. When upMethod is null, only the flag is reset and
                // the old list stays.
                quotaModel.setUpMessage(upList);
            } else {
                quotaModel.setUpMethod(false);
            }
            // isMention becomes one of three states: 1 when true, 2 when false, and 0 when the
            // field is null or absent. The message text is only updated when the field is present.
            if (!extraObj.isNull("isMention")) {
                boolean isMention = extraObj.optBoolean("isMention");
                String message = extraObj.optString("message");
                quotaModel.setMessage(message);
                if (isMention)
                    quotaModel.setIsMention(1);
                else
                    quotaModel.setIsMention(2);
            } else {
                quotaModel.setIsMention(0);
            }
        }
    }

    /**
     * 检查是否绑定过银行卡
     */
    public void checkBindCard() {
        httpRequestDetail(jrApiStores.getUserBindCard(OrderCache.get().id),
                new OnRequestCallback<Object>() {
                    @Override
                    public void onSuccess(Object o, Result result) {
                        try {
                            String json = result.getJson() ;
                            if (!TextUtil.isEmpty(json)) {
                                JSONObject extra = JsonParser.getJsonObject(json, "extraInfo");
                                if (extra != null) {
                                    JSONObject jsonObject =JsonParser.getJsonObject(extra, "channel");
                                    if (jsonObject != null) {
                                        String payment_channel=jsonObject.optString("payment_channel");
                                        if(!TextUtil.isEmpty(payment_channel)){
                                            String paytype = prefs.getString("PayType", "");
                                            // The channel is accepted when no PayType has been
                                            // stored yet or when it matches the stored one. A
                                            // different channel only triggers onPayChannelChanged.
                                            // In both cases the new channel is stored below, so
                                            // the next check will match.
                                            if (TextUtil.isEmpty(paytype) || TextUtil.isSame(paytype, payment_channel)) {
                                                // lianlian and helipay both parse the card list from
                                                // the same response and show the bound cards,
                                                // setting PayStyle to 1 and 3. chinapnr sets 0 and
                                                // defers to checkQuickPayResult. Any other name sets
                                                // 2 and asks the user to bind a card.
                                                if ("lianlian".equals(payment_channel)) {
                                                    FashionStatue.Builder().PayStyle =1;
                                                    List mlist = new ArrayList();
                                                    List datas = JsonParser.parseList(result.getJson(), RepayModel.class, mlist);
                                                    mvpView.showBoundCards(datas);
                                                }else if("chinapnr".equals(payment_channel)){
                                                    FashionStatue.Builder().PayStyle =0;
                                                    checkQuickPayResult();
                                                }else if("helipay".equals(payment_channel)) {
                                                    FashionStatue.Builder().PayStyle = 3;
                                                    List mlist = new ArrayList();
                                                    List datas = JsonParser.parseList(result.getJson(), RepayModel.class, mlist);
                                                    mvpView.showBoundCards(datas);
                                                }else{
                                                    FashionStatue.Builder().PayStyle =2;
                                                    mvpView.showBindCard();
                                                }
                                            } else {
                                                mvpView.onPayChannelChanged();
                                            }
                                            SharedPrefs.getInstance().putString("PayType", payment_channel);
                                        }else{
                                            // A channel object with an empty payment_channel name
                                            // is treated as no binding.
                                            mvpView.showBindCard();
                                        }
                                    }
                                }else{
                                    mvpView.showBindCard();
                                }
                            }else{
                                mvpView.showBindCard();
                            }
                        }catch(Exception e){
                           // Any exception thrown by the parsing above ends in the bind-card view
                           // rather than an error message.
                           e.printStackTrace();
                            mvpView.showBindCard();
                        }
                    }
                    @Override
                    public void onFailure(int code, String message) {
                        // Code 401 sends the user to card binding. Every other failure shows the
                        // server message.
                        if(code==401){
                            mvpView.showBindCard();
                        }else{
                            mvpView.showError(message);
                        }
                    }
                });
    }

}
