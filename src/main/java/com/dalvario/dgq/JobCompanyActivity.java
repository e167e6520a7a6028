/*
 * Shows one company as two tabs, a position list and a company-profile list, and both lists carry
 * the same header view. initData reads the company fields from the Intent and fills the header
 * background with a blurred copy of the company image. It then sends two requests, and their
 * callbacks fill the lists that the two adapters share. A type of 1 or 2 fetches a single
 * recommended job, and any other value fetches a page of the company's job list. A scroll listener
 * shows a fixed top navigation once the header's company block leaves the screen, and guide
 * overlays show or hide by result count and flags kept in sp.
 */
package com.dalvario.dgq;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.base.BaseActivity;
import com.dalvario.dgq.entity.JobCompanyData;
import com.dalvario.dgq.entity.JobCompanyDetail;
import com.dalvario.dgq.entity.JobRecommandMan;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.entity.enums.OpType;
import com.dalvario.dgq.http.ApiParams;
import com.dalvario.dgq.http.HttpResponse;
import com.dalvario.dgq.httpclient.JsonParser;
import com.dalvario.dgq.http.RequestSender;
import com.dalvario.dgq.view.AutoListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class JobCompanyActivity extends BaseActivity implements View.OnClickListener{
	private int companyId;
	private int positionId;
	private int recommenderId;
	/**
	 * A value of 1 or 2 selects the recommended-job request in initData and the single-company
	 * parsing in handleCompanyData; any other value uses the company job list path.
	 */
	int type;
	private String companyName;
	private String salary;//薪水
	private String fullCompanyName;

	private TextView titleView;
	private Button backButton;
	TextView topCompanyName;
	/**
	 * Inflated once without a parent and added as the header of both positionList and
	 * companyDataList.
	 */
	private View headView;
	private TextView companyNameText;
	private TextView wageText;
	public RelativeLayout yd1Layout;
	public ImageView yd1Image;
	public ImageView yd2Image;
	ImageView blurBackground;
	private RelativeLayout tab1Layout;
	private TextView tab1Text;
	private ImageView tab1Image;
	private RelativeLayout tab2Layout;
	private TextView tab2Text;
	private ImageView tab2Image;
	private LinearLayout navigationLayout;

	/**
	 * These are looked up on the activity while headView is still detached, so they resolve to the
	 * activity layout's own views that use the header tabs' ids, not to the header's views.
	 */
	private RelativeLayout topTab1Layout;
	private TextView topTab1Text;
	private ImageView topTab1Image;
	private RelativeLayout topTab2Layout;
	private TextView topTab2Text;
	private ImageView topTab2Image;
	LinearLayout companyHeadLayout;
	LinearLayout topNavLayout;
	private AutoListView companyDataList;
	AutoListView positionList;
	
	List<JobCompanyData> companies;
	com.dalvario.dgq.adapter.JobPositionAdapter positionAdapter;
	List<JobCompanyDetail> details;
	com.dalvario.dgq.adapter.CompanyDetailAdapter detailAdapter;
	private com.dalvario.dgq.data.parser.JobInfoParser parser;
	private String companyImage;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jjb_job_company);
		initViews();
		initData();
	}

	@Override
	protected final void initViews() {
		titleView = (TextView) findViewById(R.id.tv_back);
		backButton = (Button) findViewById(R.id.btn_back);
		topCompanyName = (TextView) findViewById(R.id.tv_company_name_top);
		positionList = (AutoListView)findViewById(R.id.al_job_position_list);
		companyDataList = (AutoListView)findViewById(R.id.al_job_company_data);
		headView = View.inflate(this, R.layout.job_company_head, null);
		companyNameText = (TextView)headView.findViewById(R.id.tv_job_company_name);
		wageText = (TextView)headView.findViewById(R.id.tv_wage);
		blurBackground = (ImageView)headView.findViewById(R.id.iv_mohu_bg);
		yd1Layout = (RelativeLayout)findViewById(R.id.rl_job_company_yd1);
		yd1Image = (ImageView)findViewById(R.id.iv_job_company_yd1);
		yd2Image = (ImageView)findViewById(R.id.iv_job_company_yd2);
		tab1Layout = (RelativeLayout)headView.findViewById(R.id.rl_job_company_tab1);
		tab1Text = (TextView)headView.findViewById(R.id.tv_job_company_tab1);
		tab1Image = (ImageView)headView.findViewById(R.id.iv_job_company_tab1);
		tab2Layout = (RelativeLayout)headView.findViewById(R.id.rl_job_company_tab2);
		tab2Text = (TextView)headView.findViewById(R.id.tv_job_company_tab2);
		tab2Image = (ImageView)headView.findViewById(R.id.iv_job_company_tab2);
		navigationLayout = (LinearLayout)headView.findViewById(R.id.ll_job_company_navigation);
		
		navigationLayout.setVisibility(View.VISIBLE);
		companyHeadLayout = (LinearLayout)headView.findViewById(R.id.ll_company_head);
//		头部导航栏处于屏幕外后要显示已经固话的头部
		topNavLayout = (LinearLayout)this.findViewById(R.id.ll_job_company_top_navigation);
		topTab1Layout = (RelativeLayout)findViewById(R.id.rl_job_company_tab1);
		topTab1Text = (TextView)findViewById(R.id.tv_job_company_tab1);
		topTab1Image = (ImageView)findViewById(R.id.iv_job_company_tab1);
		topTab2Layout = (RelativeLayout)findViewById(R.id.rl_job_company_tab2);
		topTab2Text = (TextView)findViewById(R.id.tv_job_company_tab2);
		topTab2Image = (ImageView)findViewById(R.id.iv_job_company_tab2);
	}

	@Override
	protected final void initData() {
		companies = new ArrayList<JobCompanyData>();
		details = new ArrayList<JobCompanyDetail>();
		parser = new com.dalvario.dgq.data.parser.JobInfoParser();
		type = getIntent().getIntExtra("type",0);
		companyId = getIntent().getIntExtra("id", 0);
		positionId = getIntent().getIntExtra("position_id",0);
		recommenderId = getIntent().getIntExtra("recommender_id",0);
		companyName = getIntent().getStringExtra("company");
		salary = getIntent().getStringExtra("salary");
		fullCompanyName = getIntent().getStringExtra("companyFull");
		companyImage = getIntent().getStringExtra("companyImage");
		topCompanyName.setText(companyName);
		companyNameText.setText(companyName);
		wageText.setText(salary);
		// A non-empty URL is loaded asynchronously and blurred when it completes; a failed or
		// cancelled load leaves the background as it is. A null or empty URL uses the bundled
		// drawable at once.
		if (companyImage!= null && !companyImage.equals("")) {
			String url = companyImage;
			ImageLoader.getInstance().loadImage(url,new ImageLoadingListener() {
				
				@Override
				public void onLoadingStarted(String imageUri, View view) {}
				
				@Override
				public void onLoadingFailed(String imageUri, View view,FailReason failReason) {}
				
				@Override
				public void onLoadingComplete(String imageUri,View view, Bitmap loadedImage) {
					blurBitmap(loadedImage);
				}
				
				@Override
				public void onLoadingCancelled(String imageUri, View view) {}
			});
		}
		else {
			blurBackground.setImageBitmap(com.dalvario.dgq.util.BitmapUtil.toBitmap(getResources().getDrawable(R.drawable.ad_lunbo)));
		}
		
		positionAdapter = new com.dalvario.dgq.adapter.JobPositionAdapter(context,positionList,companies,type);
		positionAdapter.companyName = companyName;
		positionAdapter.companyFullName = fullCompanyName;
		positionAdapter.salary = salary;
		positionAdapter.companyImage = companyImage;
		positionList.addHeaderView(headView);
		positionList.setSelection(-1);
		final ListenerType pullType =  ListenerType.onRefresh;
		// The onRefresh page id is read directly, with no setPageID call beforehand in this class.
		int pageID = positionList.pageInfo.getPageID(pullType);
		// Types 1 and 2 send recommenderId and positionId, and every other type sends the page id
		// and companyId. This class sets no refresh or load listener on positionList, so this is
		// the only position request it makes.
		RequestSender.send(type != 1 && type != 2 ? ApiParams.companyJobList(pageID, companyId) : ApiParams.recommendedJob(recommenderId, positionId), new HttpResponse() {
			public void handleMessage(Object rs) {
				handleCompanyData(pullType, rs);
			}
		});
		// The listener must be set before setAdapter runs, and companyHeadLayout must have been
		// found in initViews, because onScroll reads its height.
		setScrollListener(positionList);
		positionList.setAdapter(positionAdapter);
		positionList.startRefresh();
		//企业资料
		detailAdapter = new com.dalvario.dgq.adapter.CompanyDetailAdapter(context,details);
		// The same header is added here too, so both tabs show it; onClick keeps only one list
		// visible at a time.
		companyDataList.addHeaderView(headView);
		// The profile request uses only companyId and runs whatever the type is.
		RequestSender.send(ApiParams.companyDetail(companyId), new HttpResponse() {
			public void handleMessage(Object rs) {
				handleDetailData(rs);
			}
		});
		setScrollListener(companyDataList);
		companyDataList.setAdapter(detailAdapter);

		backButton.setOnClickListener(this);
		tab1Layout.setOnClickListener(this);
		tab2Layout.setOnClickListener(this);
		tab1Text.setOnClickListener(this);
		tab2Text.setOnClickListener(this);
		topTab1Layout.setOnClickListener(this);
		topTab2Layout.setOnClickListener(this);
		topTab1Text.setOnClickListener(this);
		topTab2Text.setOnClickListener(this);
		yd1Layout.setOnClickListener(this);
		yd2Image.setOnClickListener(this);
	}

	private void setScrollListener(AutoListView listView){
		listView.set_OnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
				// This is the header row only when firstVisibleItem is 0, which the condition
				// below checks first.
				View first = view.getChildAt(0);
				// The top navigation stays hidden while part of the company block is still on
				// screen. With a header top of -150 and a block height of 200 the sum is 50, so it
				// stays hidden; at -250 the sum is -50 and it shows.
				if (firstVisibleItem == 0 && first != null && first.getTop() + companyHeadLayout.getHeight() > 0) {
					topNavLayout.setVisibility(View.GONE);
				}
				else {
					topNavLayout.setVisibility(View.VISIBLE);
				}
			}
			});
	}

	//缩小后做3x3高斯模糊，作为头部背景
	private Bitmap blurBitmap(Bitmap bitmap) {
		// The 3x3 weights add up to 16, which is why each channel sum is divided by 16 below.
		int[] kernel = {1, 2, 1, 2, 4, 2, 1, 2, 1};
		// If the copy is null the method returns null and leaves the background untouched.
		Bitmap source = com.dalvario.dgq.util.BitmapUtil.copy(bitmap);
		Bitmap blurred;
		if (source != null) {
			Matrix matrix = new Matrix();
			// The image is shrunk to 2% first so the blur loop touches few pixels; a 1000x500
			// image becomes about 20x10.
			matrix.postScale(0.02F, 0.02F);
			Bitmap small = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
			int width = small.getWidth();
			int height = small.getHeight();
			blurred = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
			int[] pixels = new int[width * height];
			small.getPixels(pixels, 0, width, 0, 0, width, height);
			// Only interior pixels are blurred, so the outer rows and columns keep their shrunk
			// colours. If the width or height is under 3, the loops do not run and nothing is
			// blurred.
			int lastRow = height - 1;
			for (int y = 1; y < lastRow; y++) {
				int lastColumn = width - 1;
				for (int x = 1; x < lastColumn; x++) {
					int green = 0;
					int index = 0;
					int red = 0;
					int blue = 0;
					for (int dy = -1; dy <= 1; dy++) {
						int dx = -1;
						while (dx <= 1) {
							// index runs from 0 to 8 in row-major order across the 3x3
							// neighbourhood, so it lines up with the kernel entries.
							int pixel = pixels[(y + dy) * width + x + dx];
							red = kernel[index] * Color.red(pixel) + red;
							green = kernel[index] * Color.green(pixel) + green;
							blue = kernel[index] * Color.blue(pixel) + blue;
							dx++;
							index++;
						}
					}
					// With every neighbour's red at 100, the weighted sum is 16*100=1600 and
					// 1600/16 gives back 100; the clamp then keeps each channel within 0..255.
					int newRed = red / 16;
					int newGreen = green / 16;
					int newBlue = blue / 16;
					// Alpha is fixed at 255 because the RGB_565 target has no alpha channel.
					pixels[y * width + x] = Color.argb(255, Math.min(255, Math.max(0, newRed)),
							Math.min(255, Math.max(0, newGreen)), Math.min(255, Math.max(0, newBlue)));
				}
			}
			blurred.setPixels(pixels, 0, width, 0, 0, width, height);
			Matrix scaleUp = new Matrix();
			scaleUp.postScale(16.0F, 16.0F);
			Bitmap.createBitmap(blurred, 0, 0, blurred.getWidth(), blurred.getHeight(), scaleUp, true);
			// The small blurred bitmap is what becomes the background drawable.
			Drawable drawable = com.dalvario.dgq.util.BitmapUtil.toDrawable(blurred);
			blurBackground.setBackgroundDrawable(drawable);
		} else {
			blurred = null;
		}
		return blurred;
	}

	// 请求回调后执行
	private void handleCompanyData(ListenerType pullType, Object rs) {
		JsonParser.getInt(rs, "endMark");
		// A refresh starts from an empty list; this is the only pull type this class sends.
		if (pullType.equals(ListenerType.onRefresh)) {
			companies.clear();
		}
		if (type != 1 && type != 2) {
			// The returned list replaces the field; the parser receives the current list.
			companies = com.dalvario.dgq.data.parser.JobInfoParser.parseCompanyList(companies, rs);
			if (companies.size() > 0) {
				for (int i = 0; i < companies.size(); i++) {
					//首页只显示前5个推荐人
					if (companies.get(i).recommenderList.size() > 5) {
						for (int j = 0; j < 5; j++) {
							companies.get(i).recommenderListindex.add(companies.get(i).recommenderList.get(j));
						}
					} else {
						companies.get(i).recommenderListindex = companies.get(i).recommenderList;
					}
				}
			}
			// The first guide appears only for exactly one result and only while the flag has not
			// been set to false, since the default is true. The list jumps to its last row and the
			// transcript mode keeps it scrolled to the bottom.
			if (companies.size() == 1 && sp.getBoolean("job_company_yd_one", true)) {
				dgq_mgr.onEvent("285", OpType.onClick);
				positionList.setSelection(positionAdapter.getCount() - 1);
				positionList.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
				yd1Layout.setVisibility(View.VISIBLE);
			} else {
				dgq_mgr.onEvent("286", OpType.onClick);
				yd1Layout.setVisibility(View.GONE);
			}
			// The second guide needs more than one result and its own unset flag.
			if (companies.size() > 1 && sp.getBoolean("job_company_yd_two", true)) {
				yd2Image.setVisibility(View.VISIBLE);
			} else {
				yd2Image.setVisibility(View.GONE);
			}
		} else {
			// For types 1 and 2, the company and its recommender are parsed from the same
			// response. The recommender is attached only when both are non-null, and a null
			// company adds nothing.
			JobCompanyData company = com.dalvario.dgq.data.parser.JobInfoParser.parseCompany(new JobCompanyData(), rs);
			JobRecommandMan recommender = com.dalvario.dgq.data.parser.JobInfoParser.parseRecommender(new JobRecommandMan(), rs);
			if (company != null && recommender != null) {
				company.jRecommandMan = recommender;
			}
			if (company != null) {
				companies.add(company);
			}
		}
		positionAdapter.notifyDataSetChanged();
	}
	//请求公司资料
	private void handleDetailData(Object rs){
		// The profile list holds at most one entry, and clearing it first means each response
		// replaces the previous one.
		JobCompanyDetail detail = com.dalvario.dgq.data.parser.JobInfoParser.parseDetail(new JobCompanyDetail(), rs);
		details.clear();
		if (detail != null) {
			details.add(detail);
		}
		detailAdapter.notifyDataSetChanged();
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_back:
			finish();
			break;
		// Both the tab container and its text share this branch, and the top tabs use the same
		// ids, so a click on either copy lands here. Both tab sets are restyled together so they
		// match, with the selected tab getting the darker text and its indicator image.
		case R.id.rl_job_company_tab1: case R.id.tv_job_company_tab1: 
			positionList.setVisibility(View.VISIBLE);
			companyDataList.setVisibility(View.GONE);
			tab1Image.setVisibility(View.VISIBLE);
			tab2Image.setVisibility(View.GONE);
			tab1Text.setTextColor(Color.parseColor("#444444"));
			tab2Text.setTextColor(Color.parseColor("#999999"));
			topTab1Image.setVisibility(View.VISIBLE);
			topTab2Image.setVisibility(View.GONE);
			topTab1Text.setTextColor(Color.parseColor("#444444"));
			topTab2Text.setTextColor(Color.parseColor("#999999"));
			break;
		case R.id.rl_job_company_tab2: case R.id.tv_job_company_tab2:
			dgq_mgr.onEvent("289", OpType.onClick);
			positionList.setVisibility(View.GONE);
			companyDataList.setVisibility(View.VISIBLE);
			tab1Image.setVisibility(View.GONE);
			tab2Image.setVisibility(View.VISIBLE);
			tab1Text.setTextColor(Color.parseColor("#999999"));
			tab2Text.setTextColor(Color.parseColor("#444444"));
			topTab1Image.setVisibility(View.GONE);
			topTab2Image.setVisibility(View.VISIBLE);
			topTab1Text.setTextColor(Color.parseColor("#999999"));
			topTab2Text.setTextColor(Color.parseColor("#444444"));
			break;
		case R.id.rl_job_company_yd1:
			// Writing false keeps handleCompanyData from showing this guide on later results.
			sp.putBoolean("job_company_yd_one", false);
			yd1Layout.setVisibility(View.GONE);
			break;
		case R.id.iv_job_company_yd2:
			sp.putBoolean("job_company_yd_two", false);
			yd2Image.setVisibility(View.GONE);
			break;
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The flag is written only for the back key, and the superclass still handles every key
		// afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			sp.putBoolean("job_chat_yd_job", false);
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
