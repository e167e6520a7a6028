/*
 * Hosts a bottom-tab screen whose left, optional center and right tabs swap fragments in one
 * container, plus a customer-service button in the title bar. Fragments are created on first
 * selection and afterwards only hidden and shown, so each keeps its state. The center tab appears
 * only when LoanCache holds tab info with a URL, and its JqFragment reports whether it is
 * expanded. The back button and back key use that flag and the fragment's own history to choose
 * between stepping back inside it and closing the activity.
 */
package com.dalvario.modules.finance.dagongloan.withdrawals;

import android.graphics.Color;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.base.BaseApp.ActivityStackHolderA;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.modules.dagongloan.model.PopupParams;
import com.dalvario.modules.dagongloan.weight.PopupDialog;
import com.dalvario.modules.finance.dagongloan.Means.view.MeansFragment;
import com.dalvario.modules.finance.dagongloan.cache.LoanCache;
import com.dalvario.modules.finance.dagongloan.loanmain.JqFragment;
import com.dalvario.modules.finance.dagongloan.loanmain.JqFragment.ExpandListener;
import com.dalvario.modules.finance.dagongloan.loanmain.fragment.RefusedFragment;
import com.dalvario.modules.finance.dagongloan.loanmain.model.LoanTabInfo;
import com.dalvario.modules.finance.dagongloan.loanmine.LoanMineFragment;
import com.dalvario.util.EventTracker;
import com.dalvario.util.StringUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@SuppressWarnings("deprecation")
public class WithdrawalsActivity extends CustomBaseActivity implements View.OnClickListener {
    private LinearLayout bottomLeftLayout;    //左下方布局
    private LinearLayout bottomRightLayout;    //右下方布局
    private ImageView bottomLeftIcon;    //左下方图标
    private TextView bottomLeftText;    //左下方文本
    private ImageView bottomRightIcon;    //右下方图标
    private TextView bottomRightText;    //右下方文本
    private LinearLayout bottomCenterLayout;
    private ImageView bottomCenterIcon;
    private TextView bottomCenterText;

    /**
     * Each tab fragment stays null until its tab is first chosen. onClick hides every non-null one
     * before showing or adding the chosen one.
     */
    private WithdrawalsFragment homeFragment = null;            //首页
    private LoanMineFragment mineFragment = null;            //我的
    private RefusedFragment refusedFragment = null;
    private MeansFragment meansFragment = null;
    /**
     * Read once in initEvents. It is non-null with a URL whenever the center tab is visible, and
     * the center case relies on that for its title and url.
     */
    private LoanTabInfo tabInfo;
    private JqFragment loanFragment = null; //借钱
    /**
     * Set only by the JqFragment's ExpandListener. While true, back closes the activity instead of
     * stepping back inside the fragment.
     */
    private boolean jqExpanded = false;
    /**
     * True on the center and right tabs, false on the left; it picks which code the service button
     * passes to contactKeFu.
     */
    private boolean inMineTab;

