/*
 * Hosts a three-tab bottom bar whose tabs swap fragments inside the container selectmoney_main_fl.
 * Each tap hides every known fragment, then shows or adds the one for the tapped tab, so each
 * fragment is created once and later reused by its tag. The left tab shows RefusedFragment when
 * the launching intent carried a "dgdRefuse" extra, and SelectMoneyFragment otherwise. initEvents
 * selects the left tab on start and may show a popup from a "popupparams" extra. onResume decides
 * whether the raidersDot badge is visible, then reads shared FashionStatue flags to jump to a tab
 * and clears them so each request is acted on once.
 */
package com.dalvario.modules.dagongloan.loanmain.view;

import android.graphics.Color;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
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
import com.dalvario.modules.dagongloan.Means.view.MeansFragment;
import com.dalvario.modules.dagongloan.RepayWithhold.ClassCache.FashionStatue;
import com.dalvario.modules.dagongloan.data.ProvinceListMapper;
import com.dalvario.modules.dagongloan.loanmain.fragment.RefusedFragment;
import com.dalvario.modules.dagongloan.loanmine.LoanMineFragment;
import com.dalvario.modules.dagongloan.model.PopupParams;
import com.dalvario.modules.dagongloan.model.Tickets;
import com.dalvario.modules.dagongloan.weight.PopupDialog;
import com.dalvario.util.EventTracker;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * 封装底部tab
 */
public class LoanActivity extends CustomBaseActivity implements View.OnClickListener {
    private LinearLayout bottomLeftLayout,bottomRightLayout;
    private ImageView bottomLeftIcon,bottomRightIcon,raidersDot;
    private TextView bottomLeftText,bottomRightText;
    private LinearLayout bottomCenterLayout;
    private ImageView bottomCenterIcon;
    private TextView bottomCenterText;
    /**
     * Read once in initEvents from the intent. When it is non-null, the left tab shows the refused
     * screen instead of the money selection screen.
     */
    private DgdRefuse refuse;

    @Override
    protected void initViews() {
        bottomLeftLayout = (LinearLayout) getViewByID(R.id.dagongloan_ll_bottom_left);
        bottomRightLayout = (LinearLayout) getViewByID(R.id.dagongloan_ll_bottom_right);
        bottomLeftIcon = (ImageView) getViewByID(R.id.dagongloan_iv_bottom_left);
        bottomLeftText = (TextView) getViewByID(R.id.dagongloan_tv_bottom_left);
        bottomRightIcon = (ImageView) getViewByID(R.id.dagongloan_iv_bottom_right);
        bottomRightText = (TextView) getViewByID(R.id.dagongloan_tv_bottom_right);
        raidersDot = (ImageView) getViewByID(R.id.loan_raiders_iv_dot);
        bottomCenterLayout = (LinearLayout) getViewByID(R.id.dagongloan_ll_bottom_center);
        bottomCenterIcon = (ImageView) getViewByID(R.id.dagongloan_iv_bottom_center);
        bottomCenterText = (TextView) getViewByID(R.id.dagongloan_tv_bottom_center);
    }

