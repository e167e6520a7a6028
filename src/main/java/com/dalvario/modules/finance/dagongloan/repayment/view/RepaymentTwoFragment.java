package com.dalvario.modules.finance.dagongloan.repayment.view;

import android.view.View;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.base.CustomBaseFragment;
import com.dalvario.modules.dagongloan.model.OrderNumber;
import com.dalvario.modules.finance.dagongloan.cache.OrderCache;
import com.dalvario.modules.finance.dagongloan.loanmain.biz.LoanOrderBiz;
import com.dalvario.modules.finance.dagongloan.loanmain.view.LoanOrderView;

/**
 * 还款页首页：当前订单的应还金额、到期日和逾期天数（先显示缓存的订单，再向服务器取最新的）
 */
public class RepaymentTwoFragment extends CustomBaseFragment<LoanOrderBiz> implements LoanOrderView {
    private TextView moneyText;
    private TextView dateText;
    private TextView delayText;

    public static RepaymentTwoFragment newInstance() {
        return new RepaymentTwoFragment();
    }

    @Override
    public LoanOrderBiz createBiz() {
        return new LoanOrderBiz(this, getActivity());
    }

    @Override
    protected int getLayoutID() {
        return R.layout.dgd_repayment_fragment;
    }

    @Override
    protected void initViews(View view) {
        moneyText = getViewByID(R.id.tv_repay_money);
        dateText = getViewByID(R.id.tv_repay_date);
        delayText = getViewByID(R.id.tv_repay_delay);
    }

    @Override
    protected void initEvents() {
        showOrder(OrderCache.getOrderNumber());
        mvpBiz.loadOrder();
    }

    @Override
    public void showOrder(OrderNumber order) {
        OrderNumber.PaymentInfo info = order != null ? order.paymentInfo : null;
        if (info == null) {
            moneyText.setText("暂无待还款");
            dateText.setText("");
            delayText.setText("");
            return;
        }
        moneyText.setText("应还金额：" + info.payment + " 元");
        dateText.setText("到期日：" + info.paymentDueDate);
        delayText.setText(info.delaydays > 0 ? "已逾期 " + info.delaydays + " 天" : "未逾期");
    }

    @Override
    public void showError(String msg) {
        showShortToast(msg);
    }
}
