/*
 * Shows the alternative reset-password screen. It only sets the header title and hides the
 * header's my-loan icon and message entry, so the layout's own content is all that is offered.
 */
package com.dalvario.modules.dagongloan.loanmain.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.base.CustomBaseActivity;

public class UpDatePassWordWayActivity extends CustomBaseActivity {
	private TextView titleView;
	private RelativeLayout messageLayout;
	private ImageView myLoanIcon;

	@Override
	protected final int getLayoutID() {
		return R.layout.dagongloan_loanmain_updatepasswordway;
	}

	@Override
	protected final void initViews() {
		titleView = (TextView) findView(R.id.dagongloan_tv_title);
		messageLayout = (RelativeLayout) findView(R.id.dagongloan_rl_message);
		myLoanIcon = (ImageView) findView(R.id.dagongloan_iv_my_loan);
	}

	@Override
	protected final void initEvents() {
		titleView.setText("重置服务密码");
		// These header entries are the same views that RepaymentActivity wires to the contract and
		// message screens; here they are hidden instead.
		myLoanIcon.setVisibility(View.GONE);
		messageLayout.setVisibility(View.GONE);
	}

}
