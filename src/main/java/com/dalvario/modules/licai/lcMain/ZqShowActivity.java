/*
 * Shows the claims for one order, taken from the "orderNumber" extra, in a list with a header row
 * and refresh disabled. initEvents shows a progress dialog, builds the adapter over entities and
 * asks ZqShowPresenter for the data. showEntities or showError closes the dialog. getEntities,
 * showEntities and refreshList are the ZqShowView methods for reading the list, switching between
 * the list and the empty layout, and redrawing.
 */
package com.dalvario.modules.licai.lcMain;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.entity.enums.ALVRefreshMode;
import com.dalvario.dgq.view.AutoListView;
import com.dalvario.modules.licai.lcMain.Model.ZqShowEntity;
import com.dalvario.modules.licai.lcMain.adapter.ZqShowAdapter;
import com.dalvario.modules.licai.lcMain.view.ZqShowView;

import java.util.ArrayList;
import java.util.List;

public class ZqShowActivity extends CustomBaseActivity implements
		View.OnClickListener, ZqShowView {
	
    private TextView titleView;
    private LinearLayout emptyLayout;
    private Button confirmButton;
    private ImageView backView;
    private View headerView;
    private ZqShowAdapter adapter;
    private AutoListView listView;
    private com.dalvario.modules.licai.lcMain.presenter.ZqShowPresenter presenter;
    private List<ZqShowEntity> entities = new ArrayList<ZqShowEntity>();
	
	@Override
	protected int getLayoutID() {
		return R.layout.activity_zqshow_layout;
	}

	@Override
	protected void initViews() {
		titleView = (TextView) findViewById(R.id.tv_center_txt);
		listView = (AutoListView) findViewById(R.id.alv_zqshow_list);
		emptyLayout = (LinearLayout) findViewById(R.id.ll_zq_is_pp);
		confirmButton = (Button) findViewById(R.id.btn_zq_sure);
		backView = (ImageView) findViewById(R.id.iv_left_back);
		// Inflated with no parent so it can be added as the list header in initEvents.
		headerView = this.getLayoutInflater().inflate(
				R.layout.ll_head_zqshow_item, null);
	}

	@Override
	protected void initEvents() {
		// The dialog stays up until showEntities or showError dismisses it.
		showProgressDialog(false);
		presenter = new com.dalvario.modules.licai.lcMain.presenter.ZqShowPresenter(this);

		titleView.setText("玖富债权展示");
		listView.setRefreshMode(ALVRefreshMode.DISABLE);
		// The header is added before the adapter is set, so it sits above every claim row.
		listView.addHeaderView(headerView);
		adapter = new ZqShowAdapter(context, entities);
		listView.setAdapter(adapter);

		String orderNumber = getIntent().getStringExtra("orderNumber");
		// A missing extra gives null, which is passed to the presenter unchanged.
		presenter.requestZqShow(orderNumber);

		confirmButton.setOnClickListener(this);
		backView.setOnClickListener(this);

	}

// 确定和返回按钮都关闭页面
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_zq_sure: // 确定按钮
			finish();
			break;
		case R.id.iv_left_back: // 返回按钮
           finish();
			break;

		default:
			break;
		}
	}

	@Override
	public List<ZqShowEntity> getEntities() {
		return entities;
	}

	@Override
	public void showEntities(List<ZqShowEntity> list) {
		dismissProgressDialog();
		// Replaces the field only; the adapter keeps the list given at construction, and
		// refreshList just calls notifyDataSetChanged.
		this.entities = list;
		// An empty result hides the list and shows ll_zq_is_pp instead.
		if (list.size()==0) {
			listView.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.VISIBLE);
		}else {
			listView.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void refreshList() {
		adapter.notifyDataSetChanged();
	}

	@Override
	public void showError(String message) {
		dismissProgressDialog();
		showToast(message);
	}
}
