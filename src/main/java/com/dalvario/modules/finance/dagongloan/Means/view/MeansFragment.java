/*
 * Shows whether each of four profile sections is complete (ID card, company, contacts and mobile),
 * and opens DGDInfoActivity for the section that is tapped. A MeansPresenter built with only the
 * status view loads the status at start. showUserStatus then sets labels, icons and colours and
 * swaps the loading layout for the content. Two flags decide whether the status is reloaded on
 * onHiddenChanged or onResume, so the status is fetched again after the user returns from the
 * detail screen. A tap needs a logged-in user and a loaded status.
 */
package com.dalvario.modules.finance.dagongloan.Means.view;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.app.loginManage.view.Loging_Activity;
import com.dalvario.base.BaseApp;
import com.dalvario.base.CustomBaseFragment;
import com.dalvario.modules.finance.dagongloan.Means.DGDInfoActivity;
import com.dalvario.modules.finance.dagongloan.Means.model.UserStatusModel;
import com.dalvario.modules.finance.dagongloan.Means.presenter.MeansPresenter;
import com.dalvario.util.EventTracker;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class MeansFragment extends CustomBaseFragment implements View.OnClickListener, MeansView {

    private LinearLayout userInfoLayout;
    private LinearLayout companyInfoLayout;
    private LinearLayout contactsInfoLayout;
    private LinearLayout phoneInfoLayout;
    private LinearLayout contentLayout;
    private FrameLayout loadingLayout;
    private TextView userLabel;
    private TextView companyLabel;
    private TextView contractLabel;
    private TextView mobileLabel;
    private ImageView userImage;
    private ImageView companyImage;
    private ImageView contractImage;
    private ImageView mobileImage;
    private MeansPresenter presenter;
    /**
     * Null until the first successful load; while it is null, taps only show a failure toast.
     */
    private UserStatusModel userStatus;
    /**
     * Set by showUserStatus, so that the next show through onHiddenChanged does not reload right
     * after a fresh load.
     */
    private boolean statusJustLoaded = false;
    /**
     * Tells onResume to reload; cleared once a reload is started from onHiddenChanged or a load
     * succeeds.
     */
    private boolean refreshOnResume = false;

    @Override
    protected void initViews(View view) {
        userInfoLayout = (LinearLayout) getViewByID(R.id.ll_user_info);
        companyInfoLayout = (LinearLayout) getViewByID(R.id.ll_company_info);
        contactsInfoLayout = (LinearLayout) getViewByID(R.id.ll_contacts_info);
        phoneInfoLayout = (LinearLayout) getViewByID(R.id.ll_phone_info);

        contentLayout = (LinearLayout) getViewByID(R.id.ll_means_content);
        loadingLayout = (FrameLayout) getViewByID(R.id.fl_means_loading);

        userLabel = (TextView) getViewByID(R.id.tv_user_lable);
        companyLabel = (TextView) getViewByID(R.id.tv_company_lable);
        contractLabel = (TextView) getViewByID(R.id.tv_contract_lable);
        mobileLabel = (TextView) getViewByID(R.id.tv_mobil_lable);

        userImage = (ImageView) getViewByID(R.id.iv_user_img);
        companyImage = (ImageView) getViewByID(R.id.iv_company_img);
        contractImage = (ImageView) getViewByID(R.id.iv_contract_img);
        mobileImage = (ImageView) getViewByID(R.id.iv_mobil_img);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.dgd_found_fragment;
    }

    @Override
    protected void initEvents() {
        // Passes null for InfoView, because this fragment only ever calls loadUserStatus.
        presenter = new MeansPresenter(this, null);
        // The content stays behind loadingLayout until showUserStatus swaps them.
        presenter.loadUserStatus();
        setOnClickListener(this, userInfoLayout, companyInfoLayout, contactsInfoLayout
                , phoneInfoLayout);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // A user who is not logged in is sent to the login screen, and the host activity is
        // finished.
        if (BaseApp.isLogin()) {
            Intent intent = new Intent(getActivity(), DGDInfoActivity.class);
            if (userStatus != null) {
                // Set before any section branch runs, so the status reloads on return even when
                // the mobile branch only shows a toast.
                statusJustLoaded = false;
                refreshOnResume = true;
                // putExtra needs the model to be Serializable or Parcelable for this overload to
                // apply.
                intent.putExtra("UserStatus", userStatus);
                switch (v.getId()) {
                    case R.id.ll_user_info:
                        EventTracker.trackClick("资料页面-个人信息", userInfoLayout);
                        // "statue" picks the section: 1 user, 2 company, 3 contacts, 4 mobile.
                        intent.putExtra("statue", 1);
                        startActivity(intent);
                        break;

                    case R.id.ll_company_info:
                        EventTracker.trackClick("资料页面-公司信息", companyInfoLayout);
                        intent.putExtra("statue", 2);
                        startActivity(intent);
                        break;

                    case R.id.ll_contacts_info:
                        EventTracker.trackClick("资料页面-联系人信息", contactsInfoLayout);
                        intent.putExtra("statue", 3);
                        startActivity(intent);
                        break;
                    case R.id.ll_phone_info:
                        EventTracker.trackClick("资料页面-手机认证", phoneInfoLayout);
                        // The mobile section opens only when the other three statuses are all
                        // non-zero; for example, company 1, ID card 1 and contacts 0 shows the
                        // toast instead.
                        if (userStatus.companyStatus != 0 && userStatus.idCardStatus != 0 && userStatus.contactsStatus != 0) {
                            intent.putExtra("statue", 4);
                            startActivity(intent);
                        } else {
                            showShortToast("请先完成其他资料");
                        }
                        break;
                }
            } else {
                showShortToast("获取信息失败");
            }
        } else {
            startActivity(Loging_Activity.class);
            getActivity().finish();
        }
        // Runs for every tap, including the login redirect.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && !statusJustLoaded) {
            presenter.loadUserStatus();
            refreshOnResume = false;
        } else {
            statusJustLoaded = false;
            refreshOnResume = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A failed load leaves refreshOnResume set, so each later resume retries until a load
        // succeeds.
        if (refreshOnResume) {
            presenter.loadUserStatus();
        }
    }

    @Override
    public void showUserStatus(UserStatusModel model) {
        statusJustLoaded = true;
        refreshOnResume = false;
        userStatus = model;
        // The label texts come straight from the server model.
        userLabel.setText(model.idCardStatusLabel);
        companyLabel.setText(model.companyStatusLabel);
        contractLabel.setText(model.contactsStatusLabel);
        mobileLabel.setText(model.mobileStatusLabel);
        // A status of 0 means incomplete and gets the "_no" icon with colour #737f90; any other
        // value gets the "_ok" icon with #ccbfccd5, whose leading cc is the alpha.
        if (model.idCardStatus == 0) {
            userImage.setImageResource(R.drawable.userinfo_no);
            userLabel.setTextColor(Color.parseColor("#737f90"));
        } else {
            userImage.setImageResource(R.drawable.userinfo_ok);
            userLabel.setTextColor(Color.parseColor("#ccbfccd5"));
        }

        if (model.companyStatus == 0) {
            companyLabel.setTextColor(Color.parseColor("#737f90"));
            companyImage.setImageResource(R.drawable.company_no);
        } else {
            companyImage.setImageResource(R.drawable.company_ok);
            companyLabel.setTextColor(Color.parseColor("#ccbfccd5"));
        }

        if (model.contactsStatus == 0) {
            contractLabel.setTextColor(Color.parseColor("#737f90"));
            contractImage.setImageResource(R.drawable.contacts_no);
        } else {
            contractImage.setImageResource(R.drawable.contacts_ok);
            contractLabel.setTextColor(Color.parseColor("#ccbfccd5"));
        }

        if (model.mobileStatus == 0) {
            mobileLabel.setTextColor(Color.parseColor("#737f90"));
            mobileImage.setImageResource(R.drawable.phone_no);
        } else {
            mobileLabel.setTextColor(Color.parseColor("#ccbfccd5"));
            mobileImage.setImageResource(R.drawable.phone_ok);
        }
        // Hiding the loading layout happens only here, after a successful load.
        loadingLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);

    }

    @Override
    public void showError(String errorMsg) {
        // Only shows a toast, so after a failed first load the loading layout stays on screen.
        showShortToast(errorMsg);
    }

}
