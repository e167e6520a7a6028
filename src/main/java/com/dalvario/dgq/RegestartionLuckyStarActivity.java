/*
 * Shows one of two ranking lists, chosen by the "ranktype" intent extra; the list can only be
 * refreshed from the top. onCreate sets the title, the adapter's mode and the list type, then
 * calls loadList to attach a refresh listener. On a refresh, requestList asks for that list for
 * the current user. Its success callback passes the response to handleResult, which clears on
 * refresh, parses into rankItems and reports the size, then notifies the adapter.
 */
package com.dalvario.dgq;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.base.BaseActivity;
import com.dalvario.base.BaseApp;
import com.dalvario.dgq.adapter.RankListAdapter;
import com.dalvario.dgq.data.parse.ListFilter;
import com.dalvario.dgq.entity.RankItem;
import com.dalvario.dgq.entity.enums.ALVRefreshMode;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.entity.enums.RegistrationEnums;
import com.dalvario.dgq.view.AutoListView;
import com.dalvario.dgq.view.AutoListView.OnRefreshListener;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

public class RegestartionLuckyStarActivity extends BaseActivity implements
		View.OnClickListener {

	private AutoListView listView;
	private ListFilter listFilter;
	private List<RankItem> rankItems;
	private RankListAdapter rankAdapter;
	private TextView titleText;
	private Button backButton;
	/**
	 * Set to -1 when the extra is missing; any value other than 0, including -1, selects the
	 * check-in list.
	 */
	private int rankType;
	/**
	 * page is set to 0 on refresh and is not part of either request; totalPages is filled only
	 * from check-in responses.
	 */
	int page, totalPages;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_lucky_star);
		backButton = (Button) findViewById(R.id.btn_back);
		titleText = (TextView) findViewById(R.id.tv_back);
		listView = (AutoListView) findViewById(R.id.alv_registration_new_list_one);
		listView.setRefreshMode(ALVRefreshMode.HEAD);
		listFilter = new ListFilter();
		rankItems = new ArrayList<RankItem>();
		rankType = getIntent().getIntExtra("ranktype", -1);
		if (rankType == 0) {// 每日幸运榜
			titleText.setText("每日幸运榜");
			rankAdapter = new RankListAdapter(context, listView, rankItems, 2);
			loadList(RegistrationEnums.regafter, listView, rankAdapter,
					rankItems);
		} else {
			rankAdapter = new RankListAdapter(context, listView, rankItems, 1);
			titleText.setText("签到达人榜");
			loadList(RegistrationEnums.regbefore, listView, rankAdapter,
					rankItems);
		}
		backButton.setOnClickListener(this);
	}

	/**
	 * The view, adapter and list are parameters, so the same wiring serves either rank type; no
	 * load listener is attached.
	 */
	private void loadList(final RegistrationEnums type,
			final AutoListView listView, final RankListAdapter adapter,
			final List<RankItem> rankItems) {
		listView.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				requestList(type, ListenerType.onRefresh, listView, adapter,
						rankItems);
			}
		});

		listView.startRefresh();
		listView.setAdapter(adapter);
	}

	private void requestList(final RegistrationEnums type,
			final ListenerType listenerType, final AutoListView listView,
			final RankListAdapter adapter, final List<RankItem> rankItems) {
		if (listenerType == ListenerType.onRefresh) {
			page = 0;
		}
		// regbefore asks for the check-in rank and any other type for the lucky rank; both
		// requests use the current user's id.
		String url = type == RegistrationEnums.regbefore ? requestParams
				.getCheckInRank(BaseApp.userBaseInfos.userId) : requestParams
				.getLuckyRank(BaseApp.userBaseInfos.userId);
		requestManager.request(url, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				handleResult(type, listView, rankItems, listenerType,
						arg0.result);
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
			}
		});
	}

	/**
	 * The parameter named onRefresh holds the listener type. setLastPageSize receives the size of
	 * the list the parser returns. Example: after a refresh clears rankItems and 10 rows are
	 * parsed into it, that size is 10.
	 */
	protected final void handleResult(RegistrationEnums type,
			AutoListView listView, List<RankItem> rankItems,
			ListenerType onRefresh, Object result) {
		if (onRefresh == ListenerType.onRefresh) {
			rankItems.clear();
		}
		List<RankItem> items = null;
		if (type == RegistrationEnums.regbefore) {
			items = listFilter.parseCheckInRank(rankItems, result);
			// Only the check-in response is read for the total; lucky-rank responses leave
			// totalPages unchanged.
			totalPages = ListFilter.parseInfo(result).total;
		} else {
			items = listFilter.parseLuckyRank(rankItems, result);
		}
		listView.setLastPageSize(items.size());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			RegestartionLuckyStarActivity.this.finish();
			break;
		default:
			break;
		}
	}

}
