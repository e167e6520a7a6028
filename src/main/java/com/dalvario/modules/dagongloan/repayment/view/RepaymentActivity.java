/*
 * Hosts the repayment and renewal tabs. A RadioGroup swaps two fragments inside one container, and
 * each fragment is tagged so it is created once and afterwards only hidden or shown. The header
 * opens the contract and message screens. Its red dot is driven by a local "reddot" broadcast,
 * which also refreshes the renewal presenter, and by the "dgd_msg" preference read on every
 * resume. The activity registers itself with BaseApp's activity stack and registers the receiver
 * in onCreate, and undoes both in onDestroy.
 */
package com.dalvario.modules.dagongloan.repayment.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.base.BaseApp;
import com.dalvario.dgq.util.AppHelper;
import com.dalvario.modules.dagongloan.contract.view.MyContractActivity;
import com.dalvario.modules.dagongloan.loanmain.model.SelectMoney;
import com.dalvario.modules.dagongloan.loanmain.presenter.RepaymentPresenter;
import com.dalvario.modules.dagongloan.loanmain.view.SelectMoneyView;
import com.dalvario.modules.dagongloan.message.view.MessageActivity;
import com.dalvario.modules.dagongloan.model.OrderNumber;
import com.dalvario.modules.dagongloan.renewal.view.RenewalFragment;
import com.dalvario.modules.dagongloan.repayment.presenter.RenewalPresenter;

import java.util.ArrayList;
import java.util.List;

