/*
 * Shows one user's profile tab: emotion, signature, hometown and current location text, plus a
 * strip of up to five photos and one of up to five medals, with entries to the full photo wall,
 * all medals and the edit screen. newInstance packs the uid and EditorialEntity into the
 * arguments, initViews binds and sizes the views, and initEvents creates the API helpers and empty
 * lists. onActivityCreated reads the arguments, fills the text and builds adapters over showPhotos
 * and displayMedals, then asks the CenterDataPresenter for photos and medals. The CenterDataView
 * callbacks setPhotos and setMedals refill those same list objects in place. Returning from the
 * photo wall reloads the photos, and updateInfo refreshes the text from a new entity.
 */
package com.dalvario.dgq.personalcenter.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.base.BaseApp;
import com.dalvario.base.CustomBaseBiz;
import com.dalvario.dgq.base.DeviceInfo;
import com.dalvario.dgq.bigphoto.PhotoWallActivity;
import com.dalvario.dgq.entity.EditorialEntity;
import com.dalvario.dgq.entity.IntroduceCenterInfo;
import com.dalvario.dgq.entity.MedalData;
import com.dalvario.dgq.entity.enums.OpType;
import com.dalvario.dgq.dalvario.api.EditorialParser;
import com.dalvario.dgq.dalvario.api.MedalApi;
import com.dalvario.dgq.personalcenter.adapter.MedalAdapter;
import com.dalvario.dgq.personalcenter.adapter.MyPhotoAdapter;
import com.dalvario.dgq.personalcenter.presenter.CenterDataPresenter;
import com.dalvario.dgq.personalcenter.model.MyPhoto;
import com.dalvario.dgq.view.HorizontalListView;
import com.dalvario.medal.AllMedalActivity;
import com.dalvario.util.StringUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * Frag 个人中心---我的资料
 * 
 */
