/*
 * Shows the review status of a loan order and lets the user refresh it or open bank card binding.
 * The first status comes from the newInstance argument; refresh asks LoanOrderBiz to load the
 * order, which returns through showOrder. While the order's pid is 2 the label and bind button are
 * updated and the status is saved under dgd_examine_statue; any other pid, or a null order, opens
 * DgdEntranceActivity and finishes the host activity.
 */
package com.dalvario.modules.finance.dagongloan.examine.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.base.CustomBaseFragment;
import com.dalvario.modules.dagongloan.model.OrderNumber;
import com.dalvario.modules.finance.dagongloan.RepayWithhold.ClassCache.FashionStatue;
import com.dalvario.modules.finance.dagongloan.lianlianPay.BankCard.LianLianBindCardActivity;
import com.dalvario.modules.finance.dagongloan.loanEntrance.DgdEntranceActivity;
import com.dalvario.modules.finance.dagongloan.loanmain.biz.LoanOrderBiz;
import com.dalvario.modules.finance.dagongloan.loanmain.view.LoanOrderView;

/**
 * 审核页：显示订单所处的审核状态，可刷新；订单离开审核阶段（pid 不再是 2）时回到借款入口
 */
public class ExamineFragment extends CustomBaseFragment<LoanOrderBiz> implements LoanOrderView {
    private TextView statusText;

    /**
     * The status goes into the arguments Bundle, which Android restores when the fragment is
     * recreated.
     */
    public static ExamineFragment newInstance(int status) {
        ExamineFragment fragment = new ExamineFragment();
        Bundle args = new Bundle();
        args.putInt("status", status);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 订单状态码的说明
     */
    public static String statusLabel(int status) {
        // Several codes share one label; anything unlisted, including 0 from a missing argument,
        // maps to 处理中. E.g. 147 gives 绑定银行卡 and 3 gives 订单拒绝.
        switch (status) {
            case 108:
            case 109:
            case 111:
            case 112:
            case 114:
            case 118:
            case 124:
                return "审核中";
            case 3:
            case 110:
            case 113:
            case 116:
            case 119:
            case 123:
            case 125:
            case 129:
            case 134:
                return "订单拒绝";
            case 120:
            case 147:
                return "绑定银行卡";
            case 126:
            case 128:
            case 130:
                return "电审";
            case 122:
            case 148:
                return "人脸识别";
            case 131:
            case 132:
                return "等待放款";
            case 102:
            case 154:
                return "填写服务密码";
            case 159:
                return "短信验证码校验";
            default:
                return "处理中";
        }
    }

    @Override
    public LoanOrderBiz createBiz() {
        // The biz receives both this view and the host activity.
        return new LoanOrderBiz(this, getActivity());
    }

    @Override
    protected int getLayoutID() {
        return R.layout.dgd_examine_fragment;
    }

    @Override
    protected void initViews(View view) {
        statusText = getViewByID(R.id.tv_examine_status);
    }

    @Override
    protected void initEvents() {
        // Without arguments the status is 0, which shows the default label and hides the bind
        // button.
        int status = getArguments() != null ? getArguments().getInt("status") : 0;
        statusText.setText(statusLabel(status));
        showBindCard(status);
        getViewByID(R.id.btn_examine_bind_card).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the shared isXq flag first, so the bind flow does not inherit a value set
                // by an earlier payment screen.
                FashionStatue.Builder().isXq = false;
                startActivity(new Intent(getActivity(), LianLianBindCardActivity.class));
            }
        });
        getViewByID(R.id.btn_examine_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The answer arrives later in showOrder or showError.
                mvpBiz.loadOrder();
            }
        });
    }

    @Override
    public void showOrder(OrderNumber order) {
        // pid 2 keeps the user on this screen, and the order's own status replaces the one from
        // the arguments.
        if (order != null && order.pid == 2) {
            statusText.setText(statusLabel(order.status));
            showBindCard(order.status);
            // sp is provided by the base fragment; this key holds the latest status seen here.
            sp.putInt("dgd_examine_statue", order.status);
        } else if (getActivity() != null) {
            startActivity(new Intent(getActivity(), DgdEntranceActivity.class));
            // Finishing the host activity means back does not return to this review screen.
            getActivity().finish();
        }
    }

    /**
     * 状态 120、147（绑定银行卡）时显示绑卡按钮
     */
    private void showBindCard(int status) {
        getViewByID(R.id.btn_examine_bind_card).setVisibility(status == 120 || status == 147 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showError(String msg) {
        // Only a toast is shown; the current label and button stay as they were.
        showShortToast(msg);
    }
}
