/*
 * Shows the job's company, salary and recommender, fills a personal-data form (name, sex, ID
 * number, phone) from the user's saved info, and submits it. At startup it sends the saved-info
 * request and starts a location lookup. It also loads a company picture, and blurBitmap can shrink
 * and blur such a picture into the page background. On save, a hash of the form is compared with
 * expectedCheckCode, the hash of the loaded info. Unchanged data only leads to the confirm dialog.
 * Changed data needs province, city and district names and is sent as a new commit. The static
 * helpers take the activity as a parameter and work on its package-visible fields.
 */
package com.dalvario.dgq;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.base.BaseActivity;
import com.dalvario.dgq.data.parser.JobInfoParser;
import com.dalvario.dgq.entity.InterViewEntity;
import com.dalvario.dgq.entity.JobInfo;
import com.dalvario.dgq.entity.JobRecommandMan;
import com.dalvario.dgq.entity.enums.OpType;
import com.dalvario.dgq.http.ApiParams;
import com.dalvario.dgq.http.JsonUtils;
import com.dalvario.dgq.common.ApiRequest;
import com.dalvario.dgq.http.RequestSender;
import com.dalvario.dgq.util.KeyHashUtil;
import com.dalvario.dgq.business.presenter.InterViewPresenter;
import com.dalvario.dgq.util.BitmapUtil;
import com.dalvario.dgq.util.IdCardUtil;
import com.dalvario.dgq.view.RoundImageView;
import com.dalvario.dgq.widget.ConfirmDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

/**提交求职资料的页面
 */
public class CommitJobDataActivity extends BaseActivity implements View.OnClickListener{

	private Button backButton;
	
	private TextView companyNameText;
	ImageView blurBackground;
	private TextView wageText;
	private RoundImageView avatarImage;
	private TextView manNameText;
	private TextView inviteTypeText;
	private TextView jobCompanyText;
	private TextView positionText;
	
	EditText nameEdit;
	private LinearLayout manLayout;
	ImageView manIcon;
	TextView manText;
	private LinearLayout womanLayout;
	ImageView womanIcon;
	TextView womanText;
	EditText idNumberEdit;
	EditText phoneEdit;
	private Button saveButton;
	/**
	 * Set only by fillJobInfo. Until then the form hash is compared against null, so saving takes
	 * the full-submit path.
	 */
	String expectedCheckCode;
	int jobId;
	JobInfo jobInfo;
	private JobInfoParser jobInfoParser;
	private ConfirmDialog confirmDialog;
	
	/**
	 * Read from sp in initData (0 if unset) and sent with confirmCommit.
	 */
	int rid;
	/**
	 * The changed-data save path needs all three location names to be non-null and non-empty.
	 */
	String provinceName;
	String cityName;
	String districtName;
	/**
	 * 1 means man and 0 means woman. Both the sex rows and fillJobInfo set it.
	 */
	int sex;
	private InterViewPresenter locator;
	private JobRecommandMan recommandMan;
	private String encryptedIdNumber;
	InterViewEntity interViewEntity;
	
