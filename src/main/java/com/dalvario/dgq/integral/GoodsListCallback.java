/*
 * Fills the goods detail screen from a successful reply. It parses the goods object taken from the
 * reply's data and copies its fields into the activity's goodsInfo. It adds one GoodsItem per
 * image url to the list it was given and updates the stored coin balance when the reply carries
 * one. Views are set only after all parsing succeeds; an error reply shows its msg in a toast.
 */
package com.dalvario.dgq.integral;

import android.widget.Toast;

import com.dalvario.base.BaseApp;
import com.dalvario.dgq.data.parser.ListMerger;
import com.dalvario.dgq.entity.GoodsItem;
import com.dalvario.dgq.httpclient.HttpCallback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * 商品详情的结果：名称、金币数、期限、说明和图片显示到页面上，金币余额（balance）也记到当前用户
 */
class GoodsListCallback extends HttpCallback {
	private final MineCoinCentActivity activity;
	private final List<GoodsItem> list;

	GoodsListCallback(MineCoinCentActivity activity, List<GoodsItem> list) {
		this.activity = activity;
		this.list = list;
	}

	@Override
	public void onResponse(int status, String msg, Object data) {
		try {
			// The value from ListMerger.dataOf is turned into text and parsed. If that fails, the
			// catch returns before any view is changed.
			JSONObject goods = new JSONObject(String.valueOf(ListMerger.dataOf(data)));
			activity.goodsInfo.goodsId = goods.optInt("goodsId");
			activity.goodsInfo.name = goods.optString("name");
			activity.goodsInfo.price = goods.optInt("price");
			activity.goodsInfo.date = goods.optString("date");
			activity.goodsInfo.desc = goods.optString("desc");
			JSONArray images = goods.optJSONArray("images");
			// The null check sits in the loop condition, so a reply without an images array adds
			// nothing.
			for (int i = 0; images != null && i < images.length(); i++) {
				GoodsItem item = new GoodsItem();
				item.imageUrl = images.optString(i);
				list.add(item);
			}
			// The balance is stored and persisted only when the key is present and appConfig
			// exists; otherwise the earlier payPoints value is kept.
			if (BaseApp.appConfig != null && goods.has("balance")) {
				BaseApp.appConfig.payPoints = goods.optInt("balance");
				BaseApp.appConfig.saveUserField("payPoints", BaseApp.appConfig.payPoints);
			}
		} catch (Exception e) {
			// Any parse failure leaves the views unchanged and shows no message, though fields and
			// images read before the failure stay set.
			return;
		}
		activity.goodsNameText.setText(activity.goodsInfo.name);
		activity.goodsMoneyText.setText(activity.goodsInfo.price + "金币");
		activity.dateText.setText(activity.goodsInfo.date);
		activity.descText.setText(activity.goodsInfo.desc);
		// Shows 0 when appConfig is null.
		activity.balanceText.setText("您的金币余额：" + (BaseApp.appConfig == null ? 0 : BaseApp.appConfig.payPoints));
		// A new adapter is built over the list each time. The list is only added to here, never
		// cleared.
		activity.pagerContainer.getViewPager().setAdapter(activity.new GoodsPagerAdapter(list));
	}

	@Override
	public void onError(int status, String msg, Object data) {
		Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
	}
}