public class CenterMyDataFragment extends ScrollAbleFragment implements
		View.OnClickListener ,CenterDataView{
	private ScrollView scrollView;
	// API接口，当作工具类引用
	// 我的资料的Api
	private EditorialParser userInfoApi;
	// 勋章的Api
	private MedalApi medalApi;
	/**
	 * Both strips share one LayoutParams built in initViews, so they have the same height and
	 * margins.
	 */
	private HorizontalListView photoGrid, medalGrid;
	private TextView emotionView, signView, homeView, cityView;// 用于显示内容(情感，签名，来自，所在地)
	private TextView photoLabel, medalLabel, editLabel;
	// 照片墙，勋章墙，编辑入口
	private FrameLayout photoEntry, medalEntry, editEntry;
	// 编辑的实体，
	private EditorialEntity editorialEntity;
	// 照片墙容器，用于控制，没有照片的时候，整体消失
	private LinearLayout photoContainer;
	// 被查看者的id
	private int userId;
	// 接口实体对象列表，储存各个数据对象，便于使用
	private List<IntroduceCenterInfo> introduceInfos;
	/**
	 * allPhotos is handed to the presenter's loadPhotos; showPhotos is the list photoAdapter
	 * displays and never holds more than five entries.
	 */
	private List<MyPhoto> allPhotos, showPhotos;
	// 照片墙的adapter
	private MyPhotoAdapter photoAdapter;
	// 勋章的adapater
	private MedalAdapter medalAdapter;
	// 勋章list对象，储存勋章信息
	private List<MedalData> medalList,ungetMedals,displayMedals;


	@Override
	public View getScrollView() {
		return scrollView;
	}

	/**
	 * mvpBiz is later cast to CenterDataPresenter, which holds only because this returns
	 * createPresenter().
	 */
	@Override
	public CustomBaseBiz createBiz() {
		return createPresenter();
	}

	/**
	 * 创建该fragment，传入被查看者的编辑实体和uid
	 */
	public static CenterMyDataFragment newInstance(
			EditorialEntity editorialEntity, int userid) {
		// The "uid" and "EditorialEntity" keys must match the ones read back in onActivityCreated.
		Bundle bundle = new Bundle();
		bundle.putInt("uid", userid);
		
		bundle.putSerializable("EditorialEntity", editorialEntity);


		CenterMyDataFragment fragment = new CenterMyDataFragment();
		fragment.setArguments(bundle);
		return fragment;
	}



	@Override
	protected void initViews(View v) {

		scrollView = (ScrollView) v.findViewById(R.id.sc_data);

		photoGrid = (HorizontalListView) v.findViewById(R.id.center_data_photo);
		// Strip height is one fifth of the screen width minus 64 dp; e.g. a 1080 px screen where
		// dipToPx(64) gives 192 yields (1080 - 192) / 5 = 177 px after integer division.
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		int withPix = width - DeviceInfo.dipToPx(64);
		withPix = withPix / 5;
		android.widget.LinearLayout.LayoutParams param = new android.widget.LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, withPix);
		param.setMargins(DeviceInfo.dipToPx(16),
				DeviceInfo.dipToPx(12),
				DeviceInfo.dipToPx(16),
				DeviceInfo.dipToPx(12));

		photoGrid.setLayoutParams(param);
		medalGrid = (HorizontalListView) v.findViewById(R.id.center_data_zhang);
		medalGrid.setLayoutParams(param);
		photoLabel = (TextView) v.findViewById(R.id.tv_to_photo);
		medalLabel = (TextView) v.findViewById(R.id.tv_to_medal);
		editLabel = (TextView) v.findViewById(R.id.tv_to_edit_data);
		cityView = (TextView) v.findViewById(R.id.tv_city);
		homeView = (TextView) v.findViewById(R.id.tv_home);
		signView = (TextView) v.findViewById(R.id.tv_sign);
		emotionView = (TextView) v.findViewById(R.id.tv_emotion);
		photoEntry = (FrameLayout) v.findViewById(R.id.fl_to_photo);
		medalEntry = (FrameLayout) v.findViewById(R.id.fl_to_medal);
		editEntry = (FrameLayout) v.findViewById(R.id.to_edit_data);
		photoContainer = (LinearLayout) v.findViewById(R.id.ll_photo);
		photoEntry.setOnClickListener(this);

		// Tapping any photo opens the photo wall with request code 765, which onActivityResult
		// uses to reload the strip.
		photoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			@SensorsDataInstrumented
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent photoIntent = new Intent();
				photoIntent.setClass(getContext(), PhotoWallActivity.class);
				photoIntent.putExtra("uid", userId);
				startActivityForResult(photoIntent, 765);
				SensorsDataAutoTrackHelper.trackListView(arg0, arg1, arg2);
			}
		});

		medalEntry.setOnClickListener(this);

		// Any medal tap opens the full medal list for the same uid and expects no result.
		medalGrid
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					@SensorsDataInstrumented
					public void onItemClick(AdapterView<?> arg0, View arg1,
											int arg2, long arg3) {

						Intent i = new Intent();
						i.setClass(getContext(), AllMedalActivity.class);
						i.putExtra("uid", userId);
						startActivity(i);


						SensorsDataAutoTrackHelper.trackListView(arg0, arg1, arg2);
					}
				});

		editEntry.setOnClickListener(this);

		// 照片墙拦截触摸，禁止横向滑动
		photoGrid.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				// Returning true consumes every touch before the list handles it.
				return true;
			}
		});

	}

	public CenterDataPresenter createPresenter() {
		return new CenterDataPresenter(this);
	}

	@Override
	protected void initEvents() {
		// The adapters and the loader callbacks below assume these lists already exist and are
		// non-null.
		userInfoApi = new EditorialParser();
		medalApi = new MedalApi();
		editorialEntity = new EditorialEntity();
		introduceInfos = new ArrayList<IntroduceCenterInfo>();
		medalList = new ArrayList<MedalData>();
		ungetMedals = new ArrayList<MedalData>();
		displayMedals = new ArrayList<MedalData>();
		allPhotos = new ArrayList<MyPhoto>();
		showPhotos = new ArrayList<MyPhoto>();

	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Bundle bundle = getArguments();
		userId = bundle.getInt("uid");// 获取被查看者的uid
		// When viewing someone other than the logged-in user, the edit entry is made unclickable
		// and the three labels switch to the third-person wording.
		if (userId != BaseApp.userBaseInfos.uid) {
			editEntry.setClickable(false);

			photoLabel.setText("TA的相册");
			medalLabel.setText("TA的勋章");
			editLabel.setText("TA的资料");
		}
		// The entity may be null; then every text view keeps its layout default. Each field is set
		// only when non-empty, and hometown and location need both province and city.
		editorialEntity = (EditorialEntity) bundle
				.getSerializable("EditorialEntity");
		if (editorialEntity != null) {
			if (!StringUtil.isEmpty(editorialEntity.userInfo.affectivestatus))
				// 第一行情感
				emotionView.setText(editorialEntity.userInfo.affectivestatus);
			if (!StringUtil.isEmpty(editorialEntity.userInfo.signature))
				// 第二行签名
				signView.setText(editorialEntity.userInfo.signature);
			if (!StringUtil.isEmpty(editorialEntity.userInfo.birthprovince)
					&& !StringUtil.isEmpty(editorialEntity.userInfo.birthcity))
				// 第三行来自
				homeView.setText(editorialEntity.userInfo.birthprovince + " "
						+ editorialEntity.userInfo.birthcity);
			if (!StringUtil.isEmpty(editorialEntity.userInfo.resideprovince)
					&& !StringUtil.isEmpty(editorialEntity.userInfo.residecity))
				// 第四行所在地
				cityView.setText(editorialEntity.userInfo.resideprovince + "  "
						+ editorialEntity.userInfo.residecity);
		}



		introduceInfos = userInfoApi.parseIntroduces(introduceInfos,
				editorialEntity);
		// 照片墙设置图片
		photoAdapter = new MyPhotoAdapter(getContext(), showPhotos);
		// Each adapter keeps a reference to its list, so setPhotos and setMedals must clear and
		// refill showPhotos and displayMedals rather than assign new lists.
		medalAdapter = new MedalAdapter(getContext(), displayMedals);
		// 获取照片墙的相关信息
		((CenterDataPresenter) mvpBiz).loadPhotos(allPhotos,userId);
		// 获取勋章
		((CenterDataPresenter) mvpBiz).loadMedals(userId);
		photoGrid.setAdapter(photoAdapter);	
		medalGrid.setAdapter(medalAdapter);
	}

	// 点击照片墙的，切换到更多照片界面，勋章的界面
	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		// The photo entry behaves like a photo tap; the edit entry records operation "567", clears
		// the "is_first_type_guide_five" flag and hands the entity to the next screen through
		// BaseApp's "MyInfo" data table. Only request 765 is handled in this class's
		// onActivityResult.
		switch (v.getId()) {
		case R.id.fl_to_photo:
			Intent photoIntent = new Intent();
			photoIntent.setClass(getContext(), PhotoWallActivity.class);
			photoIntent.putExtra("uid", userId);
			startActivityForResult(photoIntent, 765);
			break;
		case R.id.fl_to_medal:
			Intent medalIntent = new Intent();
			medalIntent.setClass(getContext(), AllMedalActivity.class);
			medalIntent.putExtra("uid", userId);
			startActivity(medalIntent);
			break;
		case R.id.to_edit_data:
			Intent editorialIntent = new Intent();
			dgq_mgr.recordOperation("567",OpType.onClick);
			sp.setValue("is_first_type_guide_five", false);
			editorialIntent.setClass(getContext(), SetIEditorialTwoActivity.class);
			BaseApp.getInstance().setDataTable("MyInfo",
					this.editorialEntity);
			startActivityForResult(editorialIntent, 201);
			break;
		default:
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);

	}

	// 获取照片后要调用的方法
	@Override
	public void setPhotos(List<MyPhoto> allPhotos) {
		// The parameter hides the allPhotos field; real photos get type 1, and a type 0 entry is
		// the placeholder item.
		showPhotos.clear();
		if (allPhotos != null && allPhotos.size() > 0) {
			for (int i = 0; i < allPhotos.size(); i++) {
				allPhotos.get(i).type = 1;
			}
		}

		// Cases: no photos gives one placeholder, and for a visitor hides the whole photo section;
		// seven photos shows the first five with no placeholder; three photos shows those three,
		// with a placeholder put first only for the owner, giving four entries.
		if (allPhotos == null || allPhotos.size() == 0) {
			MyPhoto mp = new MyPhoto();
			mp.type = 0;
			showPhotos.add(mp);
			if (userId != BaseApp.userBaseInfos.uid) {
				photoContainer.setVisibility(View.GONE);
			}

		} 
		else if (allPhotos.size() >= 5) {
			for (int i = 0; i < 5; i++) {
				showPhotos.add(allPhotos.get(i));
			}

		} else if (allPhotos.size() < 5) {
			showPhotos.addAll(allPhotos);
			if (userId == BaseApp.userBaseInfos.uid) {
				MyPhoto mp = new MyPhoto();
				mp.type = 0;
				showPhotos.add(0, mp);
			}

		} 
		photoAdapter.notifyDataSetChanged();

	}

	// 接收到解析json对象后，要所显示的数据
	@Override
	public void setMedals(Object medalsMap) {

		// A null result only shows a failure toast and leaves the current medals on screen.
		if (medalsMap != null) {
			// 解析勋章数据
			medalList.clear();
			ungetMedals.clear();
			displayMedals.clear();
			// Earned ("get") and unearned ("notGet") medals are parsed separately; unearned ones
			// get isGet = 0 and are appended after the earned ones.
			medalList = medalApi.parseMedals(medalList, medalsMap, "get");
			ungetMedals = medalApi
					.parseMedals(ungetMedals, medalsMap, "notGet");
			for (int i = 0; i < ungetMedals.size(); i++) {
				ungetMedals.get(i).isGet = 0;
			}

			medalList.addAll(ungetMedals);
			// 当前装配的是勋章墙的list对象
			if (medalList.size()>=5) {
				for (int i = 0; i < 5; i++) {
					displayMedals.add(medalList.get(i));
				}
			}
			else {//实际情况没有到5个
				displayMedals.addAll(medalList);
			}
			medalAdapter.notifyDataSetChanged();

		} else {
			showShortToast("勋章获取失败");
		}

		

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any return from the photo wall reloads the photos, whatever the result code, because the
		// user may have changed them there.
		if (requestCode == 765) {
			((CenterDataPresenter) mvpBiz).loadPhotos(allPhotos, userId);
		}

	}



	
	/**
	 * May be called when the views are not yet bound, so each view is null-checked before being
	 * set. Unlike onActivityCreated, hometown shows when either province or city is present, with
	 * a missing part as an empty string (province only gives "province ").
	 */
	public void updateInfo(EditorialEntity editorialEntity){
		
		this.editorialEntity = editorialEntity;
		if(editorialEntity != null){
			
			if (!StringUtil.isEmpty(editorialEntity.userInfo.affectivestatus)
					&& emotionView!= null)
				// 第一行情感
				emotionView.setText(editorialEntity.userInfo.affectivestatus);
			if (!StringUtil.isEmpty(editorialEntity.userInfo.signature)
					&& signView!= null)
				// 第二行签名
				signView.setText(editorialEntity.userInfo.signature);
			if ((!StringUtil
					.isEmpty(editorialEntity.userInfo.birthprovince) || !StringUtil
					.isEmpty(editorialEntity.userInfo.birthcity)) && homeView != null)
				// 第三行来自
				homeView.setText((editorialEntity.userInfo.birthprovince == null ? "" : editorialEntity.userInfo.birthprovince) + " "
						+ (editorialEntity.userInfo.birthcity == null ? "" : editorialEntity.userInfo.birthcity));
			if (!StringUtil.isEmpty(editorialEntity.userInfo.resideprovince)
					&& !StringUtil.isEmpty(editorialEntity.userInfo.residecity) && cityView != null)
				// 第四行所在地
				cityView.setText(editorialEntity.userInfo.resideprovince + "  "
						+ editorialEntity.userInfo.residecity);
		}
	}

	@Override
	protected int getLayoutID() {
		return R.layout.center_mydata_activity_layout;
	}

}