public class RepaymentActivity extends FragmentActivity implements
		SelectMoneyView<SelectMoney>, View.OnClickListener,
		RadioGroup.OnCheckedChangeListener, RepaymentView {
	private RelativeLayout topTitleLayout;
	private View backView;
	private Button backButton;
	private TextView titleView;
	private RelativeLayout messageLayout;
	private ImageView messageIcon;
	private RadioGroup tabGroup;
	private RadioButton repaymentRadio;
	private RadioButton renewalRadio;
	private FrameLayout fragmentContainer;
	private RepaymentPresenter repaymentPresenter;
	private ImageView myLoanIcon;
	private ReciveMessage receiver;
	private TextView redDotView;
	private AppHelper prefs;
	private LocalBroadcastManager broadcastManager;
	private RepaymentFragment repaymentFragment;
	private RenewalFragment renewalFragment;
	private RenewalPresenter renewalPresenter;
	private List<SelectMoney> selectMoneyList;
	private OrderNumber orderNumber;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dagongloan_repayment_activity);
		tabGroup = (RadioGroup) findViewById(R.id.repaymentactivity_rg);
		topTitleLayout = (RelativeLayout) findViewById(R.id.RL_topTitle);
		backView = findViewById(R.id.v_back);
		backButton = (Button) findViewById(R.id.btn_back);
		titleView = (TextView) findViewById(R.id.dagongloan_tv_title);
		myLoanIcon = (ImageView) findViewById(R.id.dagongloan_iv_my_loan);
		messageLayout = (RelativeLayout) findViewById(R.id.dagongloan_rl_message);
		messageIcon = (ImageView) findViewById(R.id.dagongloan_iv_message);
		redDotView = (TextView) findViewById(R.id.dagongloan_tv_my_circle_red);
		repaymentRadio = (RadioButton) findViewById(R.id.repaymentactivity_rb_repayment);
		renewalRadio = (RadioButton) findViewById(R.id.repaymentactivity_rb_renewal);
		fragmentContainer = (FrameLayout) findViewById(R.id.repaymentactivity_fl_fragment);
		renewalPresenter = new RenewalPresenter(this, this);
		repaymentPresenter = new RepaymentPresenter(this, this);
		selectMoneyList = new ArrayList<SelectMoney>();
		// Paired with removeActivity in onDestroy, so the app-wide stack holds this activity
		// exactly while it exists.
		BaseApp.ActivityStack.getInstance().addActivity(this);
		orderNumber = new OrderNumber();
		prefs = AppHelper.getInstance();
		broadcastManager = LocalBroadcastManager.getInstance(this);
		receiver = new ReciveMessage();
		IntentFilter filter = new IntentFilter("reddot");
		// Local broadcasts stay inside this app, and the filter delivers only the "reddot" action.
		// The receiver must be unregistered in onDestroy or it keeps this activity reachable.
		broadcastManager.registerReceiver(receiver, filter);
		backView.setOnClickListener(this);
		backButton.setOnClickListener(this);
		myLoanIcon.setOnClickListener(this);
		messageLayout.setOnClickListener(this);
		messageIcon.setOnClickListener(this);
		tabGroup.setOnCheckedChangeListener(this);
		// The listener is set just before, so checking the repayment tab here reaches
		// onCheckedChanged, which adds the repayment fragment as the first visible tab.
		repaymentRadio.performClick();
		repaymentFragment = RepaymentFragment.newInstance();
		renewalFragment = RenewalFragment.newInstance();
		repaymentPresenter.loadData();
	}

	public class ReciveMessage extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if ("reddot".equals(intent.getAction())) {
				// A broadcast can arrive at any time while the receiver is registered. The renewal
				// presenter is refreshed on every such broadcast, even when the dot is already
				// showing.
				if (redDotView != null) {
					redDotView.setVisibility(View.VISIBLE);
				}
				renewalPresenter.refresh();
			}

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.v_back:
		case R.id.btn_back:
			finish();
			break;
		case R.id.dagongloan_iv_my_loan:
			startActivity(new Intent(this, MyContractActivity.class));
			break;
		case R.id.dagongloan_rl_message:
		case R.id.dagongloan_iv_message:
			startActivity(new Intent(this, MessageActivity.class));
			break;

		default:
			break;
		}

	}

	@Override
	public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
		// Hides every tab fragment that already exists, then shows or adds only the chosen one.
		// All of this happens in one transaction, so the switch appears as a single change.
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = manager.beginTransaction();
		// A tag lookup returns null until that tab's first add has been committed, so null means
		// the tab has never been shown.
		Fragment repaymentFragment = manager.findFragmentByTag("repayment");
		Fragment renewalFragment = manager.findFragmentByTag("renewal");
		if (repaymentFragment != null) {
			fragmentTransaction.hide(repaymentFragment);
		}
		if (renewalFragment != null) {
			fragmentTransaction.hide(renewalFragment);
		}
		switch (checkId) {
		case R.id.repaymentactivity_rb_repayment:
			if (repaymentFragment != null) {
				fragmentTransaction.show(repaymentFragment);
			} else {
				fragmentTransaction.add(R.id.repaymentactivity_fl_fragment,
						RepaymentFragment.newInstance(), "repayment");
			}
			break;
		case R.id.repaymentactivity_rb_renewal:
			if (renewalFragment != null) {
				fragmentTransaction.show(renewalFragment);
			} else {
				fragmentTransaction.add(R.id.repaymentactivity_fl_fragment,
						RenewalFragment.newInstance(), "renewal");
			}
			break;
		default:
			break;
		}
		fragmentTransaction.commit();
	}

	@Override
	public final void showMessage(String msg) {

	}

	@Override
	public final void onUpdateSuccess() {

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The stored flag, which defaults to false, overrides any dot a broadcast showed while the
		// screen was away. Each resume shows the dot only when "dgd_msg" is true.
		if (prefs.getBoolean("dgd_msg", false)) {
			redDotView.setVisibility(View.VISIBLE);
		} else {
			redDotView.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// onRestart runs only when the activity returns from being stopped, for example after the
		// contract or message screen closes. The renewal data is reloaded then, but not on first
		// creation.
		renewalPresenter.refresh();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		broadcastManager.unregisterReceiver(receiver);
		BaseApp.ActivityStack.getInstance().removeActivity(this);
	}

}
