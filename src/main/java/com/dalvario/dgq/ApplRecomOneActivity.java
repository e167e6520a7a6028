package com.dalvario.dgq;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.base.BaseActivity;
import com.dalvario.common.utils.LogUtils;
import com.dalvario.base.BaseApp;
import com.dalvario.dgq.entity.RecommenderStatusEntity;
import com.dalvario.dgq.entity.enums.OpType;
import com.dalvario.dgq.http.ApiParams;
import com.dalvario.dgq.http.RequestSender;
import com.dalvario.dgq.image.ImageOptions;
import com.dalvario.dgq.util.BitmapUtil;
import com.dalvario.dgq.util.ImageUploader;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * @Title: ApplRecomOneActivity.java
 * @Description: 申请内推界面
 */
public class ApplRecomOneActivity extends BaseActivity implements View.OnClickListener {
	Context context;
	Handler handler = new RecomHandler(this);

	// 基本信息选择提交
	private Button nextButton, backButton;
	private TextView titleText, companyText;
	private LinearLayout firstStepLayout, secondStepLayout, selectCompanyLayout;
	private EditText departmentEdit, nameEdit, jobEdit, phoneEdit;

	// 上传资料
	private LinearLayout idCardLayout, employeeCardLayout, avatarLayout;
	private ImageView idCardImage, employeeCardImage, avatarImage;
	private ImageView idCardStatusImage, employeeCardStatusImage, avatarStatusImage;
	private TextView idCardText, employeeCardText, avatarText;
	private TextView successText;

	private String idCardPath, employeeCardPath, avatarPath;

	// 审查状态
	private RecommenderStatusEntity status;

	// 选择图片对话框
	AlertDialog dialog;

	private Bitmap bitmap;
	private int pictureIndex = 0; //1 2 3 对应三张图片, 0 表示未选择
	
	// 请求的参数
	String companyName, realName, phone, position, department, address;
	String latitude = "", longitude = "", city = "";
	
	//来源: empty, check 或 change
	String source;

	//申请类型: empty 为 0, 其余为 1
	int applyType = 0;
	
