/*
 * Hosts three bottom tabs, each tied to a fragment placed under a fixed tag in one container:
 * ExamineFragment on the left, MeansFragment in the center and LoanMineFragment on the right. A
 * tab click hides each tagged fragment that exists, then shows the chosen one or adds it on first
 * use. It also restyles all three buttons so only the chosen one looks selected. onResume updates
 * a version dot and may switch tabs on request through a shared FashionStatue value, which it then
 * resets to 0.
 */
package com.dalvario.modules.finance.dagongloan.examine.view;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.app.base.AppBaseInfo;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.modules.finance.dagongloan.Means.view.MeansFragment;
import com.dalvario.modules.finance.dagongloan.RepayWithhold.ClassCache.FashionStatue;
import com.dalvario.modules.finance.dagongloan.loanmine.LoanMineFragment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ExamineActivity_new extends CustomBaseActivity implements View.OnClickListener {
    private LinearLayout bottomLeftLayout, bottomRightLayout;//底部左右两个按钮。
    private ImageView bottomLeftIcon, bottomRightIcon;//底部按钮各自的图标。
    private TextView bottomLeftText, bottomRightText;//底部按钮各自的文字。
    private TextView titleText;
    private ExamineFragment examineFragment;
    /**
     * Looked up by tag on each click rather than kept, so fragments the FragmentManager restored
     * are found again instead of added twice.
     */
    private Fragment examineFrag, loanMineFrag;
    private FragmentManager fragmentManager;
    /**
     * A new transaction is begun and committed inside each onClick, so nothing carries over
     * between clicks.
     */
    private FragmentTransaction fragmentTransaction;
    private ImageView loanRaidersDot;
    /**
     * Read from shared preferences in initEvents and passed to ExamineFragment; the activity does
     * not change it afterwards.
     */
    private int selectedIndex = 0;
    private Fragment foundFrag;//底部中间按钮对应的fragment。
    LinearLayout bottomCenterLayout;
    ImageView bottomCenterIcon;
    TextView bottomCenterText;

    @Override
    protected void initViews() {
        bottomLeftLayout = (LinearLayout) getViewByID(R.id.dagongloan_ll_bottom_left);
        bottomRightLayout = (LinearLayout) getViewByID(R.id.dagongloan_ll_bottom_right);
        bottomLeftIcon = (ImageView) getViewByID(R.id.dagongloan_iv_bottom_left);
        bottomLeftText = (TextView) getViewByID(R.id.dagongloan_tv_bottom_left);
        bottomRightIcon = (ImageView) getViewByID(R.id.dagongloan_iv_bottom_right);
        bottomRightText = (TextView) getViewByID(R.id.dagongloan_tv_bottom_right);
        titleText = (TextView) findViewById(R.id.dagongloan_tv_title);
        loanRaidersDot = (ImageView) findViewById(R.id.loan_raiders_iv_dot);
        bottomCenterLayout = (LinearLayout) getViewByID(R.id.dagongloan_ll_bottom_center);
        bottomCenterIcon = (ImageView) getViewByID(R.id.dagongloan_iv_bottom_center);
        bottomCenterText = (TextView) getViewByID(R.id.dagongloan_tv_bottom_center);
    }

    @Override
    protected void initEvents() {
        titleText.setText("安心借钱");
        // A missing key gives 0.
        selectedIndex = sp.getInt("dgd_examine_statue", 0);
        // Created once here, but added only if no fragment tagged "examineFragment" exists at the
        // first left-tab click.
        examineFragment = ExamineFragment.newInstance(selectedIndex);
        bottomLeftLayout.setOnClickListener(this);
        bottomRightLayout.setOnClickListener(this);
        bottomCenterLayout.setOnClickListener(this);
        // Simulates a left-tab click so the home fragment is added and the left button styled as
        // selected at start.
        bottomLeftLayout.performClick();//默认显示主页面。
        setOnClickListener(this, new View[]{bottomLeftLayout, bottomRightLayout});
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        // All three are hidden first, so after a tab click only the chosen fragment is visible;
        // any other view id leaves all three hidden.
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        examineFrag = fragmentManager.findFragmentByTag("examineFragment");
        loanMineFrag = fragmentManager.findFragmentByTag("loanMineFragment");
        foundFrag = fragmentManager.findFragmentByTag("FoundFragment");
        if (examineFrag != null) fragmentTransaction.hide(examineFrag);
        if (loanMineFrag != null) fragmentTransaction.hide(loanMineFrag);
        if (foundFrag != null) fragmentTransaction.hide(foundFrag);
        switch (view.getId()) {
            case R.id.dagongloan_ll_bottom_left:
                UmActionClick("dgd-shouye");
                bottomLeftIcon.setImageResource(R.drawable.dgd_rb_left_select);
                bottomRightIcon.setImageResource(R.drawable.dgd_rb_right);
                bottomLeftText.setTextColor(Color.parseColor("#399cff"));
                bottomRightText.setTextColor(Color.parseColor("#858585"));
                bottomCenterIcon.setImageResource(R.drawable.dgd_found_normal);
                bottomCenterText.setTextColor(getResources().getColor(R.color.dgq_color_858585));
                // show keeps the existing fragment and its state, while add places a new one in
                // the container once per tag.
                if (examineFrag != null) {
                    fragmentTransaction.show(examineFrag);
                } else {
                    fragmentTransaction.add(R.id.examineactivity_fragment, examineFragment, "examineFragment");
                }
                break;
            case R.id.dagongloan_ll_bottom_right:
                bottomLeftIcon.setImageResource(R.drawable.dgd_rb_left);
                bottomRightIcon.setImageResource(R.drawable.dgd_rb_right_select);
                bottomLeftText.setTextColor(Color.parseColor("#858585"));
                bottomRightText.setTextColor(Color.parseColor("#399cff"));
                bottomCenterIcon.setImageResource(R.drawable.dgd_found_normal);
                bottomCenterText.setTextColor(getResources().getColor(R.color.dgq_color_858585));
                UmActionClick("dgd-wodeyeman");
                if (loanMineFrag != null) {
                    fragmentTransaction.show(loanMineFrag);
                } else {
                    fragmentTransaction.add(R.id.examineactivity_fragment, new LoanMineFragment(), "loanMineFragment");
                }
                break;
            case R.id.dagongloan_ll_bottom_center://点击底部中间图标时
                bottomLeftIcon.setImageResource(R.drawable.dgd_rb_left);//左侧按钮设置为默认图标
                bottomRightIcon.setImageResource(R.drawable.dgd_rb_right);//右侧按钮设置为默认图标
                bottomCenterIcon.setImageResource(R.drawable.dgd_dound_press);//中间按钮设置为选中图标
                bottomLeftText.setTextColor(getResources().getColor(R.color.dgq_color_858585));//文字颜色设置为默认颜色
                bottomRightText.setTextColor(getResources().getColor(R.color.dgq_color_858585));//同上
                bottomCenterText.setTextColor(getResources().getColor(R.color.dgq_color_399cff));//设置为选中颜色
                if (foundFrag != null) {
                    fragmentTransaction.show(foundFrag);
                } else {
                    fragmentTransaction.add(R.id.examineactivity_fragment, new MeansFragment(), "FoundFragment");
                }
                break;
            default:
                break;
        }
        // commitAllowingStateLoss lets the switch go through even after the activity state has
        // been saved, accepting that the change may be lost on restore.
        fragmentTransaction.commitAllowingStateLoss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The dot is hidden when the stored "versionNameLoan" equals the running app's version
        // name and shown otherwise. With nothing stored, the default "0" is what gets compared.
        String data = jjb_sp.getString("versionNameLoan", "0");
        if (AppBaseInfo.getVersionName().equals(data)) {
            loanRaidersDot.setVisibility(View.GONE);
        } else {
            loanRaidersDot.setVisibility(View.VISIBLE);
        }

        // 1 selects the left tab, 2 the center and 3 the right; any other value, including 0,
        // leaves the current tab.
        int index = FashionStatue.Builder().Repay_bottom_index;
        if (index == 1) {
            bottomLeftLayout.performClick();
        } else if (index == 2) {
            bottomCenterLayout.performClick();
        } else if (index == 3) {
            bottomRightLayout.performClick();
        }
        // Reset so the requested switch happens once and a later resume does not repeat it.
        FashionStatue.Builder().Repay_bottom_index = 0;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.dagongloan_examine_activity_examine_new;
    }
}
