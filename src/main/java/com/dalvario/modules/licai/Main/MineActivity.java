/*
 * Shows the user's wealth-management account summary: held amount, earnings, withdrawable cash,
 * order count and yesterday's income. It routes taps to detail, login or explanation screens. On
 * entry, and again on resume when LcConstants.refreshTag is "mine", refreshState decides between
 * three paths: ask MinePresenter for figures, hand off to LcCommonUtil.isLogined, or fill zero
 * placeholders. The presenter replies through setSuccessStatus, setErrorStatus or setErrorInfo,
 * and LcCommonUtil calls back through setUserInfoValue. The loading dialog opened in initEvents is
 * removed on each of those result paths.
 */
package com.dalvario.modules.licai.Main;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.app.base.LoginFrom;
import com.dalvario.app.loginManage.view.Loging_Activity;
import com.dalvario.base.BaseApp;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.base.CustomBaseBiz;
import com.dalvario.modules.licai.CashPostal.CashPostalActivity;
import com.dalvario.modules.licai.Common.Base.LcConstants;
import com.dalvario.modules.licai.Common.util.LcCommonUtil;
import com.dalvario.modules.licai.Common.util.UserInfoListener;
import com.dalvario.modules.licai.LianLianAndProtocol.TextWebActivity;
import com.dalvario.modules.licai.LianLianAndProtocol.XieYiWenBenActivity;
import com.dalvario.modules.licai.lcMain.Model.MineMoneyEntity;
import com.dalvario.modules.licai.Main.presenter.MinePresenter;
import com.dalvario.modules.licai.Main.view.MineView;
import com.dalvario.modules.licai.NewsOrder.MyBBinActivity;
import com.dalvario.modules.licai.NewsOrder.NoBuyNewsOrderActivity;
import com.dalvario.modules.licai.SecurityAndSupporting.MyMeansActivity;
import com.dalvario.modules.licai.Transaction.TransactionListActivity;
import com.dalvario.modules.licai.lcComments.model.LcUserInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;