    @Override
    protected void initViews() {
        bottomLeftLayout = (LinearLayout) getViewByID(R.id.dagongloan_ll_bottom_left);
        bottomRightLayout = (LinearLayout) getViewByID(R.id.dagongloan_ll_bottom_right);

        bottomLeftIcon = (ImageView) getViewByID(R.id.dagongloan_iv_bottom_left);
        bottomLeftText = (TextView) getViewByID(R.id.dagongloan_tv_bottom_left);

        bottomRightIcon = (ImageView) getViewByID(R.id.dagongloan_iv_bottom_right);
        bottomRightText = (TextView) getViewByID(R.id.dagongloan_tv_bottom_right);
        bottomCenterLayout = (LinearLayout) getViewByID(R.id.dagongloan_ll_bottom_center);
        bottomCenterIcon = (ImageView) getViewByID(R.id.dagongloan_iv_bottom_center);
        bottomCenterText = (TextView) getViewByID(R.id.dagongloan_tv_bottom_center);
        // Stays hidden until initEvents finds tab info with a URL, so the center tab can't be
        // chosen before tabInfo is loaded.
        bottomCenterLayout.setVisibility(View.GONE);
        bottomLeftText.setText("首页");
        TextView title = (TextView) getViewByID(R.id.dagongloan_iv_message);
        title.setText("联系客服");
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                EventTracker.trackClick("JR-提现-联系客服");
                if (inMineTab) {
                    contactKeFu("1");
                } else {
                    contactKeFu("11");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    protected int getLayoutID() {
        return R.layout.withdrawals_layout;
    }

    @Override
    protected void initEvents() {
        ActivityStackHolderA.getInstance().addActivity(this);
        //左下方监听器
        bottomLeftLayout.setOnClickListener(this);
        //右下方监听器
        bottomRightLayout.setOnClickListener(this);
        bottomCenterLayout.setOnClickListener(this);
        // The listeners must be set before this call. It runs onClick for the left tab, which
        // creates and adds the home fragment on first launch.
        bottomLeftLayout.performClick();

        final PopupParams params = (PopupParams) getIntent().getSerializableExtra("popupparams");
        // A PopupParams extra under "popupparams" shows a dialog with its title and value over the
        // home tab.
        if (params != null) {
            PopupDialog dialog = new PopupDialog(WithdrawalsActivity.this, params.title, params.value);
            dialog.show();
        }
        setActTitle("安心找工作");
        tabInfo = LoanCache.getTabInfo();

        // A null tabInfo or an empty url keeps the center tab hidden. A URL is required because
        // the center tab's JqFragment is built from tabInfo.url.
        if (tabInfo != null && !StringUtil.isEmpty(tabInfo.url)) {
            bottomCenterLayout.setVisibility(View.VISIBLE);
            bottomCenterText.setText(tabInfo.title);
        } else {
            bottomCenterLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void back(View view) {
        // Steps back inside the loan fragment only when that fragment exists, is not expanded and
        // has history. This is checked even when another tab is showing.
        if (!jqExpanded && this.loanFragment != null && this.loanFragment.canGoBack()) {
            loanFragment.goBack();
        } else {
            finish();
        }
    }

    //返回键监听
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Makes the same decision as back(). For example, a collapsed loan fragment with history
        // steps back, while an expanded one, or one without history, finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!jqExpanded) {
                if (this.loanFragment != null) {
                    if (this.loanFragment.canGoBack()) {
                        this.loanFragment.goBack();
                    } else {
                        finish();
                    }
                } else {
                    finish();
                }
            } else {
                finish();
            }

            // Returning true consumes the back key, so the default handling doesn't also run.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
		/**开启一个Fragment事务*/
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Hiding every created fragment first leaves only the one shown or added below visible.
        // For example, going from home to mine hides home, then adds mine on the first visit or
        // shows it on later ones.
        try {
            /**先隐藏掉所有的Fragment，以防止有多个Fragment显示在界面上的情况*/
            if (homeFragment != null)
                transaction.hide(homeFragment);
            if (mineFragment != null)
                transaction.hide(mineFragment);
            if (refusedFragment != null)
                transaction.hide(refusedFragment);
            if (meansFragment != null)
                transaction.hide(meansFragment);
            if (loanFragment != null)
                transaction.hide(loanFragment);
        } catch (Exception e) {
        }

        switch (v.getId()) {
            // Left tab: highlight its icon and text and dim the others, then add the home fragment
            // once under the tag WithdrawalsFragment, or show the existing one.
            case R.id.dagongloan_ll_bottom_left:
                setActTitle("安心找工作");
                inMineTab = false;
                UmActionClick("dgd-shouye");
                bottomLeftIcon.setImageResource(R.drawable.jr_tab1_press);
                bottomRightIcon.setImageResource(R.drawable.jr_tab3_normal);

                bottomLeftText.setTextColor(Color.parseColor("#399cff"));
                bottomRightText.setTextColor(Color.parseColor("#858585"));

                bottomCenterIcon.setImageResource(R.drawable.jr_tab2_normal);
                bottomCenterText.setTextColor(getResources().getColor(R.color.dgq_color_858585));
                if (homeFragment == null) {
                    homeFragment = new WithdrawalsFragment();
                    transaction.add(R.id.selectmoney_main_fl, homeFragment, "WithdrawalsFragment");
                } else {
                    transaction.show(homeFragment);
                }
                break;
            case R.id.dagongloan_ll_bottom_center:
                // Reached only from a visible center tab, so tabInfo is set and has a URL here.
                setActTitle(tabInfo.title);
                inMineTab = true;
                EventTracker.trackClick("JR-借钱", bottomCenterLayout);
                bottomLeftIcon.setImageResource(R.drawable.jr_tab1_normal);
                bottomRightIcon.setImageResource(R.drawable.jr_tab3_normal);
                bottomCenterIcon.setImageResource(R.drawable.jr_tab2_press);
                bottomLeftText.setTextColor(getResources().getColor(R.color.dgq_color_858585));
                bottomRightText.setTextColor(getResources().getColor(R.color.dgq_color_858585));
                bottomCenterText.setTextColor(getResources().getColor(R.color.dgq_color_399cff));
                if (loanFragment != null) {
                    transaction.show(loanFragment);
                } else {
                    // The fragment is built from tabInfo.url the first time only. Its listener is
                    // attached once, at creation, and keeps jqExpanded in step with the fragment
                    // for the activity's lifetime.
                    loanFragment = JqFragment.newInstance(tabInfo.url);
                    loanFragment.setExpandListener(new ExpandListener() {
                        @Override
                        public void onExpandChanged(boolean isExpanded) {
                            jqExpanded = isExpanded;
                        }
                    });
                    transaction.add(R.id.selectmoney_main_fl, loanFragment, "JqFragment");
                }
                break;
            case R.id.dagongloan_ll_bottom_right:
                setActTitle("安心找工作");
                // The right tab sets inMineTab true, the same as the center tab.
                inMineTab = true;
                EventTracker.trackClick("首页我的", bottomRightLayout);
                UmActionClick("dgd-wodeyeman");
                bottomLeftIcon.setImageResource(R.drawable.jr_tab1_normal);
                bottomRightIcon.setImageResource(R.drawable.jr_tab3_press);
                bottomLeftText.setTextColor(Color.parseColor("#858585"));
                bottomRightText.setTextColor(Color.parseColor("#399cff"));

                bottomCenterIcon.setImageResource(R.drawable.jr_tab2_normal);
                bottomCenterText.setTextColor(getResources().getColor(R.color.dgq_color_858585));
                if (mineFragment == null) {
                    mineFragment = new LoanMineFragment();
                    transaction.add(R.id.selectmoney_main_fl, mineFragment, "LoanMineFragment");
                } else {
                    transaction.show(mineFragment);
                }
                break;
            default:
                break;
        }
        // commitAllowingStateLoss lets a tab switch commit even after the activity's state has
        // been saved, at the cost of losing that change if the state is later restored.
        transaction.commitAllowingStateLoss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
