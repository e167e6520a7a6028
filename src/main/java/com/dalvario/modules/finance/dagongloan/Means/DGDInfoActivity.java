/*
 * One screen that shows a single section of the loan profile form, chosen by the statue extra, and
 * uses MeansPresenter both to load and to save. showSection hides the other layouts, records the
 * section and starts its load. The presenter answers through the InfoView callbacks, which fill
 * the fields. The save button checks and submits only the current section, and each successful
 * save ends in onSectionSaved.
 */
package com.dalvario.modules.finance.dagongloan.Means;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.base.CustomBaseBiz;
import com.dalvario.modules.finance.dagongloan.Means.model.DGDInfoModel;
import com.dalvario.modules.finance.dagongloan.Means.presenter.MeansPresenter;
import com.dalvario.modules.finance.dagongloan.Means.view.InfoView;

/**
 * 借款资料的一部分（"statue"：1 个人信息、2 单位信息、3 联系人、4 手机认证）：取回已填的内容，改好后保存
 */
public class DGDInfoActivity extends CustomBaseActivity<CustomBaseBiz> implements InfoView, View.OnClickListener {
    /**
     * Created in initEvents before showSection, which loads through it.
     */
    protected MeansPresenter presenter;
    /**
     * The current section; onClick uses it to choose what to check and save, so showSection must
     * set it before any save.
     */
    protected int statue;

    private View userLayout, companyLayout, contactsLayout, mobileLayout;
    private EditText userNameEdit, idCardEdit;
    private EditText companyNameEdit, companyAddressEdit, companyNumEdit, companyPhoneEdit, receiveMailEdit;
    private Spinner contactTypeSpinner, contactRelationSpinner;
    private EditText contactPhoneEdit, contactPhone1Edit, contactAddressEdit, contactRemarkEdit;
    private EditText mobileEdit, smsCodeEdit;
    private TextView sendCodeView;

    @Override
    protected int getLayoutID() {
        return R.layout.dgd_info_activity;
    }

    @Override
    protected void initViews() {
        userLayout = getViewByID(R.id.ll_info_user);
        companyLayout = getViewByID(R.id.ll_info_company);
        contactsLayout = getViewByID(R.id.ll_info_contacts);
        mobileLayout = getViewByID(R.id.ll_info_mobile);
        userNameEdit = getViewByID(R.id.et_user_name);
        idCardEdit = getViewByID(R.id.et_id_card);
        companyNameEdit = getViewByID(R.id.et_company_name);
        companyAddressEdit = getViewByID(R.id.et_company_address);
        companyNumEdit = getViewByID(R.id.et_company_num);
        companyPhoneEdit = getViewByID(R.id.et_company_phone);
        receiveMailEdit = getViewByID(R.id.et_receive_mail);
        contactTypeSpinner = getViewByID(R.id.sp_contact_type);
        contactRelationSpinner = getViewByID(R.id.sp_contact_relation);
        contactPhoneEdit = getViewByID(R.id.et_contact_phone);
        contactPhone1Edit = getViewByID(R.id.et_contact_phone1);
        contactAddressEdit = getViewByID(R.id.et_contact_address);
        contactRemarkEdit = getViewByID(R.id.et_contact_remark);
        mobileEdit = getViewByID(R.id.et_mobile);
        smsCodeEdit = getViewByID(R.id.et_sms_code);
        sendCodeView = getViewByID(R.id.tv_send_code);
    }

    @Override
    protected void initEvents() {
        // Built after the views are bound, because showSection below starts a load through it.
        presenter = new MeansPresenter(null, this);
        getViewByID(R.id.btn_info_save).setOnClickListener(this);
        sendCodeView.setOnClickListener(this);
        // Without the extra, the personal section (1) is shown; any value outside 1 to 3 gets the
        // mobile title and mobile save, but only 4 makes the mobile layout visible.
        showSection(getIntent().getIntExtra("statue", 1));
    }

    /**
     * 只显示 section 这一部分，并取回它已填的内容
     */
    protected void showSection(int section) {
        statue = section;
        userLayout.setVisibility(section == 1 ? View.VISIBLE : View.GONE);
        companyLayout.setVisibility(section == 2 ? View.VISIBLE : View.GONE);
        contactsLayout.setVisibility(section == 3 ? View.VISIBLE : View.GONE);
        mobileLayout.setVisibility(section == 4 ? View.VISIBLE : View.GONE);
        // The mobile section loads nothing, so its fields start empty.
        if (section == 1) {
            setActTitle("个人信息");
            presenter.loadUserInfo();
        } else if (section == 2) {
            setActTitle("单位信息");
            presenter.loadCompanyInfo();
        } else if (section == 3) {
            setActTitle("联系人信息");
            presenter.loadContact();
        } else {
            setActTitle("手机认证");
        }
    }

