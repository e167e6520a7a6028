/*
 * Shows one held investment and lets the user choose what happens at maturity. The three options
 * are the btn_daoqishuhui, btn_benjinxutou and btn_benxixutou buttons, coded B03, B01 and B02.
 * initEvents fills the screen from the Parcelable "entity" extra and reads different fields
 * depending on the "index" extra. For index 1 it also asks HavingCommentsPresenter for details by
 * id. bindEntity, showMessage, handleUpdateResult and showError are the HavingCommentsView entry
 * points. The chosen code lives in continueStatus. onClick shows or hides the option buttons,
 * highlights the chosen one and may ask for confirmation. A successful update sets the "lcreddot"
 * user value to 1.
 */
package com.dalvario.modules.licai.lcMain;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.base.BaseApp;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.modules.licai.LianLianAndProtocol.TextWebActivity;
import com.dalvario.modules.licai.api.common.AgreementUrls;
import com.dalvario.modules.licai.lcMain.Model.MineMoneyEntity;
import com.dalvario.modules.licai.lcMain.view.HavingCommentsView;
import com.umeng.analytics.MobclickAgent;

public class HavingCommentsActivity extends CustomBaseActivity implements View.OnClickListener,HavingCommentsView{
	
    private TextView titleView,endTimeView, profitView,amountView,productNameView,
             totalView,expiryHandlingText;
    private ImageView backView;
    private  LinearLayout contractLayout;
    Button btnExpiryRenew,btnInterestRenew,btnPrincipalRenew;
    private LinearLayout dealLayout,zqShowLayout;
	private TextView rateView;
	/**
	 * True while the three option buttons are visible; each tap on ll_showbtn_dqcl flips it.
	 */
	boolean buttonsExpanded=false;// 用于判断是否展开
	/**
	 * Decide whether tapping an option shows the confirm dialog; all start true. Trace: principal
	 * sets principalFlag false and shows the dialog; principal again shows nothing; interest shows
	 * it and resets principalFlag; expiry then shows it because the other cases left expiryFlag
	 * false.
	 */
	private boolean principalFlag=true,expiryFlag=true,interestFlag=true;
	/**
	 * Copied from the "index" extra with default 0; only 1 and 2 fill the screen, any other value
	 * leaves the views as laid out.
	 */
	private int entryIndex;
	com.dalvario.modules.licai.lcMain.presenter.HavingCommentsPresenter presenter;
	/**
	 * Current maturity code used by onClick; starts empty so the A01 equals check in onClick never
	 * meets null before data arrives.
	 */
	String continueStatus = "";
	MineMoneyEntity currentEntity = new MineMoneyEntity();
	private MineMoneyEntity entity = new MineMoneyEntity();
    @Override
	public void bindEntity(Object object) {
    	// The argument must be a MineMoneyEntity, otherwise the cast throws ClassCastException.
    	MineMoneyEntity detail = (MineMoneyEntity) object;
		currentEntity = detail;
    	titleView.setText(detail.productName);
    	endTimeView.setText(detail.accrualEndDate);
    	profitView.setText(detail.profits+"元");
    	amountView.setText(detail.assets+"元");
    	rateView.setText(detail.annualizedYield+"%");
    	// Only B01, B02 and B03 attach the click listener here; an unmatched code leaves the label
    	// unchanged. continueStatus is not updated in this method.
    	if (detail.repossesseType.equals("A01")) {
			expiryHandlingText.setText("该产品暂不支持续投");
		}else if (detail.repossesseType.equals("B01")) {
			dealLayout.setOnClickListener(this);
			expiryHandlingText.setText("本金续投");
		}else if (detail.repossesseType.equals("B02")) {
			dealLayout.setOnClickListener(this);
			expiryHandlingText.setText("本息续投");
		}else if (detail.repossesseType.equals("B03")) {
			dealLayout.setOnClickListener(this);
			expiryHandlingText.setText("到期赎回");
		} 
	}
	
	@Override
	protected int getLayoutID() {
		return R.layout.activity_having_comments;
	}
	