	//定义boolean变量,判断是否显示第二步
	boolean showStep2 = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.dalvario.app.R.layout.dgq_appl_recom_one);
		context = this;

		initViews();
		initData();
	}

	@Override
	protected final void initViews() {
		backButton = (Button) findViewById(com.dalvario.app.R.id.btn_back);
		titleText = (TextView) findViewById(com.dalvario.app.R.id.tv_back);
		
		firstStepLayout = (LinearLayout) findViewById(com.dalvario.app.R.id.ll_appl_recom_first_step);
		selectCompanyLayout = (LinearLayout) findViewById(com.dalvario.app.R.id.ll_appl_recom_select_company);
		companyText = (TextView) findViewById(com.dalvario.app.R.id.tv_appl_recom_select_company);
		departmentEdit = (EditText) findViewById(com.dalvario.app.R.id.et_appl_recom_you_department);
		nameEdit = (EditText) findViewById(com.dalvario.app.R.id.et_appl_recom_you_name);
		jobEdit = (EditText) findViewById(com.dalvario.app.R.id.et_appl_recom_you_job);
		phoneEdit = (EditText) findViewById(com.dalvario.app.R.id.et_appl_recom_you_number_phone);
		nextButton = (Button) findViewById(com.dalvario.app.R.id.btn_appl_recom_next);

		secondStepLayout = (LinearLayout) findViewById(com.dalvario.app.R.id.ll_appl_recom_second_step);
		idCardLayout = (LinearLayout) findViewById(com.dalvario.app.R.id.ll_appl_recom_up_you_id_card);
		employeeCardLayout = (LinearLayout) findViewById(com.dalvario.app.R.id.ll_appl_recom_up_you_employee_card);
		avatarLayout = (LinearLayout) findViewById(com.dalvario.app.R.id.ll_appl_recom_up_you_avater);
		idCardImage = (ImageView) findViewById(com.dalvario.app.R.id.iv_appl_recom_up_you_id_card);
		employeeCardImage = (ImageView) findViewById(com.dalvario.app.R.id.iv_appl_recom_up_you_employee_card);
		avatarImage = (ImageView) findViewById(com.dalvario.app.R.id.iv_appl_recom_up_you_avater);
		idCardStatusImage = (ImageView) findViewById(com.dalvario.app.R.id.iv_appl_recom_up_you_id_card_status);
		employeeCardStatusImage = (ImageView) findViewById(com.dalvario.app.R.id.iv_appl_recom_up_you_employee_card_status);
		avatarStatusImage = (ImageView) findViewById(com.dalvario.app.R.id.iv_appl_recom_up_you_avater_status);
		idCardText = (TextView) findViewById(com.dalvario.app.R.id.tv_appl_recom_up_you_id_card);
		employeeCardText = (TextView) findViewById(com.dalvario.app.R.id.tv_appl_recom_up_you_employee_card);
		avatarText = (TextView) findViewById(com.dalvario.app.R.id.tv_appl_recom_up_you_avater);
		
		successText = (TextView) findViewById(com.dalvario.app.R.id.tv_appl_recom_reg_sucsses);
	}

	@Override
	protected final void initData() {
		source = getIntent().getStringExtra("from");
		// "from" must be present. The expected values are "empty", "check" or "change", and any
		// other value leaves the title unchanged.
		if (source.equals("empty") || source.equals("check")) {
			titleText.setText("申请成为内荐人");
		} else if (source.equals("change")) {
			titleText.setText("更新内荐人信息");
		} 
		
		//如果是审查表过来的
		if (source.equals("check")) {
			Object obj = getIntentObject("status", true);
			
			//直接进入第二步
			firstStepLayout.setVisibility(View.GONE);
			secondStepLayout.setVisibility(View.VISIBLE);
			
			if (obj != null) {
				status = (RecommenderStatusEntity) obj;
				RecommenderStatusEntity recommenderStatus = status;
				
				idCardStatusImage.setVisibility(View.VISIBLE);
				employeeCardStatusImage.setVisibility(View.VISIBLE);
				avatarStatusImage.setVisibility(View.VISIBLE);
				
				// -1 marks a picture that failed review. It gets the warning icon, orange text and
				// a re-upload hint.
				if(recommenderStatus.idcardPicStatus == -1){ //验证不通过
					idCardStatusImage.setImageDrawable(getResources().getDrawable(com.dalvario.app.R.drawable.dgq_recom_not_success));
					idCardText.setTextColor(Color.parseColor("#ff9600"));
					idCardText.setText("点击重新上传");
				}
				if(recommenderStatus.workPicStatus == -1){
					employeeCardStatusImage.setImageDrawable(getResources().getDrawable(com.dalvario.app.R.drawable.dgq_recom_not_success));
					employeeCardText.setTextColor(Color.parseColor("#ff9600"));
					employeeCardText.setText("点击重新上传");
				}
				if(recommenderStatus.realPicStatus == -1){
					avatarStatusImage.setImageDrawable(getResources().getDrawable(com.dalvario.app.R.drawable.dgq_recom_not_success));
					avatarText.setTextColor(Color.parseColor("#ff9600"));
					avatarText.setText("点击重新上传");
				}
				
				loadImage(idCardImage, recommenderStatus.idcardPicFull);
				loadImage(employeeCardImage, recommenderStatus.workPicFull);
				loadImage(avatarImage, recommenderStatus.realPicFull);
			}
		}
		
		//监听事件
		selectCompanyLayout.setOnClickListener(this);
		backButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		idCardLayout.setOnClickListener(this);
		employeeCardLayout.setOnClickListener(this);
		avatarLayout.setOnClickListener(this);
		successText.setOnClickListener(this);
	}
	
	/**
	 * Load failures, including OutOfMemoryError, are swallowed, so a failed load leaves the view
	 * unchanged.
	 */
	private static void loadImage(ImageView iv, String path) {
		try {
			ImageLoader.getInstance().displayImage(path, iv, ImageOptions.getInstance().getDisplayOptions(), ImageOptions.getInstance().getLoadingListener());
		} catch (OutOfMemoryError e) {}
		catch (Exception e) {}
	}
	
	@Override
	protected void onResume() {
		// The picked or cropped picture comes back through the "bgOutImage" preference. It is
		// consumed only when pictureIndex is 1 to 3. With index 0 the entry stays stored for a
		// later resume.
		String str = sp.getString("bgOutImage", "");

		if (!str.equals("")) {
			bitmap = BitmapUtil.decodeFile(str);
			
			//按当前选择的图片位置保存
			if (pictureIndex == 1) {
				idCardPath = str;
				if (bitmap != null) {
					idCardImage.setImageBitmap(bitmap);
				}
				sp.remove("bgOutImage");
			} else if (pictureIndex == 2) {
				employeeCardPath = str;
				if (bitmap != null) {
					employeeCardImage.setImageBitmap(bitmap);
				}
				sp.remove("bgOutImage");
			} else if (pictureIndex == 3) {
				avatarPath = str;
				if (bitmap != null) {
					avatarImage.setImageBitmap(bitmap);
				}
				sp.remove("bgOutImage");
			}
		}
		
		// Once a rejected picture (-1) has a new path, its rejected marker is hidden and its hint
		// returns to the normal upload text.
		if (status != null) {
			if (status.idcardPicStatus == -1 
					&& idCardPath != null && !idCardPath.equals("")) { //重新上传
				idCardStatusImage.setVisibility(View.GONE);
				idCardText.setTextColor(Color.parseColor("#666666"));
				idCardText.setText("点击上传");
			} 
			if (status.workPicStatus == -1
					&& employeeCardPath != null && !employeeCardPath.equals("")) {
				employeeCardStatusImage.setVisibility(View.GONE);
				employeeCardText.setTextColor(Color.parseColor("#666666"));
				employeeCardText.setText("点击上传");
			}
			if (status.realPicStatus == -1
					&& avatarPath != null && !avatarPath.equals("")) {
				avatarStatusImage.setVisibility(View.GONE);
				avatarText.setTextColor(Color.parseColor("#666666"));
				avatarText.setText("点击上传");
			} 
		}
		super.onResume();
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		switch (view.getId()) {
		case com.dalvario.app.R.id.btn_back:
			// Back on step two returns to step one and keeps the typed fields. Back on step one
			// closes the screen.
			if (showStep2){
				showStep2 = false;
				firstStepLayout.setVisibility(View.VISIBLE);
				secondStepLayout.setVisibility(View.GONE);
			} else {
				finish();
			}
			break;
		case com.dalvario.app.R.id.ll_appl_recom_select_company:
			intent.setClass(context, CompanyListActivity.class);
			intent.putExtra("frow_where", "appl_recom");
			startActivityForResult(intent, 500);
			break;
		case com.dalvario.app.R.id.btn_appl_recom_next:
			//读取输入内容
			companyName = companyText.getText().toString();	
			department = departmentEdit.getText().toString();
			realName = nameEdit.getText().toString();
			position = jobEdit.getText().toString();
			phone = phoneEdit.getText().toString();
			
			// The 11-character length check runs before the empty-field check. A phone of the
			// wrong length gets the phone message even when other fields are empty.
			if (phone != null && phone.length() == 11) {
				if (!companyName.equals("") && !department.equals("") && !realName.equals("")
						&& !position.equals("") && !phone.equals("")) {
					
					dgq_mgr.track("309", OpType.onClick);
					showStep2 = true;
					firstStepLayout.setVisibility(View.GONE);
					secondStepLayout.setVisibility(View.VISIBLE);
				} else {
					showToast("资料请填写完整");
					break;
				}
				
			} else {
				showToast("手机号不存在");
			}
			break;
		case com.dalvario.app.R.id.ll_appl_recom_up_you_id_card:
			// pictureIndex is set before the status check, so it changes even when no dialog
			// opens.
			pictureIndex = 1;
			if (this.status != null) {
				// Status 0 blocks re-picking this picture. Only -1 is marked as rejected in
				// initData.
				if (this.status.idcardPicStatus == 0){
					return;
				}
			}
			showPictureDialog();
			break;
		case com.dalvario.app.R.id.ll_appl_recom_up_you_employee_card:
			pictureIndex = 2;
			if (this.status != null) {
				if (this.status.workPicStatus == 0){
					return;
				}
			}
			showPictureDialog();
			break;
		case com.dalvario.app.R.id.ll_appl_recom_up_you_avater:
			pictureIndex = 3;
			if (this.status != null) {
				if (this.status.realPicStatus == 0){
					return;
				}
			}
			showPictureDialog();
			break;
		case com.dalvario.app.R.id.tv_appl_recom_reg_sucsses:
			dgq_mgr.track("310", OpType.onClick);
			
			// 上传图片
			List<String> imgPathList = new ArrayList<String>();
			if (idCardPath != null && !idCardPath.equals("")) {
				imgPathList.add(idCardPath);
			}
			if (employeeCardPath != null && !employeeCardPath.equals("")) {
				imgPathList.add(employeeCardPath);
			}
			if (avatarPath != null && !avatarPath.equals("")) {
				imgPathList.add(avatarPath);
			}
			int len;
			if (!source.equals("check")) {
				len = 3;
			} else {
				len = 1;
			}
			// A new or changed application needs all three pictures. Coming from the review sheet,
			// one re-picked picture is enough, because the rest are reused from the stored status.
			if (imgPathList.size() >= len) {
				LogUtils.d("正在上传...");
				ImageUploader.getInstance().upload(imgPathList, handler, "appl_recom", new UploadCallback(this));
			} else {
				showToast("请上传图片");
			}
			break;
		}
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (showStep2) {
				showStep2 = false;
				firstStepLayout.setVisibility(View.VISIBLE);
				secondStepLayout.setVisibility(View.GONE);
			} else {
				finish();
			}
			break;
		}
		// Back is handled here for both steps, and the return value is always false.
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// This branches on the result code 501 set by the company list, not on the request code
		// 500.
		switch (resultCode) {
		case 501:
			String title = data.getStringExtra("title");
			// These stay as empty strings until a company is picked. In the review flow,
			// onImagesUploaded overwrites them from the stored status.
			latitude = data.getStringExtra("lat");
			longitude = data.getStringExtra("lng");
			city = data.getStringExtra("city");
			address = data.getStringExtra("address");
			
			companyText.setText(title);
			break;
		}

		// 调用父类方法
		super.onActivityResult(requestCode, resultCode, data);
	}

	// 根据上传后返回的图片地址申请内推
	protected final void onImagesUploaded(String result) {
		String path = result;
		
		//返回图片的url
		String[] value = path.split(",");
		
		// "empty" means a first application (type 0). "check" and "change" both send type 1.
		if (source.equals("empty")) {
			applyType = 0;
		} else {
			applyType = 1;
		}
		String applyIdCardPic = "";
		String applyEmployeeCardPic = ""; 
		String applyAvatarPic = "";
		
		if(source.equals("check")){
			//从审查表申请用到的信息
			companyName = this.status.companyInfo.companyFull;
			realName = this.status.realname;
			phone = this.status.mobile;
			department = this.status.department;
			position = this.status.position;
			
			latitude = this.status.companyInfo.lat;
			longitude = this.status.companyInfo.lng;
			city = this.status.companyInfo.city;
			address = this.status.companyInfo.address;
			
			
			// The upload result is a comma-joined list whose order follows the order the click
			// handler built: ID card, then employee card, then avatar, skipping any picture with
			// no path. When some pictures were not re-picked, the pictures that have a new path
			// decide which slot each returned URL fills. Slots not re-uploaded keep the stored picture
			// from the status.
			if(value.length==3){ //重传的是三张图片
				applyIdCardPic = value[0];
				applyEmployeeCardPic = value[1];
				applyAvatarPic = value[2];
			}else if(value.length==2){ //上传两张图片
				// Each pair of re-picked pictures maps value[0] and value[1] in list order. For
				// example, re-picked ID card and avatar gives ID card = value[0], avatar =
				// value[1].
				if(hasPath(idCardPath) && hasPath(employeeCardPath)){
					applyIdCardPic = value[0];
					applyEmployeeCardPic = value[1];
					applyAvatarPic = this.status.realPic;
				}
				if(hasPath(idCardPath) && hasPath(avatarPath)){
					applyIdCardPic = value[0];
					applyEmployeeCardPic = this.status.workPic;
					applyAvatarPic = value[1];
				}
				if(hasPath(employeeCardPath) && hasPath(avatarPath)){
					applyIdCardPic = this.status.idcardPic;
					applyEmployeeCardPic = value[0];
					applyAvatarPic = value[1];
				}
			}else if(value.length==1){ //上传一张图片
				if(hasPath(idCardPath)){
					// With one URL the result has no comma, so the whole string is the same as
					// value[0].
					applyIdCardPic = path;
					applyEmployeeCardPic = this.status.workPic;
					applyAvatarPic = this.status.realPic;
				}
				if(hasPath(employeeCardPath)){
					applyIdCardPic = this.status.idcardPic;
					applyEmployeeCardPic = path;
					applyAvatarPic = this.status.realPic;
				}
				if(hasPath(avatarPath)){
					applyIdCardPic = this.status.idcardPic;
					applyEmployeeCardPic = this.status.workPic;
					applyAvatarPic = path;
				}
			}
			
		}else{
			// Outside the review flow all three pictures are required, so the three URLs arrive in
			// the fixed order ID card, employee card, avatar.
			if (!idCardPath.equals("") && !employeeCardPath.equals("") && !avatarPath.equals("")) {
				applyIdCardPic = value[0];
				applyEmployeeCardPic = value[1];
				applyAvatarPic = value[2];
				
			} else {
				showToast("资料不完整");
				return;
			}
		}
		
		//返回图片，调申请内推接口
		submitApplication(
				applyIdCardPic, 
				applyAvatarPic, 
				applyEmployeeCardPic);
	}
	
	private static boolean hasPath(String p) {
		return p != null && !p.equals("");
	}

	private void submitApplication(String applyIdCardPic, String applyAvatarPic, String applyEmployeeCardPic) {
		// The user is reloaded before its uid is read for the request.
		BaseApp.userInfo.reload();
		RequestSender.send(
				ApiParams.applyRecommender(
						applyType, companyName, 
						BaseApp.userInfo.uid, 
						realName, 
						phone, department, position, 
						applyIdCardPic, 
						applyAvatarPic, 
						applyEmployeeCardPic,
						latitude, longitude, city, address), new SubmitCallback(this));
	}

	// 弹出选择图片的对话框
	private void showPictureDialog() {
		// The custom layout is set on the window after show(). The dialog's own layout is created
		// when it is shown, and setting it earlier would be replaced.
		dialog = new AlertDialog.Builder(context).create();
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(com.dalvario.app.R.layout.dgq_select_picture);
		TextView tvFromPicture = (TextView) window.findViewById(com.dalvario.app.R.id.tv_from_picture);
		TextView tvFromCamera = (TextView) window.findViewById(com.dalvario.app.R.id.tv_from_camera);
		tvFromPicture.setOnClickListener(new PickFromGalleryListener(this));
		tvFromCamera.setOnClickListener(new PickFromCameraListener(this));
	}
}