    @Override
    protected void initEvents() {
        BaseApp.Companion.getInstance().addActivity(this);
        // Must be read before the performClick below, because onClick consults it to choose the
        // left tab's fragment.
        refuse =(DgdRefuse)getIntent().getSerializableExtra("dgdRefuse");
        bottomLeftLayout.setOnClickListener(this);
        bottomRightLayout.setOnClickListener(this);
        bottomCenterLayout.setOnClickListener(this);
        // Simulated tap on the left tab after the listeners are attached; without it the container
        // stays empty until the user taps a tab.
        bottomLeftLayout.performClick();
        this.setOnClickListener(this, bottomLeftLayout,bottomRightLayout);
        PopupParams params = (PopupParams) getIntent().getSerializableExtra("popupparams");
        // The popup appears only when the caller passed popup parameters, and it is shown over the
        // already selected first tab.
        if(params != null) {
            PopupDialog popupDialog = new PopupDialog(LoanActivity.this, params.title, params.value);
            popupDialog.show();
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.dagongloan_loanmain_selectmoney_main;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Each tap builds one transaction: every fragment found by tag is hidden, then the chosen
        // one is shown, or added if absent, and the whole change is committed together.
        FragmentManager fm = this.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        //查询fragment
        SelectMoneyFragment sFragment = null;
        LoanMineFragment mFragment = null;
        RefusedFragment rFragment = null;
        MeansFragment meansFragment = null;
        // An exception thrown while finding or hiding is swallowed. Any reference not yet assigned
        // stays null, so the switch treats that fragment as absent.
        try {
            // Tags are the simple class names, the same strings used in the add calls below, which
            // is how a later tap finds the existing fragment instead of adding a duplicate.
            String tag = SelectMoneyFragment.class.getSimpleName();
            String tag1 = LoanMineFragment.class.getSimpleName();
            String tag2 = RefusedFragment.class.getSimpleName();
            String tag3 = MeansFragment.class.getSimpleName();
            sFragment = (SelectMoneyFragment) fm.findFragmentByTag(tag);
            mFragment = (LoanMineFragment) fm.findFragmentByTag(tag1);
            rFragment = (RefusedFragment) fm.findFragmentByTag(tag2);
            meansFragment = (MeansFragment) fm.findFragmentByTag(tag3);
            if (sFragment != null)
                ft.hide(sFragment);
            if (mFragment != null)
                ft.hide(mFragment);
            if (rFragment != null)
                ft.hide(rFragment);
            if (meansFragment != null)
                ft.hide(meansFragment);
        } catch (Exception e) {
        }
        // Each case restyles all three tabs, blue for the selected one and grey for the others,
        // then brings up that tab's fragment. A view id matching no case only hides the fragments.
        switch (v.getId()) {
            //  首页
            case R.id.dagongloan_ll_bottom_left:
                UmActionClick("dgd-shouye");
                bottomLeftIcon.setImageResource(R.drawable.dgd_rb_left_select);
                bottomRightIcon.setImageResource(R.drawable.dgd_rb_right);
                bottomLeftText.setTextColor(Color.parseColor("#399cff"));
                bottomRightText.setTextColor(Color.parseColor("#858585"));
                bottomCenterIcon.setImageResource(R.drawable.dgd_found_normal);
                bottomCenterText.setTextColor(getResources().getColor(R.color.dgq_color_858585));
                // The refused branch ignores any SelectMoneyFragment, so with refuse set the left
                // tab always shows RefusedFragment, built from refuse on the first tap.
                if (refuse != null) {
                    if (rFragment == null) {
                        ft.add(R.id.selectmoney_main_fl, RefusedFragment.newInstance(refuse), RefusedFragment.class.getSimpleName());
                    } else {
                        ft.show(rFragment);
                    }
                } else {
                    if (sFragment == null) {
                        ft.add(R.id.selectmoney_main_fl, new SelectMoneyFragment(), SelectMoneyFragment.class.getSimpleName());
                    } else {
                        ft.show(sFragment);
                    }
                }
                break;
            //  资料
            case R.id.dagongloan_ll_bottom_center:
                EventTracker.track("首页资料", bottomCenterLayout);
                bottomLeftIcon.setImageResource(R.drawable.dgd_rb_left);
                bottomRightIcon.setImageResource(R.drawable.dgd_rb_right);
                bottomCenterIcon.setImageResource(R.drawable.dgd_dound_press);
                bottomLeftText.setTextColor(getResources().getColor(R.color.dgq_color_858585));
                bottomRightText.setTextColor(getResources().getColor(R.color.dgq_color_858585));
                bottomCenterText.setTextColor(getResources().getColor(R.color.dgq_color_399cff));
                if (meansFragment != null) {
                    ft.show(meansFragment);
                } else {
                    ft.add(R.id.selectmoney_main_fl, new MeansFragment(), MeansFragment.class.getSimpleName());
                }
                break;
            //我的
            case R.id.dagongloan_ll_bottom_right:
                EventTracker.track("首页我的", bottomRightLayout);
                UmActionClick("dgd-wodeyeman");
                bottomLeftIcon.setImageResource(R.drawable.dgd_rb_left);
                bottomRightIcon.setImageResource(R.drawable.dgd_rb_right_select);
                bottomLeftText.setTextColor(Color.parseColor("#858585"));
                bottomRightText.setTextColor(Color.parseColor("#399cff"));
                bottomCenterIcon.setImageResource(R.drawable.dgd_found_normal);
                bottomCenterText.setTextColor(getResources().getColor(R.color.dgq_color_858585));
                if (mFragment == null) {
                    ft.add(R.id.selectmoney_main_fl, new LoanMineFragment(), LoanMineFragment.class.getSimpleName());
                } else {
                    ft.show(mFragment);
                }
                break;
        }
        // commitAllowingStateLoss does not throw when the activity state has already been saved,
        // at the cost that this tab change may not be restored after recreation.
        ft.commitAllowingStateLoss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /***********************************
     * Function: 这里改变下我的loanBottom icon的状态
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The stored version name defaults to "0" when none was saved, so on a fresh install it
        // differs from the running version and the version test below counts as changed.
        String spVersion = jjb_sp.getString("versionNameLoan", "0");
        String localVersion = AppBaseInfo.getVersionName();
        List<Tickets> ticketsList = ProvinceListMapper.getTickets();
        int ticketSize = sp.getInt("ticketsSize", 0);
        // Net effect: with tickets present, the dot stays visible only when the version differs
        // and money is positive, because the first size/version test is overridden when money is 0
        // or the versions match. Example: 3 tickets, stored size 2, stored version "0", current
        // "2.1", and one qualifying ticket of 50 give money 50 and a visible dot. If no ticket
        // qualifies, money is 0 and the dot is hidden.
        if (ticketsList != null && ticketsList.size() > 0) {
            if (ticketsList.size() == ticketSize && localVersion.equals(spVersion)) {
                raidersDot.setVisibility(View.GONE);
            } else {
                raidersDot.setVisibility(View.VISIBLE);
            }
            int money = 0;
            if (ticketsList != null && ticketsList.size() > 0) {
                for (int i = 0; i < ticketsList.size(); i++) {
                    // Only tickets with status 0 and a time difference from the current date of
                    // zero or less add their ticketMoney to the total.
                    long date = DateUtils.getTimeDiff(ticketsList.get(i).invalidate, DateFormatUtil.getCurrentDate());
                    if (date <= 0 && ticketsList.get(i).status == 0) {
                        money += ticketsList.get(i).ticketMoney;
                    }
                }
                if (money == 0 || localVersion.equals(spVersion)) {
                    raidersDot.setVisibility(View.GONE);
                }
            }
        } else {
            // With a null or empty ticket list, only the version comparison decides: the dot is
            // hidden when the stored and current version names are equal.
            if (localVersion.equals(spVersion)) {
                raidersDot.setVisibility(View.GONE);
            } else {
                raidersDot.setVisibility(View.VISIBLE);
            }
        }

        //  回到首页，展示第一个tab首页
        if (FashionStatue.Builder().goBackMain) {
            // goBackMain is a one-shot request; it is reset after switching so a later resume does
            // not jump back to the first tab again.
            bottomLeftLayout.performClick();
            FashionStatue.Builder().goBackMain = false;
        }

        // Repay_bottom_index picks a tab: 1 left, 2 center, 3 right; 0 or any other value keeps
        // the current tab. It runs after the goBackMain check, so when both are set the index
        // decides the final tab.
        switch (FashionStatue.Builder().Repay_bottom_index) {
            case 0:
                break;
            case 1:
                bottomLeftLayout.performClick();
                break;
            case 2:
                bottomCenterLayout.performClick();
                break;
            case 3:
                bottomRightLayout.performClick();
                break;
        }
        // Reset on every resume so that a requested tab is selected only once.
        FashionStatue.Builder().Repay_bottom_index = 0;
    }
}