	@Override
	protected void initViews() {
		titleView = (TextView) findViewById(R.id.tv_center_txt);
		expiryHandlingText = (TextView) findViewById(R.id.tv_having_daoqichuli);
		zqShowLayout = (LinearLayout) findViewById(R.id.ll_zqshow);
		contractLayout = (LinearLayout) findViewById(R.id.ll_having_hetong);
		btnExpiryRenew = (Button) findViewById(R.id.btn_daoqishuhui);
		btnInterestRenew = (Button) findViewById(R.id.btn_benxixutou);
		btnPrincipalRenew = (Button) findViewById(R.id.btn_benjinxutou);
		dealLayout = (LinearLayout) findViewById(R.id.ll_showbtn_dqcl);
		zqShowLayout = (LinearLayout) findViewById(R.id.ll_zqshow);
		productNameView = (TextView) findViewById(R.id.tv_havcomm_proName);
		endTimeView = (TextView) findViewById(R.id.tv_havcomm_endTime);
		rateView = (TextView) findViewById(R.id.tv_havcomm_rate);
		amountView = (TextView) findViewById(R.id.tv_havcomm_amount);
		profitView = (TextView) findViewById(R.id.tv_havcomm_outPutMonery);
		totalView = (TextView) findViewById(R.id.tv_havcomm_Monery);
		backView = (ImageView) findViewById(R.id.iv_left_back);
	}

	
	@Override
	protected void initEvents() {
		presenter = new com.dalvario.modules.licai.lcMain.presenter.HavingCommentsPresenter(this);
		// May be null when the extra is missing; every use below is guarded by a null check except
		// in onClick's ll_zqshow case, which has its own.
		entity = getIntent().getParcelableExtra("entity");
		entryIndex = getIntent().getIntExtra("index", 0);
		// Index 1 reads assets, profits and accrualEndDate; index 2 reads amount, outPutMonery,
		// endTime and rate instead.
		if (entryIndex == 1) {
			if (entity!=null) {
				titleView.setText(entity.productName);
		    	endTimeView.setText(entity.accrualEndDate);
		    	profitView.setText(entity.profits+"元");
		    	amountView.setText(entity.assets+"元");
		    	productNameView.setText(entity.productName);
		    	// Total is the float sum of two string fields, e.g. assets "1000" and profits
		    	// "25.5" give "1025.5元"; a non-numeric string makes Float.valueOf throw
		    	// NumberFormatException.
		    	totalView.setText((Float.valueOf(entity.assets)+Float.valueOf(entity.profits))+"元");
		    	// For this index, onClick's code comes from repossesseType, while the label test
		    	// below reads entity.continueStatus.
		    	continueStatus = entity.repossesseType;
		    	if ("A01".equals(entity.continueStatus)) {
		    		expiryHandlingText.setText("到期取出本金和收益");
				}
			}
			dealLayout.setOnClickListener(this);
			if (entity != null) {
				// Detail request needs the entity's id, so it is skipped when no entity was
				// passed.
				presenter.requestDetail(entity.id);
			}
		}else if (entryIndex == 2) {
			if (entity != null) {
				// Maps each code to its label; any other code keeps the label from the layout.
				if ("A01".equals(entity.continueStatus)) {
					expiryHandlingText.setText("到期取出本金和收益");
				}else if ("B01".equals(entity.continueStatus)) {
					expiryHandlingText.setText("到期本金续投，取出收益");
				}else if ("B02".equals(entity.continueStatus)) {
					expiryHandlingText.setText("到期本息续投，取出本金");
				}else if ("B03".equals(entity.continueStatus)) {
					expiryHandlingText.setText("到期取出本金和收益");
				} 
				titleView.setText(entity.productName);
				endTimeView.setText(entity.endTime);
				profitView.setText(entity.outPutMonery+"元");
				amountView.setText(entity.amount+"元");
				productNameView.setText(entity.productName);
				rateView.setText(entity.rate);
				totalView.setText((Float.valueOf(entity.amount)+Float.valueOf(entity.outPutMonery))+"元");
				continueStatus = entity.continueStatus;
				
			}
		}
		
		// These listeners are attached whatever the index, unlike dealLayout, which only index 1
		// attaches here.
		zqShowLayout.setOnClickListener(this);
		
		btnExpiryRenew.setOnClickListener(this);
		btnInterestRenew.setOnClickListener(this);
		btnPrincipalRenew.setOnClickListener(this);
		backView.setOnClickListener(this);
		contractLayout.setOnClickListener(this);
		
	}
	
/**
 * ll_showbtn_dqcl 点击后展开或收起到期处理按钮
 * 点击续投和赎回按钮,分别设置相应的续投类型,需要时弹出确认框
 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_showbtn_dqcl:
			// Code A01 blocks the options: a tip is shown and the buttons stay as they are.
			if (continueStatus.equals("A01")) {
    			showTip("该产品暂不支持续投");
			}else {
				if (!buttonsExpanded) {
					buttonsExpanded=true;
					btnExpiryRenew.setVisibility(View.VISIBLE);
					btnInterestRenew.setVisibility(View.VISIBLE);
					btnPrincipalRenew.setVisibility(View.VISIBLE);
				}else {
					buttonsExpanded=false;
					btnExpiryRenew.setVisibility(View.GONE);
					btnInterestRenew.setVisibility(View.GONE);
					btnPrincipalRenew.setVisibility(View.GONE);
				}
			}
			break;
        case R.id.btn_daoqishuhui:
        	// Every option case follows the same pattern: set the code, give its own button the
        	// pressed background and orange text, reset the other two, then update the flags. The
        	// code and highlight change before any dialog appears.
        	continueStatus = "B03";
        	btnExpiryRenew.setBackgroundResource(R.drawable.lc_button_press);
        	btnInterestRenew.setBackgroundResource(R.drawable.lc_button_nopress);
        	btnPrincipalRenew.setBackgroundResource(R.drawable.lc_button_nopress);
        	btnExpiryRenew.setTextColor(getResources().getColor(R.color.lc_top_orage));
        	btnInterestRenew.setTextColor(getResources().getColor(R.color.black));
        	btnPrincipalRenew.setTextColor(getResources().getColor(R.color.black));
		    // Expiry prompts only when a renew option was chosen last, since only the B01 and B02
		    // cases set expiryFlag false.
		    if (!expiryFlag) {
		    	showConfirmDialog();
			    expiryFlag=true;
			}
		    principalFlag=true;
	     	interestFlag=true;
	     	expiryHandlingText.setText("到期取出本金和收益");
			break;
        case R.id.btn_benjinxutou:
        	continueStatus = "B01";
        	btnExpiryRenew.setBackgroundResource(R.drawable.lc_button_nopress);
        	btnInterestRenew.setBackgroundResource(R.drawable.lc_button_nopress);
        	btnPrincipalRenew.setBackgroundResource(R.drawable.lc_button_press);
        	btnExpiryRenew.setTextColor(getResources().getColor(R.color.black));
        	btnInterestRenew.setTextColor(getResources().getColor(R.color.black));
        	btnPrincipalRenew.setTextColor(getResources().getColor(R.color.lc_top_orage));
        	// First principal tap prompts, repeated taps do not, until another option resets
        	// principalFlag to true.
        	if (principalFlag) {
				showConfirmDialog();
				principalFlag=false;
			}
        	interestFlag=true;
	     	expiryFlag=false;
	     	expiryHandlingText.setText("到期本金续投，取出收益");
			break;
		case R.id.btn_benxixutou:
			continueStatus = "B02";
			btnExpiryRenew.setBackgroundResource(R.drawable.lc_button_nopress);
			btnInterestRenew.setBackgroundResource(R.drawable.lc_button_press);
			btnPrincipalRenew.setBackgroundResource(R.drawable.lc_button_nopress);
			btnExpiryRenew.setTextColor(getResources().getColor(R.color.black));
			btnInterestRenew.setTextColor(getResources().getColor(R.color.lc_top_orage));
			btnPrincipalRenew.setTextColor(getResources().getColor(R.color.black));
			if (interestFlag) {
		    	showConfirmDialog();
			    interestFlag=false;
			}
			principalFlag=true;
	     	expiryFlag=false;
	     	expiryHandlingText.setText("到期本息续投，取出本金");
			break;
		case R.id.ll_zqshow:
			MobclickAgent.onEvent(this, "cy_zqzs");
			if (entity != null) {
				// ZqShowActivity reads this value from the "orderNumber" extra; without an entity
				// the tap does nothing beyond the analytics event.
				startActivityWithExtra(ZqShowActivity.class, "orderNumber", entity.orderNumber);//有参数新建页面方式名，参数名和值
			}
			break;
		case R.id.ll_having_hetong:
			MobclickAgent.onEvent(this, "cy_htzz");
			// Opens the contract page in TextWebActivity with its title, AgreementUrls.contractUrl
			// and a "fromWhere" marker.
			Intent intent = new Intent();
			intent.putExtra("topTitle", "合同展示");
			intent.setClass(context, TextWebActivity.class);
			intent.putExtra("loadurl", AgreementUrls.contractUrl);
			intent.putExtra("fromWhere", "XieYi");
			startActivity(intent);
			break;
		case R.id.iv_left_back:
		    finish();
			break;
		default:
			break;
		}
	}
		private void showConfirmDialog() {
		      // Shared by the three option cases; ChangeTypeConfirmListener gets this activity as
		      // its argument.
		      showAlertDialog("确认修改到期处理方式?",false,new ChangeTypeConfirmListener(this));
		}

	@Override
	public void showMessage(String message) {
		showToast(message);
		
	}

	@Override
	public void handleUpdateResult(MineMoneyEntity result) {
		// Return code 0 counts as success and sets "lcreddot" to 1, which SysMessageActivity
		// clears to 0 when opened; any other code shows returnMessage as a tip.
		if (result.returnCode==0) {
			showToast("更换成功");
			BaseApp.userInfo.setValue("lcreddot",1);
		}else {
			showTip(result.returnMessage);
		}
	}
	

	@Override
	public void showError(String error) {
		showErrorMessage(error);
	}
}
