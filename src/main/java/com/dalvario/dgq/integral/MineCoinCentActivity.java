package com.dalvario.dgq.integral;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.base.BaseApp;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.entity.GoodsInfo;
import com.dalvario.dgq.entity.GoodsItem;
import com.dalvario.dgq.logic.helper.ExchangeRequest;
import com.dalvario.dgq.image.ImageOptions;
import com.dalvario.dgq.view.PagerContainer;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the goods whose id arrives as the "goodsid" extra, and opens the address form when the
 * coin balance allows.
 */
public class MineCoinCentActivity extends BaseActivity implements OnClickListener {

	private ImageView backButton;//返回键
	private Button goldButton;//使用金币兑换按钮
	PagerContainer pagerContainer;//自定义的viewpager 封装类
	TextView goodsNameText;//商品名称
	TextView goodsMoneyText;//商品需要多少金币
	TextView dateText;
	TextView descText;
	WebView descWebView;//兑换商品详情的网页
	TextView balanceText;//您的金币余额
	ExchangeRequest exchangeRequest;
	GoodsInfo goodsInfo;//商品信息实体类

	int goodsId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_mine_coin_cent);
		backButton = (ImageView) findViewById(R.id.iv_mine_my_circle_back);
		goldButton = (Button) findViewById(R.id.btn_include_mine_top_gold);
		pagerContainer = (PagerContainer) findViewById(R.id.pager_container);
		goodsNameText = (TextView) findViewById(R.id.tv_dgq_mine_coin_cent_goods_name);
		goodsMoneyText = (TextView) findViewById(R.id.tv_dgq_mine_coin_cent_goods_money);
		dateText = (TextView) findViewById(R.id.tv_dgq_mine_coin_cent_date);
		descText = (TextView) findViewById(R.id.tv_dgq_mine_coin_cent_2);
		descWebView = (WebView) findViewById(R.id.wv_dgq_mine_coin_cent_desc);
		balanceText = (TextView) findViewById(R.id.tv_dgq_mine_coin_cent_balance);
		exchangeRequest = new ExchangeRequest();
		goodsInfo = new GoodsInfo();//初始化商品信息的实体类
		final List<GoodsItem> list = new ArrayList<GoodsItem>();//商品列表
		Intent intent = getIntent();//跳转中的数据
		// A missing extra gives 0, and the detail request is still sent with id 0.
		goodsId = intent.getIntExtra("goodsid", 0);//拿到商品的id
		String urlString = IntegralUrls.getGoodsDetailUrl(goodsId);//拿到商品详情的网络地址
		// The callback receives the same list instance created above.
		HttpHelper.request(urlString, new GoodsListCallback(this, list));//请求商品数据
		backButton.setOnClickListener(this);//点击事件
		goldButton.setOnClickListener(this);//点击事件
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_mine_my_circle_back://返回键
			this.finish();
			break;
		case R.id.btn_include_mine_top_gold://用金币兑换
			// The comparison is strict, so a balance equal to the price counts as too little. For
			// example, 100 coins for a 100-coin item shows the toast.
			if(com.dalvario.base.BaseApp.appConfig.coinCount>goodsInfo.price){//总金币数 大于 商品的金币价值 为真
				Intent intent = new Intent();
				intent.setClass(MineCoinCentActivity.this,MineInfoActivity.class);
				// Sends goodsInfo.goodsId, not the goodsId read from the intent.
				intent.putExtra("position", pagerContainer.getPosition());
				intent.putExtra("goods_id", goodsInfo.goodsId);
				startActivity(intent);
			}else{
				showShortToast("您的金币不足");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Builds one ImageView per goods item and loads its image through ImageLoader.
	 */
	final class GoodsPagerAdapter extends PagerAdapter {

		List<GoodsItem> items;//商品信息列表

		private GoodsPagerAdapter(List<GoodsItem> items) {
			this.items = items;
		}

		@Override
		public final int getCount() {
			return items.size();
		}

		@Override
		public final boolean isViewFromObject(View view, Object instantiatedItem) {
			// instantiateItem returns the page view itself, so identity is enough to match them.
			return view == instantiatedItem;
		}

		@Override
		public final Object instantiateItem(ViewGroup container, int position) {
			ImageView view = new ImageView(MineCoinCentActivity.this);
			ImageLoader.getInstance().displayImage(items.get(position).imageUrl, view, ImageOptions.getInstance(0).getDisplayOptions(), ImageOptions.getInstance(0).getLoadingListener());//将图片展示出来
			container.addView(view, 0);
			return view;
		}

		@Override
		public final void destroyItem(ViewGroup container, int position, Object object) {
			// Removes exactly the view that instantiateItem added and returned.
			container.removeView((View) object);
		}
	}
}
