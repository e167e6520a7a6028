/*
 * Host screen with a bottom bar of left, optional center and right tabs, whose fragments share the
 * container selectmoney_main_fl. initEvents wires the tabs and reads the refusal info and popup
 * parameters from the intent. It also uses LoanCache to decide whether the center tab exists, then
 * simulates a left-tab click to show the first page. onClick hides every created fragment,
 * restyles the tab icons and colors, and shows or lazily adds the chosen tab's fragment in one
 * transaction. onResume consumes one-shot flags in FashionStatue to switch tabs. Back handling
 * lets JqFragment step back within itself before the activity finishes.
 */
package com.dalvario.modules.finance.dagongloan.loanmain.view;

import android.graphics.Color;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.app.base.AppBaseInfo;
import com.dalvario.app.util.DateFormatUtil;
import com.dalvario.base.BaseApp;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.jjbHome.model.DgdRefuse;
import com.dalvario.dgq.util.DateUtils;
import com.dalvario.modules.dagongloan.model.PopupParams;
import com.dalvario.modules.dagongloan.model.Tickets;
import com.dalvario.modules.dagongloan.weight.PopupDialog;
import com.dalvario.modules.finance.dagongloan.RepayWithhold.ClassCache.FashionStatue;
import com.dalvario.modules.finance.dagongloan.cache.ContactsCache;
import com.dalvario.modules.finance.dagongloan.cache.LoanCache;
import com.dalvario.modules.finance.dagongloan.loanmain.JqFragment;
import com.dalvario.modules.finance.dagongloan.loanmain.model.LoanTabInfo;
import com.dalvario.modules.finance.dagongloan.loanmain.fragment.RefusedFragment;
import com.dalvario.modules.finance.dagongloan.loanmine.LoanMineFragment;
import com.dalvario.util.EventTracker;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * Description：贷款入口界面
 */
public class LoanActivity extends CustomBaseActivity implements View.OnClickListener {

    private LinearLayout bottomLeftLayout;
    private LinearLayout bottomRightLayout;
    private ImageView bottomLeftIcon;
    private TextView bottomLeftText;
    private ImageView bottomRightIcon;
    private TextView bottomRightText;
    private ImageView dotImage;
    /**
     * Each fragment is created the first time its tab is chosen and is then only hidden or shown,
     * so it keeps its state across tab switches. Null means that tab was never opened.
     */
    HomeFragment homeFragment = null;
    LoanMineFragment loanMineFragment = null;
    RefusedFragment refusedFragment = null;
    JqFragment jqFragment = null;
    @Override
    protected void initViews() {
        bottomLeftLayout = (LinearLayout) getViewByID(R.id.dagongloan_ll_bottom_left);
        bottomRightLayout = (LinearLayout) getViewByID(R.id.dagongloan_ll_bottom_right);
        bottomLeftIcon = (ImageView) getViewByID(R.id.dagongloan_iv_bottom_left);
        bottomLeftText = (TextView) getViewByID(R.id.dagongloan_tv_bottom_left);
        bottomRightIcon = (ImageView) getViewByID(R.id.dagongloan_iv_bottom_right);
        bottomRightText = (TextView) getViewByID(R.id.dagongloan_tv_bottom_right);
        dotImage = (ImageView) getViewByID(R.id.loan_raiders_iv_dot);
        bottomCenterLayout = (LinearLayout) getViewByID(R.id.dagongloan_ll_bottom_center);
        bottomCenterIcon = (ImageView) getViewByID(R.id.dagongloan_iv_bottom_center);
        bottomCenterText = (TextView) getViewByID(R.id.dagongloan_tv_bottom_center);
        bottomLeftText.setText("首页");
        // The dot starts hidden, and onResume sets its visibility again on every resume.
        dotImage.setVisibility(View.GONE);
    }

    /**
     * Title-bar back. If the center fragment is not expanded and can go back, it steps back inside
     * that fragment. In every other case the activity finishes.
     */
    @Override
    public void back(View view) {
        if (!jqExpanded && jqFragment != null && jqFragment.canGoBack()) {
            jqFragment.goBack();
        } else {
            finish();
        }
    }

