/*
 * Shows the withdrawal pledge screen for the order held by OrderHelper and lets the user claim the
 * money once a 20-second countdown has ended and the agreement box is ticked. initEvents fills the
 * pledge text and fee line from the order, then either shows the waiting layout for status 139 or
 * starts a one-second timer whose ticks run on the main thread. Taps go through onClick, which
 * opens the contract, opens info dialogs or calls WithdrawalsBiz.requestCash. The biz answers
 * through the WithdrawalsView callbacks, and a local "reddot" broadcast makes it reload the order,
 * which may move to another activity.
 */
package com.dalvario.modules.finance.dagongloan.withdrawals;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.base.CustomBaseBiz;
import com.dalvario.base.CustomBaseFragment;
import com.dalvario.dgq.util.DateUtils;
import com.dalvario.modules.dagongloan.helper.OrderHelper;
import com.dalvario.modules.dagongloan.model.OrderNumber;
import com.dalvario.modules.finance.dagongloan.contract.view.LookContractActivity;
import com.dalvario.modules.finance.dagongloan.loanEntrance.DgdEntranceActivity;
import com.dalvario.modules.finance.dagongloan.repayment.view.RepaymentActivity_new;
import com.dalvario.util.EventTracker;
import com.dalvario.util.StringUtil;

import java.util.Timer;
import java.util.TimerTask;

public class WithdrawalsFragment extends CustomBaseFragment implements View.OnClickListener, WithdrawalsView {
    private TextView descText;
    private TextView tipTwoText;
    private TextView tipOneText;
    private TextView tipTwoAmountText;
    private TextView tipThreeText;
    private TextView tipDetailText;
    private TextView protocolView;
    private TextView nextButton;
    private CheckBox agreeCheckBox;
    private String userName = "张三";
    private String idCardNo = "114214********1514";
    /**
     * Read only by the pledge text, while the deadline date is computed with a literal 14, so the
     * two must be changed together.
     */
    private String deadlineDays = "14";
    private String deadlineDate = "2017-12-13";
    /**
     * Loaded from OrderHelper in initEvents; showPaying sets its status to 139 so later taps on
     * the next button show the waiting toast instead of requesting again.
     */
    private OrderNumber order;
    private TextView idNoAgreeTipText;
    private OnreshMessage receiver;
    private LocalBroadcastManager broadcastManager;
    // Seconds left before the withdraw button becomes active
    private int countdown = 20;
    /**
     * Created only when the order's status is not 139; cancelled when the count reaches zero or in
     * onDestroy.
     */
    private Timer countdownTimer;
    private TextView bigTitleText;
    private TextView bigTitleDescText;
    private TextView exampleText;
    private LinearLayout goneLayout;
    private LinearLayout withdrawLayout;
    private ScrollView withdrawScroll;

    @Override
    public CustomBaseBiz createBiz() {
        return buildBiz();
    }

    /**
     * Builds the presenter with this fragment as its view; onClick and the receiver cast mvpBiz
     * back to WithdrawalsBiz, so createBiz must keep returning this type.
     */
    public WithdrawalsBiz buildBiz() {
        return new WithdrawalsBiz(this, context);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.withdrawals_fragment_layout;
    }

    @Override
    protected void initViews(View view) {
        descText = (TextView) getViewByID(R.id.tv_desc);
        goneLayout = (LinearLayout) getViewByID(R.id.ll_gone);
        tipTwoText = (TextView) getViewByID(R.id.tv_two_tip);
        tipOneText = (TextView) getViewByID(R.id.tv_three_tip_1);
        tipTwoAmountText = (TextView) getViewByID(R.id.tv_three_tip_2);
        tipThreeText = (TextView) getViewByID(R.id.tv_three_tip_3);
        tipDetailText = (TextView) getViewByID(R.id.tv_three_tip_detail);
        protocolView = (TextView) getViewByID(R.id.selectmoney_tv_protocol);
        nextButton = (TextView) getViewByID(R.id.examineactivity_btn_next);
        agreeCheckBox = (CheckBox) getViewByID(R.id.cb_confirminfo_agree);
        bigTitleText = (TextView) getViewByID(R.id.tv_big_title);
        bigTitleDescText = (TextView) getViewByID(R.id.tv_big_title_desc);
        exampleText = (TextView) getViewByID(R.id.tv_three_tip_shili);
        withdrawLayout = (LinearLayout) getViewByID(R.id.ll_tixian);
        withdrawScroll = (ScrollView) getViewByID(R.id.scr_tixian);
        idNoAgreeTipText = (TextView) getViewByID(R.id.tv_id_no_agree_tip);
        // Starts unticked so the next button stays inactive until the user agrees; status 139
        // ticks it later in initEvents.
        agreeCheckBox.setChecked(false);
        // fromHtml turns the font tags into coloured spans; the whole protocol line is one click
        // target that opens the contract.
        tipTwoText.setText(Html.fromHtml("如果 <font color='#f15b40'>没有找工作</font> ，本人同意："));
        protocolView.setText(Html.fromHtml("<font color='#f15b40'> 我承诺以上内容</font>，并同意 <font color='#046fdb'>定金合同</font>和<font color='#046fdb'>服务合同</font>"));
        protocolView.setOnClickListener(this);
        exampleText.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the receiver registered in initEvents; the timer exists only on the countdown
        // branch, hence the null check.
        broadcastManager.unregisterReceiver(receiver);
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
    }

