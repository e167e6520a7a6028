/*
 * Shows the current order's amount due, due date and overdue days, plus the cards it can be repaid
 * with. The cached order is drawn at once, and then RepaymentPresenter reloads it. A successful
 * load with payment info starts a card check. Its result either lists cards, each of which opens
 * quick pay, or offers to bind one. A static tab flag lets a returning flow start the card check
 * before the reload finishes.
 */
package com.dalvario.modules.finance.dagongloan.repayment.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.base.CustomBaseFragment;
import com.dalvario.modules.dagongloan.model.OrderNumber;
import com.dalvario.modules.finance.dagongloan.RepayWithhold.ClassCache.FashionStatue;
import com.dalvario.modules.finance.dagongloan.RepayWithhold.model.RepayModel;
import com.dalvario.modules.finance.dagongloan.RepayWithhold.view.QuickPayActivity;
import com.dalvario.modules.finance.dagongloan.cache.OrderCache;
import com.dalvario.modules.finance.dagongloan.lianlianPay.BankCard.LianLianBindCardActivity;
import com.dalvario.modules.finance.dagongloan.repayment.presenter.RepaymentPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 还款页首页：当前订单的应还金额、到期日和逾期天数（先显示缓存的订单，再向服务器取最新的），
 * 订单的还款卡（点一张卡用它快捷支付）；还没有卡时去绑卡
 */
public class RepaymentTwoFragment extends CustomBaseFragment<RepaymentPresenter> implements RepaymentView {
    /** 打开时先看的部分：0 订单，1 还款卡（续期结果页回来时） */
    private static int selectedTab;

    private TextView moneyText;
    private TextView dateText;
    private TextView delayText;
    private TextView cardsTitle;
    private ListView cardList;
    private Button bindButton;
    /**
     * Holds the cards in the same order as the list rows, so a clicked row position indexes
     * straight into it.
     */
    private final List<RepayModel> cards = new ArrayList<RepayModel>();

    public static RepaymentTwoFragment newInstance() {
        return new RepaymentTwoFragment();
    }

    /**
     * Must be called before the fragment's initEvents runs, since the value is read and reset
     * there.
     */
    public static void setSelectedTab(int tab) {
        selectedTab = tab;
    }

    @Override
    public RepaymentPresenter createBiz() {
        return new RepaymentPresenter(this, getActivity());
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
        cardsTitle = getViewByID(R.id.tv_repay_cards);
        cardList = getViewByID(R.id.lv_repay_cards);
        bindButton = getViewByID(R.id.btn_repay_bind);
    }

    @Override
    protected void initEvents() {
        // Drawn from the cache before the network reload, so the figures appear without waiting
        // for the server.
        showOrder(OrderCache.getOrderNumber());
        bindButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FashionStatue.Builder().isXq = false;
                startActivity(new Intent(getActivity(), LianLianBindCardActivity.class));
            }
        });
        cardList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RepayModel card = cards.get(position);
                FashionStatue.Builder().isXq = false;
                Intent intent = new Intent(getActivity(), QuickPayActivity.class);
                intent.putExtra("bind_card_id", card.bindCardId);
                intent.putExtra("cardMobile", card.cardMobile);
                intent.putExtra("cardNo", card.cardNo);
                intent.putExtra("bankName", card.bankName);
                intent.putExtra("type", 0);
                startActivity(intent);
            }
        });
        // The early card check needs a cached order. The flag is reset in every case, so only the
        // next opening after setSelectedTab(1) gets the early check.
        if (selectedTab == 1 && OrderCache.getOrderNumber() != null) {
            mvpBiz.checkBindCard();
        }
        selectedTab = 0;
        mvpBiz.loadOrder();
    }

    private void showOrder(OrderNumber order) {
        // A missing order and an order without payment info both show the nothing-due text and
        // blank the date and delay lines.
        OrderNumber.PaymentInfo info = order != null ? order.paymentInfo : null;
        if (info == null) {
            moneyText.setText("暂无待还款");
            dateText.setText("");
            delayText.setText("");
            return;
        }
        moneyText.setText("应还金额：" + info.payment + " 元");
        dateText.setText("到期日：" + info.paymentDueDate);
        // For example, delaydays 3 shows "已逾期 3 天", while 0 or a negative value shows "未逾期".
        delayText.setText(info.delaydays > 0 ? "已逾期 " + info.delaydays + " 天" : "未逾期");
    }

    @Override
    public void onOrderLoaded(int code) {
        // Network callbacks can arrive after the fragment is detached; without an activity the
        // views are left alone.
        if (getActivity() == null) {
            return;
        }
        OrderNumber order = OrderCache.getOrderNumber();
        showOrder(order);
        // The view is redrawn from the cache for any code, but cards are checked only when the
        // load succeeded with code 0 and the order has payment info.
        if (code == 0 && order != null && order.paymentInfo != null) {
            mvpBiz.checkBindCard();
        }
    }

    @Override
    public void showBindCard() {
        if (getActivity() == null) {
            return;
        }
        // Clears cards together with the adapter so that row positions and the list stay in step.
        cards.clear();
        cardList.setAdapter(null);
        cardsTitle.setText("还没有还款卡");
        bindButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void showBoundCards(List list) {
        showCards(list);
    }

    @Override
    public void showBankList(List list) {
        showCards(list);
    }

    /**
     * The raw list must hold only RepayModel items; any other item makes the loop throw a
     * ClassCastException.
     */
    @SuppressWarnings("unchecked")
    private void showCards(List list) {
        if (getActivity() == null) {
            return;
        }
        cards.clear();
        cards.addAll(list);
        List<String> rows = new ArrayList<String>();
        for (RepayModel card : cards) {
            // Each row is the bank name, a space, then the card number as stored.
            rows.add(card.bankName + " " + card.cardNo);
        }
        cardsTitle.setText("还款卡（点击用该卡还款）");
        cardList.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, rows));
        // An empty list keeps the bind button visible, so binding is still reachable.
        bindButton.setVisibility(cards.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onPayChannelChanged() {
        showShortToast("还款通道已变更，请重新进入");
    }

    @Override
    public void showError(String msg) {
        showShortToast(msg);
    }
}