    /**
     * Applies the same rule as back() to the hardware key. The back key is always consumed by
     * returning true, so the default handling never runs. Other keys go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //判断是否按下返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!jqExpanded) {
                if (jqFragment != null) {
                    if (jqFragment.canGoBack()) {
                        jqFragment.goBack();
                    } else {
                        finish();
                    }
                } else {
                    finish();
                }
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void initEvents() {
        BaseApp.LoanActivityStack.getInstance().addActivity(this);
        // Must be read before the performClick below, because the left-tab branch chooses
        // RefusedFragment over HomeFragment by whether refuseInfo is non-null.
        refuseInfo = (DgdRefuse) getIntent().getSerializableExtra("dgdRefuse");
        bottomLeftLayout.setOnClickListener(this);
        bottomRightLayout.setOnClickListener(this);
        bottomCenterLayout.setOnClickListener(this);
        // performClick calls onClick synchronously, so the first tab's fragment is added during
        // initEvents.
        bottomLeftLayout.performClick();
        PopupParams params = (PopupParams) getIntent().getSerializableExtra("popupparams");
        // Shown only when the intent carried a "popupparams" extra.
        if (params != null)
            new PopupDialog(this, params.title, params.value).show();
        setActTitle("安心找工作");
        TextView messageView = (TextView) getViewByID(R.id.dagongloan_iv_message);
        messageView.setText("联系客服");
        messageView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                contactKeFu("1");
                EventTracker.track("JR-首页-联系客服");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // 检测杰钱列数据
        jqInfo = LoanCache.getTabInfo();
        // Without tab info the center tab is hidden, so the user cannot tap it. onClick's center
        // branch reads jqInfo.title and jqInfo.data.
        if (jqInfo != null) {
            bottomCenterLayout.setVisibility(View.VISIBLE);
            bottomCenterText.setText(jqInfo.title);
        } else {
            bottomCenterLayout.setVisibility(View.GONE);
        }
    }

    private LinearLayout bottomCenterLayout;
    private ImageView bottomCenterIcon;
    private TextView bottomCenterText;

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // One transaction per click. Every hide, show and add below is committed together at the
        // end.
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // Every fragment created so far is hidden first, so after commit only the chosen tab's
        // fragment is visible.
        try {
            if (null != homeFragment) {
                transaction.hide(homeFragment);
            }
            if (null != loanMineFragment) {
                transaction.hide(loanMineFragment);
            }
            if (null != refusedFragment) {
                transaction.hide(refusedFragment);
            }
            if (null != jqFragment) {
                transaction.hide(jqFragment);
            }
        } catch (Exception e) {
        }
        switch (view.getId()) {
            case R.id.dagongloan_ll_bottom_center:
                setActTitle(jqInfo.title);
                EventTracker.track("JR-借钱", bottomCenterLayout);
                bottomLeftIcon.setImageResource(R.drawable.jr_tab1_normal);
                bottomRightIcon.setImageResource(R.drawable.jr_tab3_normal);
                bottomCenterIcon.setImageResource(R.drawable.jr_tab2_press);
                bottomLeftText.setTextColor(getResources().getColor(R.color.dgq_color_858585));
                bottomRightText.setTextColor(getResources().getColor(R.color.dgq_color_858585));
                bottomCenterText.setTextColor(getResources().getColor(R.color.dgq_color_399cff));
                if (null != jqFragment) {
                    transaction.show(jqFragment);
                } else {
                    // Built from jqInfo.data on first use. Its expand listener keeps jqExpanded in
                    // step, and both back handlers read that flag.
                    jqFragment = JqFragment.newInstance(jqInfo.data);
                    jqFragment.setExpandListener(new JqFragment.ExpandListener() {
                        @Override
                        public void onExpandChanged(boolean expand) {
                            jqExpanded = expand;
                        }
                    });
                    transaction.add(R.id.selectmoney_main_fl, jqFragment, "JqFragment");
                }
                break;
            case R.id.dagongloan_ll_bottom_left:
                setActTitle("安心找工作");
                EventTracker.track("JR-首页");
                UmActionClick("dgd-shouye");
                bottomLeftIcon.setImageResource(R.drawable.jr_tab1_press);
                bottomRightIcon.setImageResource(R.drawable.jr_tab3_normal);
                bottomLeftText.setTextColor(Color.parseColor("#399cff"));
                bottomRightText.setTextColor(Color.parseColor("#858585"));
                bottomCenterIcon.setImageResource(R.drawable.jr_tab2_normal);
                bottomCenterText.setTextColor(getResources().getColor(R.color.dgq_color_858585));
                // The left tab holds RefusedFragment instead of HomeFragment whenever the intent
                // carried dgdRefuse. Only one of the two is ever created in a given activity
                // instance.
                if (refuseInfo != null) {
                    if (null == refusedFragment) {
                        refusedFragment = RefusedFragment.newInstance(refuseInfo);
                        transaction.add(R.id.selectmoney_main_fl, refusedFragment, "RefusedFragment");
                    } else {
                        transaction.show(refusedFragment);
                    }
                } else {
                    if (null == homeFragment) {
                        homeFragment = new HomeFragment();
                        transaction.add(R.id.selectmoney_main_fl, homeFragment, "HomeFragment");
                    } else {
                        transaction.show(homeFragment);
                    }
                }
                break;
            case R.id.dagongloan_ll_bottom_right:
                setActTitle("安心找工作");
                EventTracker.track("首页我的", bottomRightLayout);
                UmActionClick("dgd-wodeyeman");
                bottomLeftIcon.setImageResource(R.drawable.jr_tab1_normal);
                bottomRightIcon.setImageResource(R.drawable.jr_tab3_press);
                bottomLeftText.setTextColor(Color.parseColor("#858585"));
                bottomRightText.setTextColor(Color.parseColor("#399cff"));
                bottomCenterIcon.setImageResource(R.drawable.jr_tab2_normal);
                bottomCenterText.setTextColor(getResources().getColor(R.color.dgq_color_858585));
                // The right tab's LoanMineFragment follows the same lazy add-or-show pattern as
                // the others.
                if (null == loanMineFragment) {
                    loanMineFragment = new LoanMineFragment();
                    transaction.add(R.id.selectmoney_main_fl, loanMineFragment, "LoanMineFragment");
                } else {
                    transaction.show(loanMineFragment);
                }
                break;
        }
        // Commits even if the activity's state has already been saved. The tab change may then be
        // lost if the activity is later restored.
        transaction.commitAllowingStateLoss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.dagongloan_loanmain_selectmoney_main;
    }

    /**
     * Taken from the intent's "dgdRefuse" extra in initEvents. Null means the left tab shows
     * HomeFragment.
     */
    private DgdRefuse refuseInfo;
    /**
     * Center-tab data from LoanCache, or null when there is no center tab.
     */
    private LoanTabInfo jqInfo;
    /**
     * Written only by the JqFragment expand listener. While it is true, back closes the activity
     * instead of navigating inside JqFragment.
     */
    private boolean jqExpanded = false;
    @Override
    protected void onResume() {
        super.onResume();
        // The saved value under "versionNameLoan", defaulting to "0", is compared below with the
        // running version name.
        String versionName = jjb_sp.getString("versionNameLoan", "0");// 当前保存的版本号
        String currentVersion = AppBaseInfo.getVersionName();
        //TODO 红点效果
        List<Tickets> ticketsList = ContactsCache.getTickets();
        // Stored ticket count, defaulting to 0, that is compared with the size of the cached
        // ticket list.
        int ticketsSize = sp.getInt("ticketsSize", 0);
        if (ticketsList != null && ticketsList.size() > 0) {
            if (ticketsList.size() == ticketsSize && currentVersion.equals(versionName)) {
                dotImage.setVisibility(View.GONE);
            } else {
                dotImage.setVisibility(View.GONE);
            }
            // Sums ticketMoney over tickets with status 0 for which DateUtils.compare(invalidate,
            // current time) is zero or negative. Example: tickets (status 0, 50) and (status 1,
            // 30), both passing the date test, give money = 50.
            int money = 0;
            if (ticketsList != null && ticketsList.size() > 0) {
                for (int i = 0; i < ticketsList.size(); i++) {
                    if (DateUtils.compare(
                            ticketsList.get(i).invalidate, DateFormatUtil
                                    .getCurrentTime()) <= 0) {
                        if (ticketsList.get(i).status == 0) {
                            money = money + ticketsList.get(i).ticketMoney;
                        }
                    }
                }
            }
            if (0 == money || currentVersion.equals(versionName)) {
                dotImage.setVisibility(View.GONE);
            }
        } else {
            if (currentVersion.equals(versionName)) {
                dotImage.setVisibility(View.GONE);
            } else {
                dotImage.setVisibility(View.GONE);
            }
        }
        // goBackMain is a one-shot flag. When set, it returns the screen to the left tab and is
        // cleared so later resumes do not repeat the jump.
        if (FashionStatue.Builder().goBackMain) {
            bottomLeftLayout.performClick();
            FashionStatue.Builder().goBackMain = false;
        }
        // The index selects a tab on resume. Any value other than 1, 2 or 3 leaves the current
        // tab. It is reset to 0 right after, so each request switches tabs once.
        if (FashionStatue.Builder().Repay_bottom_index == 1) //贷款
            bottomLeftLayout.performClick();
        else if (FashionStatue.Builder().Repay_bottom_index == 2) //杰钱列表
            bottomCenterLayout.performClick();
        else if (FashionStatue.Builder().Repay_bottom_index == 3) //我的
            bottomRightLayout.performClick();
        FashionStatue.Builder().Repay_bottom_index = 0;
    }
}