	// 将图片缩小后做3x3模糊处理，并设为页面背景
	static Bitmap blurBitmap(CommitJobDataActivity activity, Bitmap bitmap) {
		// The weights sum to 16: centre 4, edges 2, corners 1. That is why each channel sum is
		// divided by 16 below.
		int[] kernel = {1, 2, 1, 2, 4, 2, 1, 2, 1};
		Bitmap source = BitmapUtil.copy(bitmap);
		Bitmap blurred;
		// If the copy is null, nothing is drawn and null is returned.
		if (source != null) {
			Matrix matrix = new Matrix();
			// Scales each side to 2% of its size; for example, 1000x500 becomes 20x10, so the blur
			// loop covers few pixels.
			matrix.postScale(0.02F, 0.02F);
			Bitmap small = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
			int width = small.getWidth();
			int height = small.getHeight();
			// RGB_565 stores no alpha, which fits the fixed alpha of 255 written below.
			blurred = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
			int[] pixels = new int[width * height];
			small.getPixels(pixels, 0, width, 0, 0, width, height);
			int lastRow = height - 1;
			// The loops skip the first and last row and column, so border pixels keep their scaled
			// colours. An image under 3 pixels in either dimension gets no blur at all.
			for (int row = 1; row < lastRow; row++) {
				int lastCol = width - 1;
				for (int col = 1; col < lastCol; col++) {
					int green = 0;
					int index = 0;
					int red = 0;
					int blue = 0;
					for (int dy = -1; dy <= 1; dy++) {
						int dx = -1;
						while (dx <= 1) {
							// index walks the kernel in row order, with dy as the outer loop and
							// dx as the inner one, matching the 3x3 layout.
							int color = pixels[(row + dy) * width + col + dx];
							red = kernel[index] * Color.red(color) + red;
							green = kernel[index] * Color.green(color) + green;
							blue = kernel[index] * Color.blue(color) + blue;
							dx++;
							index++;
						}
					}
					int newRed = red / 16;
					int newGreen = green / 16;
					int newBlue = blue / 16;
					pixels[row * width + col] = Color.argb(255, Math.min(255, Math.max(0, newRed)),
							Math.min(255, Math.max(0, newGreen)), Math.min(255, Math.max(0, newBlue)));
				}
			}
			blurred.setPixels(pixels, 0, width, 0, 0, width, height);
			Matrix enlargeMatrix = new Matrix();
			enlargeMatrix.postScale(16.0F, 16.0F);
			Bitmap.createBitmap(blurred, 0, 0, blurred.getWidth(), blurred.getHeight(), enlargeMatrix, true);
			Drawable drawable = BitmapUtil.toDrawable(blurred);
			activity.blurBackground.setBackgroundDrawable(drawable);
		} else {
			blurred = null;
		}
		return blurred;
	}

	// 解析已保存的资料并填入表单，同时记录校验码
	static void fillJobInfo(CommitJobDataActivity activity, Object result) {
		// parse gets the current jobInfo and the raw result. The form is filled only when
		// resultCount is 1 and parse returned an object.
		activity.jobInfo = JobInfoParser.parse(activity.jobInfo, result);
		if (JsonUtils.getInt(result, "resultCount") == 1 & activity.jobInfo != null) {
			if (activity.jobInfo.realname != null) {
				activity.nameEdit.setText(activity.jobInfo.realname);
			}
			// Sex 0 selects woman. Any other saved value is shown as man and stored as 1; for
			// example, a saved 2 becomes 1.
			if (activity.jobInfo.sex == 0) {
				activity.womanIcon.setImageResource(R.drawable.my_job_data_selected);
				activity.manIcon.setImageResource(R.drawable.my_job_data_normal);
				activity.manText.setTextColor(Color.parseColor("#a1a1a1"));
				activity.womanText.setTextColor(Color.parseColor("#444444"));
				activity.sex = 0;
			} else {
				activity.womanIcon.setImageResource(R.drawable.my_job_data_normal);
				activity.manIcon.setImageResource(R.drawable.my_job_data_selected);
				activity.manText.setTextColor(Color.parseColor("#444444"));
				activity.womanText.setTextColor(Color.parseColor("#a1a1a1"));
				activity.sex = 1;
			}
			if (activity.jobInfo.idcard != null) {
				activity.idNumberEdit.setText(activity.jobInfo.idcard);
			}
			if (activity.jobInfo.mobile != null) {
				activity.phoneEdit.setText(activity.jobInfo.mobile);
			}
			// The hash uses the jobInfo fields together with the normalised sex, so a saved sex of
			// 2 is hashed as 1.
			activity.expectedCheckCode = KeyHashUtil.hash(activity.jobInfo.realname + activity.sex + activity.jobInfo.idcard + activity.jobInfo.mobile);
		}
	}

