/*
 * Hosts three bottom tabs that swap fragments inside one container: a repayment home fragment, an
 * optional loan tab built from the cached LoanTab, and a "mine" fragment. Each tab click first
 * calls hideFragments, which opens a new transaction and hides every known fragment. onClick then
 * shows or lazily adds the chosen fragment and commits. The center tab only appears when
 * LoanTabCache holds a tab with a non-empty url. Back navigation first asks the JqFragment to go
 * back unless it reported itself expanded through its listener. On resume, a tab index left in the
 * shared FashionStatue object selects a tab once and is then reset.
 */
package com.dalvario.modules.finance.dagongloan.repayment.view;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.app.base.AppBaseInfo;
import com.dalvario.base.BaseApp;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.base.CustomBaseBiz;
import com.dalvario.dgq.entity.enums.OpType;
import com.dalvario.modules.finance.dagongloan.RepayWithhold.ClassCache.FashionStatue;
import com.dalvario.modules.finance.dagongloan.cache.LoanTabCache;
import com.dalvario.modules.finance.dagongloan.loanmain.JqFragment;
import com.dalvario.modules.finance.dagongloan.loanmain.model.LoanTab;
import com.dalvario.modules.finance.dagongloan.loanmine.LoanMineFragment;
import com.dalvario.common.utils.TextUtil;
import com.dalvario.util.TrackUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class RepaymentActivity_new extends CustomBaseActivity<CustomBaseBiz> implements View.OnClickListener {
    @Override
    protected int getLayoutID() {
        return R.layout.dagongloan_repayment_activity_new;
    }
    private LinearLayout llBottomLeft;
    private LinearLayout llBottomRight;
    private LinearLayout llBottomCenter;
    private ImageView ivBottomLeft;
    private ImageView ivBottomCenter;
    private TextView tvBottomLeft;
    private ImageView ivBottomRight;
    private TextView tvBottomRight;
    private TextView tvBottomCenter;
    private ImageView ivRaidersDot;
    private FragmentManager fragmentManager ;
    private FragmentTransaction fragmentTransaction;
    private boolean inMineTab;  // 当前不在首页 tab，联系客服时据此选择入口
    private Fragment repaymentTwoFragment ;
    private Fragment loanMineFragment ;
    private LoanTab loanTab;
    private JqFragment jqFragment;
    private boolean jqExpanded = false; // 为 true 时返回直接关闭页面
    @Override
    protected void initViews() {
        llBottomLeft = getViewByID(R.id.dagongloan_ll_bottom_left);
        llBottomRight = getViewByID(R.id.dagongloan_ll_bottom_right);
        ivBottomLeft = getViewByID(R.id.dagongloan_iv_bottom_left);
        tvBottomLeft = getViewByID(R.id.dagongloan_tv_bottom_left);
        ivBottomRight = getViewByID(R.id.dagongloan_iv_bottom_right);
        tvBottomRight = getViewByID(R.id.dagongloan_tv_bottom_right);
        ivRaidersDot = (ImageView) findViewById(R.id.loan_raiders_iv_dot);

        llBottomCenter = getViewByID(R.id.dagongloan_ll_bottom_center);
        ivBottomCenter = getViewByID(R.id.dagongloan_iv_bottom_center);
        tvBottomCenter = getViewByID(R.id.dagongloan_tv_bottom_center);

        tvBottomLeft.setText("首页");

        // The customer-service entry depends on inMineTab. On the center or right tab it passes
        // "1" to contactKeFu. On the home tab it passes "13" and logs one of two click events,
        // chosen by the "isDelay_contact" flag in sp.
        final TextView tvMessage = getViewByID(R.id.dagongloan_iv_message);
        tvMessage.setText("联系客服");
        tvMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (inMineTab) {
                    contactKeFu("1");
                } else {
                    if (sp.getBoolean("isDelay_contact", false)) {
                        TrackUtil.trackClick("JR-入职前违约-联系客服", tvMessage);
                    } else {
                        TrackUtil.trackClick("JR-到店倒计时-联系客服", tvMessage);
                    }
                    contactKeFu("13");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        setActTitle("安心找工作");
        ivRaidersDot.setVisibility(View.GONE);
    }
    /**
     * Toolbar back first lets the JqFragment navigate back inside itself when it is not expanded
     * and can go back. Its canGoBack is checked even while another tab is showing. Otherwise the
     * activity finishes.
     */
    @Override
    public void back(View view) {
        if (!jqExpanded) {
            if (jqFragment != null && jqFragment.canGoBack()) {
                jqFragment.goBack();
                return;
            }
        }
        finish();
    }

    /**
     * Follows the same rule as back(). The back key is always consumed by returning true, so the
     * default handling never runs for it.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!jqExpanded) {
                if (jqFragment != null) {
                    if(jqFragment.canGoBack()){
                        jqFragment.goBack();
                    }else {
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
        // The activity registers itself in LoanActivityStack here and is removed again in
        // onDestroy, so the two calls stay paired.
        BaseApp.LoanActivityStack.getInstance().add(this);
        setOnClickListener(this,new View[]{llBottomLeft,llBottomRight,llBottomCenter});
        // The simulated click runs onClick, which adds the repayment fragment the first time. The
        // home branch does not use loanTab, so reading loanTab afterwards is safe.
        llBottomLeft.performClick();

        loanTab = LoanTabCache.getLoanTab();
        // Hiding the center tab when the url is missing keeps its click branch, which reads
        // loanTab.title and loanTab.url, from being reached through the layout.
        if (loanTab == null || TextUtil.isEmpty(loanTab.url)) {
            llBottomCenter.setVisibility(View.GONE);
        } else {
            llBottomCenter.setVisibility(View.VISIBLE);
            tvBottomCenter.setText(loanTab.title);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        BaseApp.LoanActivityStack.getInstance().remove(this);
    }

    /**
     * Opens the transaction that onClick finishes and commits. Fields that are still null are
     * looked up by tag, which recovers fragments the FragmentManager already holds, for example
     * after the activity is recreated. A recovered JqFragment gets the expand listener attached
     * again so jqExpanded keeps tracking it.
     */
    private void hideFragments() {
        fragmentManager = getSupportFragmentManager() ;
        fragmentTransaction = fragmentManager.beginTransaction() ;
        if (repaymentTwoFragment == null) {
            repaymentTwoFragment = fragmentManager.findFragmentByTag("repaymenttwofragment");
        }
        if (loanMineFragment == null) {
            loanMineFragment = fragmentManager.findFragmentByTag("loanMineFragment");
        }
        if (jqFragment == null) {
            jqFragment = (JqFragment) fragmentManager.findFragmentByTag("JqFragment");
            if (jqFragment != null) {
                jqFragment.setExpandListener(new JqFragment.ExpandListener() {
                    @Override
                    public void onExpandChanged(boolean expand) {
                        jqExpanded = expand;
                    }
                });
            }
        }
        if(repaymentTwoFragment!=null){
            fragmentTransaction.hide(repaymentTwoFragment) ;
        }
        if (loanMineFragment != null) {
            fragmentTransaction.hide(loanMineFragment);
        }
        if (jqFragment != null) {
            fragmentTransaction.hide(jqFragment);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Every click hides all known fragments first, and the switch then shows or adds exactly
        // one. The transaction is committed even for an id that no case matches.
        hideFragments();
        switch (v.getId()) {
            case R.id.dagongloan_ll_bottom_left:
                setActTitle("安心找工作");
                inMineTab = false;
                // The home and right tabs record operation "385" with OpType.onPause and
                // OpType.onResume respectively.
                dgq_mgr.recordOperation("385", OpType.onPause);
                ivBottomLeft.setImageResource(R.drawable.jr_tab1_press);
                ivBottomRight.setImageResource(R.drawable.jr_tab3_normal);
                ivBottomCenter.setImageResource(R.drawable.jr_tab2_normal);
                tvBottomLeft.setTextColor(getResources().getColor(R.color.dgq_color_399cff));
                tvBottomRight.setTextColor(getResources().getColor(R.color.dgq_color_858585));
                tvBottomCenter.setTextColor(getResources().getColor(R.color.dgq_color_858585));
                UmActionClick("dgd-shouye");
                if(repaymentTwoFragment!=null){
                    fragmentTransaction.show(repaymentTwoFragment) ;
                }else{
                    // The tag given to add must match the one hideFragments passes to
                    // findFragmentByTag, or a recreated activity would add a second copy.
                    repaymentTwoFragment = RepaymentTwoFragment.newInstance() ;
                    fragmentTransaction.add(R.id.examineactivity_fragment,repaymentTwoFragment,"repaymenttwofragment") ;
                }
                break;
            case R.id.dagongloan_ll_bottom_center:
                // loanTab is only certain to be non-null when the center tab is visible, which
                // initEvents controls.
                setActTitle(loanTab.title);
                inMineTab = true;
                TrackUtil.trackClick("JR-借钱", llBottomCenter);
                ivBottomLeft.setImageResource(R.drawable.jr_tab1_normal);
                ivBottomRight.setImageResource(R.drawable.jr_tab3_normal);
                ivBottomCenter.setImageResource(R.drawable.jr_tab2_press);
                tvBottomLeft.setTextColor(getResources().getColor(R.color.dgq_color_858585));
                tvBottomRight.setTextColor(getResources().getColor(R.color.dgq_color_858585));
                tvBottomCenter.setTextColor(getResources().getColor(R.color.dgq_color_399cff));
                if (jqFragment != null) {
                    fragmentTransaction.show(jqFragment);
                } else {
                    // A new JqFragment is built from the tab's url, and its listener stores the
                    // expand state that the back handling checks.
                    jqFragment = JqFragment.newInstance(loanTab.url);
                    jqFragment.setExpandListener(new JqFragment.ExpandListener() {
                        @Override
                        public void onExpandChanged(boolean expand) {
                            jqExpanded = expand;
                        }
                    });
                    fragmentTransaction.add(R.id.examineactivity_fragment,jqFragment,"JqFragment");
                }
                break ;
            case R.id.dagongloan_ll_bottom_right:
                setActTitle("安心找工作");
                inMineTab = true;
                dgq_mgr.recordOperation("385", OpType.onResume);
                ivBottomLeft.setImageResource(R.drawable.jr_tab1_normal);
                ivBottomRight.setImageResource(R.drawable.jr_tab3_press);
                tvBottomLeft.setTextColor(getResources().getColor(R.color.dgq_color_858585));
                tvBottomRight.setTextColor(getResources().getColor(R.color.dgq_color_399cff));
                ivBottomCenter.setImageResource(R.drawable.jr_tab2_normal);
                tvBottomCenter.setTextColor(getResources().getColor(R.color.dgq_color_858585));
                UmActionClick("dgd-wodeyeman");
                if(loanMineFragment!=null){
                    fragmentTransaction.show(loanMineFragment) ;
                }else{
                    loanMineFragment  = new LoanMineFragment() ;
                    fragmentTransaction.add(R.id.examineactivity_fragment,loanMineFragment,"loanMineFragment") ;
                }
                break ;
        }
        fragmentTransaction.commit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
    @Override
    protected void onResume() {
        super.onResume();
        String versionName = jjb_sp
                .getString("versionNameLoan", "0");
        if (AppBaseInfo.getVersionName().equals(versionName)) {
            ivRaidersDot.setVisibility(View.GONE);
        } else {
            ivRaidersDot.setVisibility(View.GONE);
        }
        // Tab index 1 selects the left tab, 2 the center tab (only when it is visible), and 3 the
        // right tab. Any other value keeps the current tab. The index is then reset to 0 so it
        // only takes effect once.
        int repay_bottom_index = FashionStatue.Builder().Repay_bottom_index;
        if (repay_bottom_index == 1) {
            llBottomLeft.performClick();
        } else if (repay_bottom_index == 2 && llBottomCenter.getVisibility() == View.VISIBLE) {
            llBottomCenter.performClick();
        } else if (repay_bottom_index == 3) {
            llBottomRight.performClick();
        }
        FashionStatue.Builder().Repay_bottom_index = 0;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 666 from any activity this one started switches back to the home tab.
        if (resultCode == 666) {
            llBottomLeft.performClick();
        }
    }
}