    @Override
    protected void initEvents() {
        // initEvents reads name, idCard, fees and status from this order, and onClick reads its
        // id, so OrderHelper must hold the order before the fragment starts.
        order = OrderHelper.getOrder();
        receiver = new OnreshMessage();
        IntentFilter intentFilter = new IntentFilter("reddot");
        broadcastManager = LocalBroadcastManager.getInstance(getContext());
        broadcastManager.registerReceiver(receiver, intentFilter);
        userName = order.name;
        idCardNo = maskIdCard(order.idCard);
        // The three fees are summed and cast to int, dropping any fraction: 120.0 + 50.0 + 30.5 is
        // shown as 200.
        tipTwoAmountText.setText("2、支付" + ((int) (order.mangeFee + order.vettingFee + order.interest)) + "元找工作服务费。");
        deadlineDate = DateUtils.addDays(DateUtils.today(), 14);
        tipOneText.setText("1、" + deadlineDate + "日前归还1000元定金");
        String descContent = "本人" + userName + "（身份证号" + idCardNo + "）承诺在" + deadlineDays + "天内（" + deadlineDate
                + "前）到安心找工作网门店报道入职，并工作满约定天数。";
        // Span offsets follow the fixed prefix: 本人 is 2 characters, so the name starts at 2, and
        // （身份证号 is 5, so the masked id starts at 2 + name length + 5. For a 2-character name and
        // an 18-character id the underlines cover 2 to 4 and 9 to 27.
        SpannableString tipSpannable = new SpannableString(descContent);
        tipSpannable.setSpan(new UnderlineSpan(), 2, 2 + userName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tipSpannable.setSpan(new UnderlineSpan(), 2, 2 + userName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tipSpannable.setSpan(new UnderlineSpan(), 2 + userName.length() + 5, 2 + userName.length() + 5 + idCardNo.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tipSpannable.setSpan(new UnderlineSpan(), 2 + userName.length() + 5, 2 + userName.length() + 5 + idCardNo.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        descText.setText(tipSpannable);
        nextButton.setOnClickListener(this);
        tipDetailText.setOnClickListener(this);
        // The button turns red only when the box is ticked and the countdown has ended; the timer
        // handles the other order, turning it red at zero if the box is already ticked.
        agreeCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            EventTracker.track("JR-提现-勾选", new View[0]);
            if (isChecked && countdown <= 0) {
                nextButton.setBackgroundResource(R.drawable.dgd_btn_red_selector);
            } else {
                nextButton.setBackgroundResource(R.drawable.botn_next_btn_background_noclick);
            }
        });
        // Status 139 is the same state showPaying sets: the box is locked ticked, the waiting
        // layout replaces the scroll view, and no timer starts.
        if (order.status == 139) {
            agreeCheckBox.setChecked(true);
            agreeCheckBox.setClickable(false);
            nextButton.setText("财务打款中，请耐心等候");
            withdrawLayout.setVisibility(View.VISIBLE);
            withdrawScroll.setVisibility(View.GONE);
        } else {
            withdrawLayout.setVisibility(View.GONE);
            withdrawScroll.setVisibility(View.VISIBLE);
            countdownTimer = new Timer();
            // The first tick comes after one second and then every second, so the label reads 19s
            // after one second and reaches zero after 20 ticks. Each tick is posted to the main
            // thread, so countdown and the views change only there.
            countdownTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    protocolView.post(() -> {
                        countdown--;
                        nextButton.setText("立即领钱（" + countdown + "s)");
                        if (countdown <= 0) {
                            // Stops further ticks; the background turns red here only if the box
                            // was ticked earlier, otherwise the check listener does it later.
                            countdownTimer.cancel();
                            nextButton.setText("立即领钱");
                            if (agreeCheckBox.isChecked()) {
                                nextButton.setBackgroundResource(R.drawable.dgd_btn_red_selector);
                            }
                        }
                    });
                }
            }, 1000, 1000);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.selectmoney_tv_protocol:
                EventTracker.track("JR-提现-定金协议", new View[0]);
                // Any exception from starting the contract screen is printed and swallowed, so the
                // tap simply does nothing.
                try {
                    Intent intent = new Intent(context, LookContractActivity.class);
                    intent.putExtra("order", order);
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.examineactivity_btn_next:
                // In status 139 the button only shows a waiting toast. Otherwise a tap before the
                // countdown ends is tracked but ignored; after it, the box must be ticked before a
                // loading dialog opens and requestCash is sent with the order id as text.
                if (order.status == 139) {
                    showShortToast("亲，正在打款哦，请耐心等候~");
                } else {
                    EventTracker.track("JR-提现-立即领钱", new View[0]);
                    if (countdown <= 0) {
                        if (!agreeCheckBox.isChecked()) {
                            showShortToast("请确认已勾选");
                        } else {
                            showLoadingDialog("正在加载", true);
                            ((WithdrawalsBiz) mvpBiz).requestCash(order.id + "");
                        }
                    }
                }
                break;
            case R.id.tv_three_tip_shili:
                EventTracker.track("JR-提现-示例", new View[0]);
                // Both info taps open a ContentDialog with fixed text; nothing from the order is
                // used.
                ContentDialog shiLidialog = new ContentDialog(context, "示例", "用户小王，今日领取1000元入职奖励定金。\n\n14天内到安心找工作网门店报到入职富士康（假设当日入职约定工作满45个工作日，总入职奖励3800元）。\n\n小王工作满45个工作日，安心平台告知已出在职名单后，平台发放剩余2800元入职奖励。");
                shiLidialog.show();
                break;
            case R.id.tv_three_tip_detail:
                EventTracker.track("JR-提现-服务内容", new View[0]);
                ContentDialog serviceDialog = new ContentDialog(context, "找工作服务", "1、VIP专属客服服务（含资料免费复印等）\n2、用工单位信息介绍\n3、代为用户递交面试申请\n4、安排免费住宿1晚（限定合作旅店）\n5、联系用人单位安排面试接送\n6、更换工作咨询服务\n7、个人职业发展及人才咨询服务");
                serviceDialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * Keeps the first 6 and last 4 characters and stars the middle, so the length is unchanged: 15
     * characters give 6+5+4 and 18 give 6+8+4. Input that StringUtil.isEmpty accepts gives an
     * empty string, and any other length is returned unmasked.
     */
    public static String maskIdCard(String idCard) {
        if (StringUtil.isEmpty(idCard)) {
            return "";
        }
        if (idCard.length() == 15) {
            return idCard.substring(0, 6) + "*****" + idCard.substring(11, 15);
        }
        if (idCard.length() == 18) {
            return idCard.substring(0, 6) + "********" + idCard.substring(14, 18);
        }
        return idCard;
    }

    @Override
    public void showError(String message) {
        // Closes the loading dialog opened in onClick before showing the failure message.
        removeLoadDialog();
        showShortToast(message);
    }

    @Override
    public void showPaying(OrderNumber order) {
        removeLoadDialog();
        this.order.status = 139;
        withdrawLayout.setVisibility(View.VISIBLE);
        withdrawScroll.setVisibility(View.GONE);
        agreeCheckBox.setClickable(false);
        nextButton.setBackgroundResource(R.drawable.botn_next_btn_background_noclick);
        nextButton.setText("财务打款中，请耐心等候");
    }

    @Override
    public void navigateToRepayment(OrderNumber order) {
        // Only pid 3 leads anywhere: the repayment screen starts and the host activity finishes,
        // while other pids leave the screen as it is.
        if (order.pid == 3) {
            startActivity(RepaymentActivity_new.class);
            if (getActivity() != null)
                getActivity().finish();
        }
    }

    @Override
    public void navigateToEntrance(int pid) {
        // Receives the failure code from requestOrder; only code 4 opens the entrance screen, with
        // request code 500, and then finishes the host activity.
        switch (pid) {
            case 4:
                if (getActivity() != null) {
                    Intent entranceIntent = new Intent();
                    entranceIntent.setClass(getContext(), DgdEntranceActivity.class);
                    startActivityForResult(entranceIntent, 500);
                    getActivity().finish();
                }
                break;
        }
    }

    /**
     * Reloads the order when a "reddot" broadcast arrives.
     */
    public class OnreshMessage extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Checks the action again before reloading; the reply arrives through
            // navigateToRepayment or navigateToEntrance.
            if ("reddot".equals(intent.getAction())) {
                ((WithdrawalsBiz) mvpBiz).requestOrder();
            }
        }
    }
}
