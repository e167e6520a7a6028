/*
 * The loan home page for when borrowing is allowed. It takes an amount and applies through
 * LoanOrderBiz, then on success returns to the loan entrance, which sends the user to the next
 * page based on the new order.
 */
package com.dalvario.modules.finance.dagongloan.loanmain.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.dalvario.app.R;
import com.dalvario.base.CustomBaseFragment;
import com.dalvario.modules.dagongloan.model.OrderNumber;
import com.dalvario.modules.finance.dagongloan.loanEntrance.DgdEntranceActivity;
import com.dalvario.modules.finance.dagongloan.loanmain.biz.LoanOrderBiz;

/**
 * 借款首页（可借款时）：填借款金额并申请；申请成功后回到借款入口，由它带到下一步
 */
public class HomeFragment extends CustomBaseFragment<LoanOrderBiz> implements LoanOrderView {
    private EditText moneyEdit;

    @Override
    public LoanOrderBiz createBiz() {
        // The biz reports back to this fragment and uses the activity as the context for
        // OrderCache.
        return new LoanOrderBiz(this, getActivity());
    }

    @Override
    protected int getLayoutID() {
        return R.layout.dgd_home_fragment;
    }

    @Override
    protected void initViews(View view) {
        moneyEdit = getViewByID(R.id.et_loan_money);
    }

    @Override
    protected void initEvents() {
        getViewByID(R.id.btn_loan_apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String money = moneyEdit.getText().toString().trim();
                // Only emptiness is checked here. The trimmed text is sent as it is, and the
                // server judges the amount.
                if (TextUtils.isEmpty(money)) {
                    showShortToast("请输入借款金额");
                } else {
                    mvpBiz.applyLoan(money);
                }
            }
        });
    }

    @Override
    public void showOrder(OrderNumber order) {
        // The reply can arrive after the fragment has left its activity, and then nothing is shown
        // or started.
        if (getActivity() == null) {
            return;
        }
        showShortToast("申请已提交");
        // The entrance is reopened and this activity finished, so the new order's state decides
        // the next page.
        startActivity(new Intent(getActivity(), DgdEntranceActivity.class));
        getActivity().finish();
    }

    @Override
    public void showError(String msg) {
        showShortToast(msg);
    }
}