public class MineActivity extends CustomBaseActivity<CustomBaseBiz> implements View.OnClickListener, UserInfoListener, MineView {
    /**
     * Built in initEvents before refreshState runs, because refreshState and setUserInfoValue call
     * presenter.getMineMoney().
     */
    private MinePresenter presenter;
    private TextView tv_capital, tv_main_qitou, tv_main_yizuan, tv_main_zaitou, tv_mine_keti, tv_mine_daoqichuli, tv_mine_trans;
    private LinearLayout ll_mine_wodetouzi, ll_mine_licaijin, ll_mine_ziliao, ll_mine_xieyi, ll_mine_baozhang, ll_mine_wenti, rootLayout;
    private PopupWindow popupWindow;
    private FrameLayout fl_pop_close;
    private TextView tv_pop_close;
    private LinearLayout ll_pop_gerenzichan;
    private ImageView iv_mine_gerenzichan;
    private LinearLayout ll_mine_kequchu;
    private TextView tv_mine_licaijin_hint;
    /**
     * Copied from the last successful money response and forwarded to TransactionListActivity as
     * "isSuccessBuyer"; it stays 0 until a response with returnCode 0 arrives.
     */
    private int successBuyer;
    /**
     * Read from the launching intent's "from" extra; only whether it is null matters here, for the
     * new-user dialog.
     */
    private String fromSource;
    private ImageView iv_news_cancel;
    private ImageView iv_left_back;
    private FrameLayout fl_mine_back;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_mine_lc;
    }

    @Override
    protected void initViews() {
        tv_mine_daoqichuli = getViewByID(R.id.tv_mine_daoqichuli);
        tv_capital = getViewByID(R.id.tv_capital);
        tv_main_qitou = getViewByID(R.id.tv_main_qitou);
        tv_main_yizuan = getViewByID(R.id.tv_main_yizuan);
        tv_main_zaitou = getViewByID(R.id.tv_main_zaitou);
        tv_mine_keti = getViewByID(R.id.tv_mine_keti);
        tv_mine_trans = getViewByID(R.id.tv_mine_trans);

        ll_mine_wodetouzi = getViewByID(R.id.ll_mine_wodetouzi);
        ll_mine_licaijin = getViewByID(R.id.ll_mine_licaijin);
        ll_mine_ziliao = getViewByID(R.id.ll_mine_ziliao);
        ll_mine_xieyi = getViewByID(R.id.ll_mine_xieyi);
        ll_mine_baozhang = getViewByID(R.id.ll_mine_baozhang);
        ll_mine_wenti = getViewByID(R.id.ll_mine_wenti);
        rootLayout = getViewByID(R.id.ll_mine);
        iv_mine_gerenzichan = getViewByID(R.id.iv_mine_gerenzichan);
        ll_mine_kequchu = getViewByID(R.id.ll_mine_kequchu);
        tv_mine_licaijin_hint = getViewByID(R.id.tv_mine_licaijin_hint);
        iv_left_back = getViewByID(R.id.iv_left_back);
        fl_mine_back = getViewByID(R.id.fl_mine_back);

    }

    @Override
    protected void initEvents() {
        UmActionClick("lc_wode");
        // The dialog stays up until one of showEmptyState, removeProDialog in openIfLoggedIn, or a
        // presenter callback removes it.
        this.showLoadingDialog("加载中");
        presenter = new MinePresenter(this);
        //判断用户是否登录，从而刷新首页数据，主要针对切换帐号
        refreshState();

        //初始化popu
        initPopup();
        //判断从哪里进入到我的界面
        fromSource = getIntent().getStringExtra("from");
        //获取首页弹窗状态
        if (fromSource != null && LcConstants.homePopState == 1) {
            // The new-user dialog appears only when all three hold: a "from" extra is present,
            // LcConstants.homePopState is 1, and the stored user is flagged new.
            if (BaseApp.lcuserBaseInfos.isNewUser) {
                showAlertDialogToXinShouBiao();
            }
        }
        tv_mine_trans.setOnClickListener(this);
        ll_mine_wodetouzi.setOnClickListener(this);
        ll_mine_licaijin.setOnClickListener(this);
        ll_mine_ziliao.setOnClickListener(this);
        ll_mine_xieyi.setOnClickListener(this);
        ll_mine_baozhang.setOnClickListener(this);
        ll_mine_wenti.setOnClickListener(this);
        iv_mine_gerenzichan.setOnClickListener(this);
        ll_mine_kequchu.setOnClickListener(this);
        iv_left_back.setOnClickListener(this);
        fl_mine_back.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_mine_gerenzichan://个人财产
                UmActionClick("bz_wdzc");
                if (popupWindow != null) {
                    popupWindow.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);
                }
                break;
            case R.id.fl_pop_close://关闭弹窗
            case R.id.tv_pop_close:
                if (popupWindow != null) {
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                }
                break;
            case R.id.ll_mine_wodetouzi://我的投资

                UmActionClick("wd_wdtz");
                // Reuses the intent that started this screen, so its extras (such as "from")
                // travel along with "index" 1 and "isSuccessBuyer".
                intent = getIntent();
                intent.putExtra("index", 1);
                intent.putExtra("isSuccessBuyer", successBuyer);
                intent.setClass(this, TransactionListActivity.class);
                startActivity(intent);
                showAnimforStart();
                break;
            case R.id.tv_mine_trans://交易
                // Tapping the trade text goes through the same login and account checks as the
                // withdrawable-amount row; only the "Transaction" tag differs.
                openIfLoggedIn(TransactionListActivity.class, "Transaction");
                break;
            case R.id.ll_mine_ziliao://我的资料

                UmActionClick("wd_wdzl");
                openIfLoggedIn(MyMeansActivity.class, "Security");
                break;
            case R.id.ll_mine_xieyi://平台协议
                UmActionClick("wd_ptxy");
                startActivity(XieYiWenBenActivity.class, "fromwhere", 1);
                showAnimforStart();
                break;
            case R.id.ll_mine_kequchu://可取出金额
                UmActionClick("wd_kqcje");
                openIfLoggedIn(CashPostalActivity.class, "CashPostal");
                break;
            case R.id.ll_mine_wenti://常见问题
                UmActionClick("wd_cjwt");
                startActivity(XieYiWenBenActivity.class, "fromwhere", 2);
                break;
            case R.id.ll_mine_licaijin:
                // New users are sent to MyBBinActivity, or to login first if not logged in;
                // existing users always go to NoBuyNewsOrderActivity, whatever their login state.
                if (BaseApp.lcuserBaseInfos.isNewUser) {
                    if (BaseApp.isLogin()) {
                        startActivity(MyBBinActivity.class);
                        showAnimforStart();
                    } else {
                        // Records this screen as the origin so the login flow knows where the
                        // request came from.
                        BaseApp.loginFrom = LoginFrom.minelcfragment;
                        startActivity(new Intent(this, Loging_Activity.class));
                        overridePendingTransition(R.anim.slide_in_from_right, 0);
                    }
                } else {
                    //去购买页
                    startActivity(NoBuyNewsOrderActivity.class);
                    showAnimforStart();
                }
                break;
            case R.id.ll_mine_baozhang://安全保障
                UmActionClick("wd_aqbz");
                intent = new Intent();
                intent.putExtra("topTitle", "安全保障");
                intent.setClass(context, TextWebActivity.class);
                intent.putExtra("loadurl", "http://finance.example/web/safe/index.html");
                intent.putExtra("fromWhere", "XieYi");
                startActivity(intent);
                showAnimforStart();
                break;
            case R.id.iv_left_back:
                finish();
                break;
            case R.id.fl_mine_back:
                finish();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void finish() {
        super.finish();
    }


    private void refreshState() {
        //判断用户是否登录,判断帐号是否开通理财
        if (BaseApp.isLogin()) {//帐号登录
            // App login without wealth-account login: a non-empty lcUserId other than "0" means
            // the account exists, so LcCommonUtil.isLogined is asked to log in with tag "main".
            // Because "main" is neither "CashPostal" nor "Transaction", setUserInfoValue then
            // falls through to getMineMoney.
            if (!BaseApp.isLcLogin() && !"".equals(BaseApp.userBaseInfos.lcUserId) && !"0".equals(BaseApp.userBaseInfos.lcUserId)) {//未登录理财
                LcCommonUtil.isLogined(this, "main");
            } else {
                //登录过理财,开户,直接获取数据
                if (BaseApp.lcuserBaseInfos.openAccountStatus == 1) {
                    // openAccountStatus 1 is the only status that fetches figures; any other value
                    // shows the zero state.
                    presenter.getMineMoney();
                    if (!BaseApp.lcuserBaseInfos.isNewUser) {
                        tv_mine_licaijin_hint.setText("没有新的理财金可领");
                    } else {
                        tv_mine_licaijin_hint.setText(Html.fromHtml("<font color='#ff6744'>" + "18888" + "</font>" + "元"));
                    }
                } else {
                    //登录理财,未开户
                    showEmptyState();
                }
            }
        } else {//未登录
            // Not logged in at all: no request is made and the screen shows zeros.
            showEmptyState();
        }
    }

    /**
     * Gatekeeper for three callers, tagged "CashPostal", "Transaction" and "Security". With app
     * login missing, every tag leads to the login screen. "Security" needs only app login. The
     * other two also need wealth-account login and openAccountStatus 1; otherwise they show a
     * no-purchase message or defer to LcCommonUtil.isLogined. When that call succeeds,
     * setUserInfoValue opens the target with the same tag. Any other tag does nothing once logged
     * in.
     */
    private void openIfLoggedIn(Class<?> cls, String fromwhere) {
        if (BaseApp.isLogin()) {
            if ("CashPostal".equals(fromwhere) || "Transaction".equals(fromwhere)) {
                if (BaseApp.isLcLogin()) {
                    //登录过理财,开户
                    if (BaseApp.lcuserBaseInfos.openAccountStatus == 1) {
                        startActivity(new Intent(this, cls));
                        overridePendingTransition(R.anim.slide_in_from_right, 0);
                    } else {
                        //登录理财,未开户
                        if ("CashPostal".equals(fromwhere)) {
                            showAlertDialog("你还未购买任何理财产品,暂无可提现金额");
                        } else {
                            showAlertDialog("你还未购买任何理财产品,暂无交易历史记录");
                        }
                    }
                } else {
                    // Reached only without wealth-account login. A usable lcUserId (not "" or "0")
                    // triggers an automatic login carrying the tag; otherwise the account is
                    // treated as never opened.
                    if (!BaseApp.isLcLogin() && !"".equals(BaseApp.userBaseInfos.lcUserId) && !"0".equals(BaseApp.userBaseInfos.lcUserId)) {//未登录理财
                        LcCommonUtil.isLogined(this, fromwhere);
                    } else {//未登录
                        this.removeProDialog();
                        if ("CashPostal".equals(fromwhere)) {
                            showAlertDialog("你还未购买任何理财产品,暂无可提现金额");
                        } else {
                            showAlertDialog("你还未购买任何理财产品,暂无交易历史记录");
                        }
                    }
                }
            } else if ("Security".equals(fromwhere)) {
                // Unlike the branches above, this path opens the target without checking
                // wealth-account login or openAccountStatus.
                this.removeProDialog();
                MobclickAgent.onEvent(context, "wd_aqbz");
                startActivity(new Intent(this, cls));
                overridePendingTransition(R.anim.slide_in_from_right, 0);
            }
        } else {
            this.removeProDialog();
            BaseApp.loginFrom = LoginFrom.minelcfragment;
            startActivity(new Intent(this, Loging_Activity.class));
            overridePendingTransition(R.anim.slide_in_from_right, 0);
        }
    }

    /**
     * Custom layout dialog promoting new-user funds; cancellable by back or the close icon. It
     * sets LcConstants.xinShouDialogShown so other code can tell it was displayed.
     */
    public void showAlertDialogToXinShouBiao() {
        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setCancelable(true);
        alertDialog.show();
        UmActionClick("wd_lcjtc");
        LcConstants.xinShouDialogShown = true;
        Window window = alertDialog.getWindow();
        // The custom layout is installed on the dialog's window after show(), and the button
        // lookups below read from that window, so they must follow this call.
        window.setContentView(R.layout.lc_xinshoubiao_alert);
        iv_news_cancel = (ImageView) window.findViewById(R.id.iv_news_cancel);
        iv_news_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                alertDialog.cancel();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        Button btn_news_rightlook = (Button) window.findViewById(R.id.btn_news_rightlook);
        btn_news_rightlook.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Stores "lcreddot" as 1 before leaving for MyBBinActivity, then closes the
                // dialog.
                BaseApp.lcuserBaseInfos.saveValue("lcreddot", 1);
                startActivity(MyBBinActivity.class);
                alertDialog.cancel();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // One-shot refresh: the tag is reset to "auther" first, so later resumes do nothing until
        // some other code sets "mine" again.
        if (LcConstants.refreshTag.equals("mine")) {
            LcConstants.refreshTag = "auther";
            BaseApp.jJbUserUtil.refreshUserInfo();
            refreshState();
        }
    }

    /**
     * Zero placeholders used when not logged in, the account is not opened, the server returns a
     * non-zero code, or the request fails.
     */
    private void showEmptyState() {
        this.removeProDialog();
        tv_main_qitou.setText("0.00");
        tv_main_zaitou.setText("0");
        tv_capital.setText("0.00");
        tv_main_yizuan.setText("0.00");
        tv_mine_keti.setText("0.00元");
        tv_mine_licaijin_hint.setText("没有新的理财金可领");
    }

    private void initPopup() {
        View popContentView = getLayoutInflater().inflate(R.layout.lc_common_pop, null, false);
        // The popup fills the screen width and the screen height minus the status bar, e.g. 1920 −
        // 72 = 1848 px. The final true makes it focusable from creation.
        popupWindow = new PopupWindow(popContentView, ViewGroup.LayoutParams.MATCH_PARENT, mScreenHeight - LcCommonUtil.getStatusBarHeight(this), true);
        popupWindow.setFocusable(true);//获取焦点
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(false);//点击外部无效窗口消失
        popupWindow.setAnimationStyle(R.style.lc_pop_anim_style);
        tv_pop_close = (TextView) popContentView.findViewById(R.id.tv_pop_close);
        fl_pop_close = (FrameLayout) popContentView.findViewById(R.id.fl_pop_close);
        ll_pop_gerenzichan = (LinearLayout) popContentView.findViewById(R.id.ll_pop_gerenzichan);
        //个人财产详情
        ll_pop_gerenzichan.setVisibility(View.VISIBLE);

        // Both close targets route to this activity's onClick, which dismisses the popup only
        // while it is showing.
        tv_pop_close.setOnClickListener(this);
        fl_pop_close.setOnClickListener(this);
    }

    @Override
    public void setUserInfoValue(LcUserInfo userInfo, String fromWhere) {
        // Any exception from saving the user info or starting an activity is swallowed, leaving
        // the screen as it was.
        try {
            LcCommonUtil.saveUserInfo(userInfo);
            if (BaseApp.lcuserBaseInfos.isNewUser) {
                tv_mine_licaijin_hint.setText(Html.fromHtml("<font color='#ff6744'>" + "18888" + "</font>" + "元"));
            } else {
                tv_mine_licaijin_hint.setText("没有新的理财金可领");
            }
            // The tag passed to LcCommonUtil.isLogined picks the follow-up. "CashPostal" and
            // "Transaction" (index 0) open their screens; "main" or any other tag reloads the
            // money figures.
            if ("CashPostal".equals(fromWhere)) {
                startActivity(new Intent(this, CashPostalActivity.class));
                overridePendingTransition(R.anim.slide_in_from_right, 0);
            } else if ("Transaction".equals(fromWhere)) {
                Intent intent = new Intent();
                intent.putExtra("index", 0);
                intent.setClass(this, TransactionListActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_from_right, 0);
            } else {
                presenter.getMineMoney();
            }
        } catch (Exception e) {
        }

    }

    @Override
    public void setErrorInfo(String info) {
        this.removeProDialog();
        showShortToast(info);
    }

    @Override
    public void setSuccessStatus(MineMoneyEntity minemoneyentity) {
        this.removeProDialog();
        // A null entity only clears the loading dialog and leaves the current figures in place.
        if (minemoneyentity != null) {
            if (minemoneyentity.returnCode == 0) {
                successBuyer = minemoneyentity.isSuccessBuyer;
                //持有金额
                tv_main_qitou.setText(minemoneyentity.earnings);
                //可提现钱
                tv_mine_keti.setText(Html.fromHtml("<font color = '#ff6744'>" + minemoneyentity.cashCount + "</font>" + "元"));

                //已赚
                tv_main_yizuan.setText(minemoneyentity.haveEarninged);
                //本金
                String capital = String.valueOf(Float.parseFloat(minemoneyentity.capital) + Float.parseFloat(minemoneyentity.earnings));
                // The amount shown is capital plus earnings, each parsed as a float and printed
                // with String.valueOf; for example, "100.5" and "2.5" give "103.0". A field that
                // does not parse as a number throws here.
                tv_capital.setText(capital);
                //已买笔数
                tv_main_zaitou.setText(minemoneyentity.countOrderItemIng);

                //昨日收益
                tv_mine_daoqichuli.setText(Html.fromHtml("昨日收益" + "<font color='#ff6744'>" + minemoneyentity.yesterdayCapitalSum + "</font>" + "元"));

            } else {
                // A non-zero returnCode shows the server message, then resets every figure to
                // zero.
                showShortToast(minemoneyentity.returnMessage);
                showEmptyState();
            }
        }
    }

    @Override
    public void setErrorStatus(String errMsg) {
        this.removeProDialog();
        showEmptyState();

    }
}