    /**
     * 这一部分保存成功后：关闭页面
     */
    protected void onSectionSaved() {
        finish();
    }

    @Override
    public void onClick(View v) {
        // The send-code tap is handled first and returns, so it works in any section and never
        // triggers a save.
        if (v.getId() == R.id.tv_send_code) {
            String mobile = text(mobileEdit);
            if (TextUtils.isEmpty(mobile)) {
                showShortToast("请输入手机号");
            } else {
                presenter.requestSmsCode(mobile);
            }
            return;
        }
        if (statue == 1) {
            // Each branch checks only its own required fields and stops with a toast at the first
            // gap, so nothing is sent for an incomplete section.
            if (TextUtils.isEmpty(text(userNameEdit)) || TextUtils.isEmpty(text(idCardEdit))) {
                showShortToast("请填写姓名和身份证号");
                return;
            }
            presenter.updateUser(text(userNameEdit), text(idCardEdit));
        } else if (statue == 2) {
            if (TextUtils.isEmpty(text(companyNameEdit)) || TextUtils.isEmpty(text(companyAddressEdit))) {
                showShortToast("请填写单位名称和地址");
                return;
            }
            // Example: "12" submits 12, while a blank box or "abc" throws and submits 0.
            int companyNum = 0;
            try {
                companyNum = Integer.parseInt(text(companyNumEdit));
            } catch (NumberFormatException e) {
                // 人数没填或不是数字时按 0 提交
            }
            presenter.updateCompany(text(companyNameEdit), text(companyAddressEdit), companyNum,
                    text(companyPhoneEdit), text(receiveMailEdit));
        } else if (statue == 3) {
            if (TextUtils.isEmpty(text(contactPhoneEdit))) {
                showShortToast("请填写联系人电话");
                return;
            }
            // Spinner positions are sent as the type and relation codes, and getContact selects by
            // the same numbers, so the spinner entries must keep that order.
            presenter.updateContact(contactTypeSpinner.getSelectedItemPosition(), text(contactPhoneEdit),
                    text(contactPhone1Edit), contactRelationSpinner.getSelectedItemPosition(),
                    text(contactAddressEdit), text(contactRemarkEdit));
        } else {
            if (TextUtils.isEmpty(text(mobileEdit)) || TextUtils.isEmpty(text(smsCodeEdit))) {
                showShortToast("请填写手机号和验证码");
                return;
            }
            presenter.changeMobile(text(mobileEdit), text(smsCodeEdit));
        }
    }

    private static String text(EditText editText) {
        // Trims the text, so whitespace-only input counts as empty in the checks above.
        return editText.getText().toString().trim();
    }

    @Override
    public void showToast(String msg) {
        showShortToast(msg);
    }

    @Override
    public void getUserInfo(DGDInfoModel model) {
        if (model != null) {
            userNameEdit.setText(model.userName);
            idCardEdit.setText(model.idCard);
        }
    }

    @Override
    public void UpdataUser() {
        showShortToast("保存成功");
        onSectionSaved();
    }

    @Override
    public void getCompanyInfo(DGDInfoModel model) {
        if (model != null) {
            companyNameEdit.setText(model.companyName);
            companyAddressEdit.setText(model.companyDz);
            // A count of 0 or less leaves the box blank, matching how a blank box is saved as 0.
            companyNumEdit.setText(model.companyNum > 0 ? String.valueOf(model.companyNum) : "");
            companyPhoneEdit.setText(model.companyPhone);
            receiveMailEdit.setText(model.receiveMail);
        }
    }

    @Override
    public void UpdataCompany() {
        showShortToast("保存成功");
        onSectionSaved();
    }

    @Override
    public void getContact(DGDInfoModel model) {
        if (model != null) {
            // Out-of-range codes leave the spinner on its current item instead of throwing.
            if (model.fqlianxiren >= 0 && model.fqlianxiren < contactTypeSpinner.getCount()) {
                contactTypeSpinner.setSelection(model.fqlianxiren);
            }
            if (model.fqguanxi >= 0 && model.fqguanxi < contactRelationSpinner.getCount()) {
                contactRelationSpinner.setSelection(model.fqguanxi);
            }
            contactPhoneEdit.setText(model.fqphone);
            contactPhone1Edit.setText(model.fqphone1);
            contactAddressEdit.setText(model.fqadress);
            contactRemarkEdit.setText(model.fqremark);
        }
    }

    @Override
    public void UpdataContact() {
        showShortToast("保存成功");
        onSectionSaved();
    }

    @Override
    public void getSmsCode() {
        // Only a toast; the page stays open so the user can type the code.
        showShortToast("验证码已发送");
    }

    @Override
    public void changeMoblie() {
        showShortToast("手机号已认证");
        onSectionSaved();
    }
}