	static void confirmCommit(CommitJobDataActivity activity) {
		RequestSender.send(ApiParams.confirmCommit(activity.jobId, activity.rid), new ConfirmCommitCallback(activity));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jjb_commit_job_data);
		initViews();
		initData();
	}

	@Override
	protected final void initViews() {
		backButton = (Button) findViewById(R.id.btn_back);
		companyNameText = (TextView) findViewById(R.id.tv_job_company_name);
		blurBackground = (ImageView) findViewById(R.id.iv_mohu_bg);
		wageText = (TextView) findViewById(R.id.tv_wage);
		avatarImage = (RoundImageView) findViewById(R.id.iv_job_man_avatar);
		manNameText = (TextView) findViewById(R.id.job_man_name);
		inviteTypeText = (TextView) findViewById(R.id.tv_invite_type);
		inviteTypeText.setVisibility(View.GONE);
		jobCompanyText = (TextView) findViewById(R.id.job_company_name);
		positionText = (TextView) findViewById(R.id.tv_job_position);
		nameEdit = (EditText) findViewById(R.id.et_name);
		manLayout = (LinearLayout) findViewById(R.id.ll_sex_man);
		manIcon = (ImageView) findViewById(R.id.iv_sex_man);
		manText = (TextView) findViewById(R.id.tv_sex_man);
		womanLayout = (LinearLayout) findViewById(R.id.ll_sex_women);
		womanIcon = (ImageView) findViewById(R.id.iv_sex_women);
		womanText = (TextView) findViewById(R.id.tv_sex_women);
		idNumberEdit = (EditText) findViewById(R.id.et_id_number);
		phoneEdit = (EditText) findViewById(R.id.et_phone_number);
		saveButton = (Button) findViewById(R.id.btn_save);
	}

	@Override
	protected final void initData() {
		rid = sp.getInt("rid", 0);
		
		jobInfoParser = new JobInfoParser();
		jobInfo = new JobInfo();
		// context is not declared in this class.
		confirmDialog = new ConfirmDialog(context);
		
		jobId = getIntent().getIntExtra("id", 0);
		
		// If no recommender object was passed, the header views keep their layout defaults.
		Object object = getIntentObject("jobRecommandMan" , false);
		if (object!=null) {
			recommandMan = (JobRecommandMan) object;
			// A non-empty companyInfo value wins over the top-level field. companyInfo itself is
			// dereferenced without a null check.
			if (recommandMan.companyInfo.company!= null && !recommandMan.companyInfo.company.equals("")) {
				companyNameText.setText(recommandMan.companyInfo.company);
			}else
				companyNameText.setText(recommandMan.company);
			if (recommandMan.companyInfo.salary!= null && !recommandMan.companyInfo.salary.equals("")) {
				// The yen/yuan sign is put in front of the salary text.
				wageText.setText("\u00a5" + recommandMan.companyInfo.salary);
			}else
				wageText.setText("\u00a5" + recommandMan.salary);
			manNameText.setText(recommandMan.realname);
			jobCompanyText.setText(recommandMan.recommenderDesc);
			if (recommandMan.realPicFull != null){
				ImageLoader.getInstance().displayImage(recommandMan.realPicFull, avatarImage);
			}else
				avatarImage.setBackgroundResource(R.drawable.defult_man);
			// Image lookup order is recommandMan.companyImage, then companyInfo.companyImage, then
			// a bundled drawable set directly as the image bitmap.
			if (recommandMan.companyImage != null && !recommandMan.companyImage.equals("")) {
				loadCompanyImage(recommandMan.companyImage);
			}else if (recommandMan.companyInfo.companyImage != null && !recommandMan.companyInfo.companyImage.equals("")){
				loadCompanyImage(recommandMan.companyInfo.companyImage);
			}else
				blurBackground.setImageBitmap(BitmapUtil.toBitmap(getResources().getDrawable(R.drawable.ad_lunbo)));
		}
		
		startLocating();
		
		RequestSender.send(ApiParams.getUserJobInfo(), new InfoLoadCallback(this));
		
		backButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		manLayout.setOnClickListener(this);
		womanLayout.setOnClickListener(this);
	}

	private void startLocating() {
		// Each call replaces locator with a new InterViewPresenter. The failed-location branch of
		// save calls it again.
		locator = new InterViewPresenter(new LocationCallback(this));
		locator.start();
	}
	
	final void showConfirmDialog() {
		// The message warns that after confirming, no new job request can be submitted until the
		// interview is finished. The buttons are handled by ConfirmCancelListener.
		confirmDialog.show("资料提交确认后，内荐流程启动，未完成面试前不可再次提交新的求职请求，请慎重考虑后进行确认或取消", "确定", "取消", new ConfirmCancelListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.ll_sex_man:
			sex = 1;
			womanIcon.setImageResource(R.drawable.my_job_data_normal);
			manIcon.setImageResource(R.drawable.my_job_data_selected);
			manText.setTextColor(Color.parseColor("#444444"));
			womanText.setTextColor(Color.parseColor("#a1a1a1"));
			break;
		case R.id.ll_sex_women:
			sex = 0;
			womanIcon.setImageResource(R.drawable.my_job_data_selected);
			manIcon.setImageResource(R.drawable.my_job_data_normal);
			manText.setTextColor(Color.parseColor("#a1a1a1"));
			womanText.setTextColor(Color.parseColor("#444444"));
			break;
		case R.id.btn_save:
			// Operation 294 is logged on every save tap, before any check runs.
			dgq_mgr.logOperation("294", OpType.onClick);
			// Uses the same field order as fillJobInfo's hash (name, sex, ID number, phone). An
			// untouched form therefore reproduces expectedCheckCode.
			String okCode = nameEdit.getText().toString()+ "" +sex+	idNumberEdit.getText().toString()+ phoneEdit.getText().toString();
			String checkCode = KeyHashUtil.hash(okCode);
			// For unchanged data, the form is validated and then only the confirmation dialog is
			// shown. This branch has no location check and no data upload.
			if (checkCode.equals(expectedCheckCode)) {
				if (IdCardUtil.isValid(idNumberEdit.getText().toString())) {
					// Only the length is checked; for example, a 10-character number is rejected.
					if (phoneEdit.getText().toString().length()!=11) {
						showShortToast("手机格式不正确！");
						return;
					}
					showConfirmDialog();
				}else {
					showShortToast("身份证格式不正确！");
				}
				// Returns in every case, so unchanged data never reaches the commit below.
				return;
			}
			
			// Null or empty names count as a failed location.
			if (provinceName == null || cityName == null || districtName == null
					|| "".equals(provinceName) || "".equals(cityName) || "".equals(districtName)) {
				// After a failed location, locating restarts and the user must tap save again.
				showShortToast("定位失败，请重新提交");
				startLocating();
				return;
			}

			// Runs the same ID and phone checks as the unchanged branch before anything is sent.
			if (IdCardUtil.isValid(idNumberEdit.getText().toString())) {
				if (phoneEdit.getText().toString().length()!=11) {
					showShortToast("手机格式不正确！");
					return;
				}
			}else {
				showShortToast("身份证格式不正确！");
				return;
			}
			// The encrypted ID is sent next to the plain one, and "" + turns the value into a
			// String.
			encryptedIdNumber = IdCardUtil.encrypt(idNumberEdit.getText().toString());
			ApiRequest result = ApiParams.commitJobData(nameEdit.getText().toString()
					, sex	
					, idNumberEdit.getText().toString()
					, phoneEdit.getText().toString()
					, 	""	+ encryptedIdNumber
					, provinceName
					, cityName
					, districtName);
			// The submit result is handled by SubmitJobCallback with this activity.
			RequestSender.send(result, new SubmitJobCallback(this));
			break;
		default:
			break;
		}
	}

	private void loadCompanyImage(String imageUrl) {
		// ImageLoader loads the image asynchronously and passes the result to an ImageLoadCallback
		// built with this activity.
		ImageLoader.getInstance().loadImage(imageUrl, new ImageLoadCallback(this));
	}
}
