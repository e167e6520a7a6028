/*
 * Shows two paged transaction lists, a get-in list and a go-out list, as two tabs of which only
 * one is visible at a time. A TransactionPresenter built with this activity as its view reads the
 * current records through the getters, hands results back through the on...Loaded callbacks and
 * asks for redraws through the notify methods. The get-in list refreshes once at startup, while
 * the go-out list refreshes each time its tab is selected. Its page number lives here so the
 * presenter can read and advance it, and errors come back as toasts.
 */
package com.dalvario.modules.licai.Transaction;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.entity.enums.ALVRefreshMode;
import com.dalvario.dgq.view.AutoListView;
import com.dalvario.modules.licai.Transaction.Model.TransactionEntity;
import com.dalvario.modules.licai.Transaction.adapter.TransactionListAdapter;
import com.dalvario.modules.licai.Transaction.presenter.TransactionPresenter;
import com.dalvario.modules.licai.Transaction.view.TransactionView;

import java.util.ArrayList;
import java.util.List;

public class TransactionActivity extends CustomBaseActivity
		implements View.OnClickListener, TransactionView {

	private TransactionListAdapter getInAdapter;
	private TransactionListAdapter goOutAdapter;
	TransactionPresenter presenter;

	// view
	private LinearLayout buyingTitleLayout;
	private LinearLayout goingOutTitleLayout;
	private TextView buyingTitle;
	private TextView goingOutTitle;
	private View buyingTitleLine;
	private View goingOutTitleLine;
	private TextView centerTitle;
	private ImageView backButton;
	private TextView emptyGetInText;
	private TextView emptyGoOutText;
	AutoListView getInList ;
	private AutoListView goOutList;
	/**
	 * Backing lists handed to the adapters at setup; the on...Loaded callbacks later repoint these
	 * fields to the presenter's result lists.
	 */
	List<TransactionEntity> getInRecords = new ArrayList<TransactionEntity>();
	List<TransactionEntity> goOutRecords = new ArrayList<TransactionEntity>();
	TransactionEntity currentEntity = new TransactionEntity();
	/**
	 * Starts at 1 and changes only through nextGoOutPage, which adds one; the presenter reads it
	 * through getGoOutPage.
	 */
	int goOutPage = 1;

	@Override
	protected final int getLayoutID() {
		return R.layout.activity_transaction_layout;
	}

	@Override
	protected final void initViews() {
		centerTitle = (TextView) findViewById(R.id.tv_center_txt);
		getInList = (AutoListView) findViewById(R.id.alv_getIn_list);
		goOutList = (AutoListView) findViewById(R.id.alv_goOut_list);
		buyingTitleLayout = (LinearLayout) findViewById(R.id.ll_buying_title);
		buyingTitle = (TextView) findViewById(R.id.tv_buying_title);
		buyingTitleLine = findViewById(R.id.v_buying_title);
		goingOutTitleLayout = (LinearLayout) findViewById(R.id.ll_goingout_title);
		goingOutTitle = (TextView) findViewById(R.id.tv_goingout_title);
		emptyGetInText = (TextView) findViewById(R.id.tv_lc_noget_txt);
		emptyGoOutText = (TextView) findViewById(R.id.tv_lc_nogoOut_txt);
		goingOutTitleLine = findViewById(R.id.v_goingout_title);
		backButton = (ImageView) findViewById(R.id.iv_left_back);
	}

	@Override
	protected final void initEvents() {
		// Shown before the first load starts; onGetInListLoaded or onGetInError dismisses it,
		// while the go-out callbacks never do.
		showProgressDialog(false);
		presenter = new TransactionPresenter(this);
		centerTitle.setText("交易记录");
		getInList.setRefreshMode(ALVRefreshMode.BOTH);
		getInList.setOnItemClickListener(new GetInItemClickListener(this));
		getInList.setOnRefreshListener(new GetInRefreshListener(this));
		getInList.setOnLoadListener(new GetInLoadListener(this));
		// The third argument is 1 here and 2 for the go-out adapter; one adapter class serves both
		// lists.
		getInAdapter = new TransactionListAdapter(context,getInRecords, 1);
		getInList.setAdapter(getInAdapter);
		// Only the get-in list loads now; the go-out list waits until its tab is opened through
		// switchTab(2).
		getInList.refresh();
		goOutAdapter = new TransactionListAdapter(context, goOutRecords, 2);
		goOutList.setRefreshMode(ALVRefreshMode.BOTH);
		goOutList.setAdapter(goOutAdapter);
		goOutList.setOnItemClickListener(new GoOutItemClickListener(this));
		goOutList.setOnRefreshListener(new GoOutRefreshListener(this));
		goOutList.setOnLoadListener(new GoOutLoadListener(this));
		buyingTitleLayout.setOnClickListener(this);
		goingOutTitleLayout.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.ll_buying_title:
				switchTab(1);
				break;
			case R.id.ll_goingout_title:
				switchTab(2);
				break;
			case R.id.iv_left_back:
				finish();
				break;
			default:
				break;
		}
	}

	/**
	 * flag 1 selects the get-in tab and flag 2 the go-out tab, and any other value changes
	 * nothing. Each case highlights its own title, shows its underline and list, and hides the
	 * other tab's.
	 */
	private void switchTab(int flag){
		switch (flag){
			case 1:
				buyingTitle.setTextColor(getResources().getColor(R.color.lc_top_orage));
				buyingTitleLine.setVisibility(View.VISIBLE);
				getInList.setVisibility(View.VISIBLE);
				// The empty hint follows the records already held, so after a load that returned
				// no rows it reappears without a new request.
				emptyGetInText.setVisibility(getInRecords.size() == 0 ? View.VISIBLE : View.GONE);

				goingOutTitle.setTextColor(getResources().getColor(R.color.lc_nopre));
				goingOutTitleLine.setVisibility(View.GONE);
				goOutList.setVisibility(View.GONE);
				emptyGoOutText.setVisibility(View.GONE);
				break;
			case 2:
				// Reloads the go-out data on every switch to this tab, not only the first.
				goOutList.refresh();
				buyingTitle.setTextColor(getResources().getColor(R.color.lc_nopre));
				buyingTitleLine.setVisibility(View.GONE);
				getInList.setVisibility(View.GONE);

				goingOutTitle.setTextColor(getResources().getColor(R.color.lc_top_orage));
				goingOutTitleLine.setVisibility(View.VISIBLE);
				goOutList.setVisibility(View.VISIBLE);
				// emptyGoOutText is left as it was here; only onGoOutListLoaded updates it from
				// the new result.
				emptyGetInText.setVisibility(View.GONE);
				break;
		}
	}

	@Override
	public final List<TransactionEntity> getGetInList() {
		return getInRecords;
	}

	@Override
	public final void onGetInListLoaded(List<TransactionEntity> result) {
		dismissProgressDialog();
		// Replaces the field with the result list, so later getGetInList calls return this list.
		getInRecords = result;
		// An empty result ends paging at once: load complete with end mark 1, plus the empty hint.
		if (result.size() == 0) {
			getInList.onLoadComplete(true);
			getInList.setEndMark(1);
			emptyGetInText.setVisibility(View.VISIBLE);
		}else{
			emptyGetInText.setVisibility(View.GONE);
		}
	}

	@Override
	public final void notifyGetInChanged() {
		getInAdapter.notifyDataSetChanged();
	}

	@Override
	public final void onGetInError(String msg) {
		dismissProgressDialog();
		showToast(msg);
	}

	@Override
	public final List<TransactionEntity> getGoOutList() {
		return goOutRecords;
	}

	@Override
	public final void onGoOutListLoaded(List<TransactionEntity> result) {
		// Paging state for this list is not set here; it changes only through setGoOutLoadState.
		goOutRecords = result;
		if (result.size() == 0) {
			emptyGoOutText.setVisibility(View.VISIBLE);
		}else{
			emptyGoOutText.setVisibility(View.GONE);
		}
	}

	@Override
	public final void notifyGoOutChanged() {
		goOutAdapter.notifyDataSetChanged();
	}

	@Override
	public final void onGoOutError(String msg) {
		showToast(msg);
	}

	@Override
	public final int getGoOutPage() {
		return goOutPage;
	}

	@Override
	public final void nextGoOutPage() {
		goOutPage++;
	}

	@Override
	public final void setGoOutLoadState(boolean isFinish, int flag) {
		goOutList.onLoadComplete(isFinish);
		goOutList.setEndMark(flag);
	}
}
