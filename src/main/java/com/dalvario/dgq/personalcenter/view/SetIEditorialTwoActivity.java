/*
 * Edits the signed-in user's profile on one screen and shows how complete the profile is as a
 * percentage. Start-up fills the rows from the profile cached under "MyInfo" and from
 * BaseApp.userBaseInfos, adding a fixed score for each filled field. Rows open pickers, dialogs or
 * other screens; their callbacks change the working fields and adjust the score through
 * updateCompleteness. On leaving, through the back button or the back key, the working fields are
 * compared with the cached profile, and only if something differs is the profile sent to the
 * server and result 201 returned to the caller. A new avatar arrives as a file path stored in
 * shared preferences under "headImage", which onResume scales and uploads.
 */
package com.dalvario.dgq.personalcenter.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.app.webview.WhiteWebviewActivity;
import com.dalvario.base.BaseActivity;
import com.dalvario.base.BaseApp;
import com.dalvario.dgq.base.AppConfig;
import com.dalvario.dgq.crypto.ParamEncoder;
import com.dalvario.dgq.entity.EditorialEntity;
import com.dalvario.dgq.information.GetNickNameActivity;
import com.dalvario.dgq.information.sign.InformationSignActivity;
import com.dalvario.dgq.net.ApiUrls;
import com.dalvario.dgq.net.RequestHelper;
import com.dalvario.dgq.http.RequestSender;
import com.dalvario.dgq.postList.view.PostListActivity;
import com.dalvario.dgq.util.ImageUtils;
import com.dalvario.dgq.util.ImageUploader;
import com.dalvario.dgq.view.RoundImageView;
import com.dalvario.dgq.view.util.AvatarUtils;
import com.dalvario.dgq.widget.ConfirmDialog;
import com.dalvario.widget.OptionDialog;
import com.dalvario.widget.TipDialog;
import com.dalvario.widget.wheel.address.AddressPickerDialog;
import com.dalvario.widget.wheel.address.CityHolder;
import com.dalvario.widget.wheel.address.ProvinceHolder;
import com.dalvario.widget.wheel.date.DatePickerDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Collections;

/**
 * 编辑个人资料
 */
@SuppressLint("NewApi")
public class SetIEditorialTwoActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageView backButton;
	private TextView titleText;
	private RelativeLayout headLayout, nicknameLayout, signLayout,
			birthdayLayout, maritalLayout, residecityLayout;
	private RelativeLayout gradeLayout;
	RelativeLayout hometownLayout;
	private RelativeLayout sexLayout, companyLayout;

	// 头像
	RoundImageView headImage;// 圆形imageview
	private ImageView gradeImage;
	// 用户昵称
	private TextView nicknameText;
	// 勋章名字
	private TextView gradeName;
	// 婚恋状态
	private TextView maritalText;
	// 性别
	TextView sexText;
	// 生日
	TextView birthdayText;
	// 个人说明
	TextView signatureText;
	// 所在省、市
	TextView residecityText;
	/**
	 * Holds the cached signature, or the placeholder "未选择" when the cache has none.
	 */
	String signature;
	// 家乡
	TextView hometownText;
	private TextView companyText;
	private ProgressBar progressBar;
	// 完整度描述符
	private TextView progressText;
	/**
	 * Running completeness score; it starts at 10 in initEvents, and each filled field adds its
	 * bonus.
	 */
	private int progressValue;
	// 出生年、月、日
	int birthyear = 0, birthmonth, birthday;
	// 网络访问帮助类
	RequestHelper requestHelper;
	// 上下文
	Context context;

	String backgroundUrl, residecityCache;
	boolean loaded;
	// 编辑个人资料信息类
	EditorialEntity editorialEntity;
	// 婚恋dialog
	AlertDialog maritalDialog;
	private ConfirmDialog confirmDialog, confirmDialog2;
	// 所在省、市
	String residecity = "", resideprovince = "";

	final Handler profileHandler = new ProfileHandler(this);
	// 头像文件地址
	String headImagePath;
	// 图片bitmap
	Bitmap avatarBitmap;
	// 上传handler
	private Handler uploadHandler = new UploadHandler(this);
	/**
	 * True when the cached profile has no fullAvatar, meaning its 20-point bonus has not been
	 * counted yet.
	 */
	boolean needFullAvatar = false;
	int userCode;

	/**
	 * birthCity and birthProvince are the working copies of the hometown that the exit check
	 * compares with the cached profile.
	 */
	String nickname, url, birthCity, birthProvince, resideprovince2;

	// 按传入的文字调整完整度
	static void changeCompleteness(SetIEditorialTwoActivity activity, String s) {
		// Gives code holding only an activity reference access to the private scoring method; pass
		// the row's text from before it is replaced.
		activity.updateCompleteness(s);
	}

	// 选择家乡后更新完整度和显示，并提交家乡
	static void saveHometown(SetIEditorialTwoActivity activity) {
		// The score is taken from the old text before the new hometown is written, so going from
		// "未选择" to a place adds 10.
		activity.updateCompleteness(activity.hometownText.getText().toString());
		activity.hometownText.setText(activity.resideprovince2 + " " + activity.birthCity);
		RequestSender.send(ApiUrls.hometownParams(activity.birthCity),
				new HometownSaveCallback(activity));
	}

	/**
	 * Resets the avatar flag and always returns false, whatever the flag held before.
	 */
	static boolean clearNeedFullAvatar(SetIEditorialTwoActivity activity) {
		activity.needFullAvatar = false;
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews looks up its widgets, and initViews must run
		// before initEvents uses them.
		setContentView(R.layout.dgq_set_ieditorial);
		// 初始化控件
		initViews();
		// 初始化数据和监听
		initEvents();
	}

	@Override
	protected final void initViews() {
		context = SetIEditorialTwoActivity.this;
		// 头像ImageView
		headImage = (RoundImageView) findViewById(R.id.iv_seteditoria_head);
		// 昵称
		nicknameText = (TextView) findViewById(R.id.tv_seteditoria_nickname);
		// 昵称条目
		nicknameLayout = (RelativeLayout) findViewById(R.id.rl_seteditoria_nicknametit);
		// 个人等级
		gradeLayout = (RelativeLayout) findViewById(R.id.rl_seteditoria_grade);
		gradeImage = (ImageView) findViewById(R.id.iv_seteditoria_grade);
		gradeName = (TextView) findViewById(R.id.tv_seteditoria_grade_name);
		// 个性签名
		signLayout = (RelativeLayout) findViewById(R.id.edit_sign);
		titleText = (TextView) findViewById(R.id.tv_back);
		backButton = (ImageView) findViewById(R.id.btn_back);
		titleText.setText("编辑资料");
		headLayout = (RelativeLayout) findViewById(R.id.rl_seteditoria_head);
		// 生日布局
		birthdayLayout = (RelativeLayout) findViewById(R.id.rl_seteditoria_brithday);
		birthdayText = (TextView) findViewById(R.id.tv_seteditoria_brithday);
		// 情感状态
		maritalLayout = (RelativeLayout) findViewById(R.id.rl_seteditoria_marital);
		maritalText = (TextView) findViewById(R.id.tv_seteditoria_marital);
		signatureText = (TextView) findViewById(R.id.et_seteditoria_personality);
		// 居住城市
		residecityLayout = (RelativeLayout) findViewById(R.id.rl_seteditoria_residecity);
		residecityText = (TextView) findViewById(R.id.tv_seteditoria_residecity);
		// 家乡
		hometownLayout = (RelativeLayout) findViewById(R.id.rl_seteditoria_hometown);
		hometownText = (TextView) findViewById(R.id.tv_seteditoria_hometown);
		// 进度条
		progressBar = (ProgressBar) findViewById(R.id.pb_seteditoria_progressbar);
		progressText = (TextView) findViewById(R.id.tv_seteditoria_progress);
		companyLayout = (RelativeLayout) findViewById(R.id.rl_seteditoria_company);
		companyText = (TextView) findViewById(R.id.tv_seteditoria_company);
		sexText = (TextView) findViewById(R.id.tv_seteditoria_sex);
		sexLayout = (RelativeLayout) findViewById(R.id.rl_seteditoria_sex);
		// A max of 100 matches the largest score initEvents can build: 10 base + 10 + 10 + 10 + 10
		// + 15 + 15 + 20.
		progressBar.setMax(100);
	}

	@Override
	protected final void initEvents() {
		// 监听
		sexLayout.setOnClickListener(this);
		requestHelper = new RequestHelper();
		confirmDialog = new ConfirmDialog(context);
		confirmDialog2 = new ConfirmDialog(context);
		loaded = false;
		// Base score that every profile gets before any field bonus.
		progressValue = 10;
		// 读取缓存的个人资料
		Object obj = BaseApp.getInstance().getDataTable("MyInfo", true);
		// Without a cached entry, a fresh entity is used; its userInfo is checked below before any
		// field is read.
		if (obj != null) {
			editorialEntity = (EditorialEntity) obj;
		} else {
			editorialEntity = new EditorialEntity();
		}
		hometownLayout.setOnClickListener(this);
		// When userInfo is missing, every row keeps its layout defaults and the score is never
		// drawn, but click listeners are still attached after this block.
		if (editorialEntity != null && editorialEntity.userInfo != null) {
			// 初始化头像和昵称
			BaseApp.userBaseInfos.reload();
			String url = BaseApp.userBaseInfos.avatar;
			TextView nickNameText = nicknameText;
			// An empty or missing avatar URL falls back to a default drawable chosen by the user's
			// sex.
			if (url != null && !url.equals("")) {
				ImageLoader.getInstance().displayImage(url, headImage);
			} else {
				headImage.setImageDrawable(context.getResources().getDrawable(
						AvatarUtils.defaultAvatar(BaseApp.userBaseInfos.sex)));
			}
			nickNameText.setText(BaseApp.userBaseInfos.nickname);
			// 初始化性别
			if (BaseApp.userBaseInfos.sex == 1) {
				// sex 1 shows 男, 0 shows 女, and any other value shows 保密.
				sexText.setText("男");
			} else if (BaseApp.userBaseInfos.sex == 0) {
				sexText.setText("女");
			} else {
				sexText.setText("保密");
			}
			// 编辑资料界面所需填写个人资料
			birthCity = editorialEntity.userInfo.birthcity;
			birthProvince = editorialEntity.userInfo.birthprovince;
			userCode = BaseApp.userBaseInfos.userId;
			// 勋章级别
			gradeName.setText(BaseApp.userBaseInfos.gradeName);
			// 生日
			birthyear = editorialEntity.userInfo.birthyear;
			birthmonth = editorialEntity.userInfo.birthmonth;
			birthday = editorialEntity.userInfo.birthday;
			// 所在地
			resideprovince = editorialEntity.userInfo.resideprovince;
			residecity = editorialEntity.userInfo.residecity;
			// A birth year of 0 counts as "no birthday"; month and day are not checked for this.
			if (birthyear == 0) {
				birthdayText.setText("未选择");
			} else {
				birthdayText.setText(birthyear + "年" + birthmonth + "月"
						+ birthday + "日");
				progressValue = progressValue + 10;
			}
			// Each filled field adds its bonus here; a missing one shows the placeholder "未选择",
			// which later lets updateCompleteness award that bonus when the field is chosen.
			if (editorialEntity.userInfo.affectivestatus != null
					&& !editorialEntity.userInfo.affectivestatus.equals("")) {
				// 情感状态
				maritalText.setText(editorialEntity.userInfo.affectivestatus);
				progressValue = progressValue + 10;

			} else {
				// 情感状态
				maritalText.setText("未选择");
			}

			if (editorialEntity.userInfo.signature != null
					&& !editorialEntity.userInfo.signature.equals("")) {
				// 个人说明
				signatureText
						.setText(editorialEntity.userInfo.signature);
				progressValue = progressValue + 10;
				signature = editorialEntity.userInfo.signature;
			} else {
				// Unlike the other rows, the text view is left untouched here; only the field gets
				// the placeholder.
				signature = "未选择";
			}
			// 居住城市
			residecityCache = editorialEntity.userInfo.residecity;
			resideprovince2 = editorialEntity.userInfo.resideprovince;
			if (editorialEntity.userInfo.resideprovince != null
					&& !editorialEntity.userInfo.resideprovince.equals("")) {

				residecityText.setText(editorialEntity.userInfo.resideprovince
						+ "  " + editorialEntity.userInfo.residecity);
				progressValue = progressValue + 10;

			} else {
				residecityText.setText("未选择");
			}
			// Company is worth 15 and uses the placeholder "点击绑定", which updateCompleteness scores
			// as +15 when it is replaced.
			if (editorialEntity.company != null
					&& !editorialEntity.company.equals("")) {
				companyText.setText(editorialEntity.company);
				progressValue = progressValue + 15;
			} else {
				companyText.setText("点击绑定");
			}
			// The hometown counts as unset only when both province and city are empty; one of them
			// alone is enough to lock the row.
			if (TextUtils.isEmpty(editorialEntity.userInfo.birthprovince)
					&& TextUtils.isEmpty(editorialEntity.userInfo.birthcity)) {
				hometownText.setText("未选择");
			} else {
				progressValue = progressValue + 15;
				hometownText.setText(editorialEntity.userInfo.birthprovince
						+ " " + editorialEntity.userInfo.birthcity);
				hometownText.setTextColor(getResources().getColor(
						R.color.color_BBBBBB));
				// Once a hometown exists, the row is greyed out and made unclickable, so it can be
				// set only once; onClick also checks this.
				hometownLayout.setClickable(false);
			}
			// The full avatar is worth 20 points; needFullAvatar records whether that bonus is
			// still to be earned.
			if (editorialEntity.fullAvatar != null
					&& !editorialEntity.fullAvatar.equals("")) {
				progressValue = progressValue + 20;
				needFullAvatar = false;
			} else {
				needFullAvatar = true;
			}
			// Example: birthday, marital status and signature filled, all else empty, gives 10 +
			// 10 + 10 + 10 = 40, shown as "完整度 40%".
			progressBar.setProgress(progressValue);
			progressText.setText("完整度 " + progressValue + "%");
			signatureText
					.addTextChangedListener(new SignatureWatcher(this));

		}
		// These listeners are attached even when no cached profile exists.
		backButton.setOnClickListener(this);
		headImage.setOnClickListener(this);
		nicknameLayout.setOnClickListener(this);
		gradeLayout.setOnClickListener(this);
		headLayout.setOnClickListener(this);
		birthdayLayout.setOnClickListener(this);
		maritalLayout.setOnClickListener(this);
		residecityLayout.setOnClickListener(this);
		signLayout.setOnClickListener(this);
		companyLayout.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {

		// Clearing the stored avatar path means a new instance of this screen starts with no
		// avatar pending upload.
		sp.remove("headImage");
		setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		// 更新昵称
		nicknameText.setText(BaseApp.userBaseInfos.nickname);
		// 更新勋章
		String url = BaseApp.userBaseInfos.gradeIconUrl;
		// The grade icon is reloaded on every resume, so a change made on another screen shows
		// when the user returns.
		if (url != null && !url.equals("")) {
			ImageLoader.getInstance().displayImage(url, gradeImage);
		}
		backgroundUrl = BaseApp.userBaseInfos.backgroundUrl;
		// When a company name is present, the old row text decides the bonus (+15 from "点击绑定" or
		// empty), the name is shown, and then an empty "companyname" value is written.
		if (BaseApp.userBaseInfos.companyName != null && !BaseApp.userBaseInfos.companyName.equals("")) {
			updateCompleteness(companyText.getText().toString());
			companyText.setText(BaseApp.userBaseInfos.companyName);
			BaseApp.userBaseInfos.setString("companyname", "");
		}

		// 头像
		String path = sp
				.getString("headImage", "");
		// A non-empty path stored under "headImage" means a new avatar is waiting; it is scaled to
		// 200x200, written to a new file and uploaded, with the upload's path kept in
		// headImagePath.
		if (!path.equals("")) {
			avatarBitmap = ImageUtils.loadBitmap(path);
			if (avatarBitmap != null) {
				avatarBitmap = ImageUtils.scaleBitmap(avatarBitmap, 200, 200);
				headImagePath = ImageUtils.saveBitmap(avatarBitmap);
				uploadHeadImage();
			}
		}
		super.onResume();
	}

	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent();
		switch (arg0.getId()) {
		// 返回
		case R.id.btn_back:
			// Exit check, repeated in onKeyDown: placeholders are turned back into empty strings
			// so that an untouched field equals its empty cached value.
			nickname = BaseApp.userBaseInfos.nickname;
			boolean isChange = false;
			String str_maritalText = maritalText.getText().toString();
			if (str_maritalText.equals("未选择")) {
				str_maritalText = "";
			}
			String str_signatureText = signatureText.getText().toString();
			if (str_signatureText.equals("未选择")) {
				str_signatureText = "";
			}
			// With no cached userInfo there is nothing to compare, so the screen closes without
			// saving or setting a result.
			if (null != editorialEntity.userInfo) {
				// Birthday fields are compared with != and the hometown and residence with
				// TextUtils.equals, which treats two nulls as equal.
				if (birthday != editorialEntity.userInfo.birthday
						|| birthmonth != editorialEntity.userInfo.birthmonth
						|| birthyear != editorialEntity.userInfo.birthyear
						|| !str_maritalText
								.equals(editorialEntity.userInfo.affectivestatus)
						|| !str_signatureText
								.equals(editorialEntity.userInfo.signature)
						|| !TextUtils.equals(birthProvince,
								editorialEntity.userInfo.birthprovince)
						|| !TextUtils.equals(birthCity, editorialEntity.userInfo.birthcity)
						|| !TextUtils.equals(resideprovince,
								editorialEntity.userInfo.resideprovince)
						|| !TextUtils.equals(residecity, editorialEntity.userInfo.residecity)) {
					isChange = true;
				}
				// Only a detected change sends the profile and returns result 201 with the edited
				// values; nickname and avatar are not part of the comparison.
				if (isChange) {
					saveProfile();
					intent.setClass(this, PersionalCenterActivity.class);
					intent.putExtra("nickname", nickname);
					intent.putExtra("url", url);
					intent.putExtra("affectivestatus", str_maritalText);
					intent.putExtra("signature", str_signatureText);
					intent.putExtra("hometown", birthCity);
					intent.putExtra("resideprovice", resideprovince);
					intent.putExtra("residecity", residecity);
					intent.putExtra("fromWhere", "SetIEditorialTwo");
					setResult(201, intent);

				}
			}
			finish();
			break;
		// 单身标签
		case R.id.tv_jubao_seqing:
			// The marital choices send the current text to updateCompleteness before replacing it,
			// so only the first choice made from "未选择" adds 10 and later changes add nothing;
			// maritalDialog must already exist, which holds because these views live in that
			// dialog.
			updateCompleteness(maritalText.getText().toString());
			maritalText.setText("单身");
			maritalDialog.cancel();
			break;
		// 热恋中标签
		case R.id.tv_jubao_weifa:
			updateCompleteness(maritalText.getText().toString());
			maritalText.setText("热恋中");
			maritalDialog.cancel();
			break;
		// 离异标签
		case R.id.tv_jubao_reshengj:
			updateCompleteness(maritalText.getText().toString());
			maritalText.setText("离异");
			maritalDialog.cancel();
			break;
		// 已婚标签
		case R.id.tv_jubao_lajigg:
			updateCompleteness(maritalText.getText().toString());
			maritalText.setText("已婚");
			maritalDialog.cancel();
			break;
		case R.id.tv_jubao_xujiagg:
			updateCompleteness(maritalText.getText().toString());
			maritalText.setText("保密");
			maritalDialog.cancel();
			break;
		case R.id.rl_seteditoria_head:
		case R.id.iv_seteditoria_head:
			saClick("个人主页-编辑-我的页面", headLayout);
			Intent headintent = new Intent();
			OptionDialog dialog = new OptionDialog(
					SetIEditorialTwoActivity.this, "请选择头像", "相册选择","拍照上传");
			// The picker callback gets its own empty intent and the dialog, so it can start the
			// chosen source and dismiss the dialog.
			dialog.setListener(new HeadPickCallback(this, headintent, dialog));
			dialog.show();
			break;
		// 昵称
		case R.id.rl_seteditoria_nicknametit:
			saClick("个人主页-编辑-我的昵称", nicknameLayout);
			intent.setClass(context, GetNickNameActivity.class);
			this.startActivity(intent);
			break;
		//编辑资料-性别
		case R.id.rl_seteditoria_sex:
			saClick("个人主页-编辑-我的性别", sexLayout);
			OptionDialog sexDialog = new OptionDialog(
					SetIEditorialTwoActivity.this, "请选择性别", "男", "女");
			sexDialog.setListener(new SexPickCallback(this, sexDialog));
			sexDialog.show();
			break;
		case R.id.rl_seteditoria_brithday:
			saClick("个人主页-编辑-我的生日", birthdayLayout);
			// Years start at 1950; the wheel starts on the cached birthday only when year, month
			// and day are all positive, and otherwise on 1995-1-1.
			DatePickerDialog picker = new DatePickerDialog(this);
			// 设置最小年份
			picker.setMinYear(1950);
			// 默认时间
			if (editorialEntity.userInfo.birthyear > 0
					&& editorialEntity.userInfo.birthmonth > 0
					&& editorialEntity.userInfo.birthday > 0) {
				picker.setDate(editorialEntity.userInfo.birthyear,
						editorialEntity.userInfo.birthmonth,
						editorialEntity.userInfo.birthday);
			} else {
				picker.setDate(1995, 1, 1);
			}
			// 设置标题
			picker.setTitle("请选择您的生日");
			picker.initWheels();
			picker.setTitleColor(getResources().getColor(R.color.color_1A1A1A));
			picker.setItemColors(getResources().getColor(R.color.color_1A1A1A),
					getResources().getColor(R.color.color_BBBBBB));
			picker.setButtonColor(getResources().getColor(R.color.dgq_top_all));
			// 监听
			picker.setListener(new BirthdayPickCallback(this));
			// 显示
			picker.showPicker();
			break;
		// 婚恋状态
		case R.id.rl_seteditoria_marital:
			saClick("个人主页-编辑-情感状态", maritalLayout);
			// The dialog is rebuilt on each tap and its content set only after show(), because
			// getWindow's view is inflated then; width fills the screen and it sits at the bottom.
			maritalDialog = new AlertDialog.Builder(
					SetIEditorialTwoActivity.this, R.style.bottom_dialog)
					.create();
			maritalDialog.show();// 显示对话框
			Window window = maritalDialog.getWindow();// 得到对话框
			window.setContentView(R.layout.dgq_jubao_item_dialog);

			WindowManager.LayoutParams lp = window.getAttributes();
			// 设置宽度
			lp.width = WindowManager.LayoutParams.MATCH_PARENT;
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			window.setAttributes(lp);
			window.setGravity(Gravity.BOTTOM); // 设置显示的位置
			TextView cancelButton, seqingGrade, xujiaGrade, mseqingGrade,
					tvJubaoReshengj, tvListDialog;
			tvListDialog = (TextView) window.findViewById(R.id.tv_list_dialog);
			seqingGrade = (TextView) window.findViewById(R.id.tv_jubao_seqing);
			xujiaGrade = (TextView) window.findViewById(R.id.tv_jubao_weifa);
			mseqingGrade = (TextView) window.findViewById(R.id.tv_jubao_lajigg);
			tvJubaoReshengj = (TextView) window
					.findViewById(R.id.tv_jubao_reshengj);
			TextView tvJubaoXujiagg = (TextView) window
					.findViewById(R.id.tv_jubao_xujiagg);
			cancelButton = (TextView) window.findViewById(R.id.tv_pop_cancel);
			// 设置文字
			tvListDialog.setText("请选择你的情感状态");
			seqingGrade.setText("单身");
			xujiaGrade.setText("热恋中");
			mseqingGrade.setText("已婚");
			tvJubaoReshengj.setText("离异");
			tvJubaoXujiagg.setText("保密");
			// The choice labels route back to this activity's onClick, where the tv_jubao_* cases
			// apply the choice.
			seqingGrade.setOnClickListener(this);
			xujiaGrade.setOnClickListener(this);
			mseqingGrade.setOnClickListener(this);
			tvJubaoReshengj.setOnClickListener(this);
			tvJubaoXujiagg.setOnClickListener(this);
			cancelButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					maritalDialog.cancel();
				}

			});
			break;
		// 个性签名
		case R.id.edit_sign:
			saClick("个人主页-编辑-个性签名", signLayout);
			// The trimmed signature is passed to the edit screen; the reply comes back through
			// onActivityResult under request code 889.
			String str_signatureText2 = signatureText.getText().toString()
					.trim();
			if (TextUtils.isEmpty(str_signatureText2)) {
				str_signatureText2 = "";
			}
			Intent newIntent = new Intent(this,
					InformationSignActivity.class);
			newIntent.putExtra("sign", str_signatureText2);
			startActivityForResult(newIntent, 889);
			break;
		// 我的等级
		case R.id.rl_seteditoria_grade:
			// The grade page URL carries the encoded order data as its data parameter; if encoding
			// or starting the screen throws, the tap only prints the trace.
			try {
				String orderUrl = AppConfig.getServerHost() + "web/order/index.html?data="
						+ ParamEncoder.encode(BaseApp.userBaseInfos.orderData);
				intent.setClass(context, WhiteWebviewActivity.class);
				intent.putExtra("loadurl", orderUrl);
				intent.putExtra("webView_title", "我的等级");
				context.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		// 公司
		case R.id.rl_seteditoria_company:
			saClick("个人主页-编辑-公司", companyLayout);
			// Any of a zero company id, a zero binding id or an empty company name counts as
			// unbound and shows the binding prompt.
			if (BaseApp.userBaseInfos.companyId == 0
					|| editorialEntity.bindingTid == 0
					|| editorialEntity.company.equals("")) {

				final TipDialog conf = new TipDialog(
						context, "温馨提示！",
						"绑定在职公司，遇见心目中的TA，掌握身边那些八卦、精彩的事吧!", "确认", "取消");
				conf.show();
				conf.setListener(new CompanyBindCallback(this,conf));
			} else {
				// 已绑定时跳转到公司帖子列表
				intent.setClass(context, PostListActivity.class);
				// When bound, the company's post list opens with post type 3, keyed by the user's
				// company id.
				intent.putExtra("posttype", 3);
				intent.putExtra("iscFrist", false);
				intent.putExtra("tid", BaseApp.userBaseInfos.companyId);
				this.startActivity(intent);
			}
			break;
		case R.id.rl_seteditoria_residecity:
			saClick("个人主页-编辑-所在城市", residecityLayout);
			// The picker is seeded with the current working province and city, so it opens on the
			// existing choice.
			ProvinceHolder provinceObj = new ProvinceHolder();
			provinceObj.name = resideprovince;
			CityHolder cityObj = new CityHolder();
			cityObj.name = residecity;
			String title = "请选择您的所在城市";
			AddressPickerDialog pickerDialog = new AddressPickerDialog(context,
					title, provinceObj, cityObj);
			pickerDialog.setListener(new ResideCityCallback(this));
			pickerDialog.show();
			break;
		// 家乡
		case R.id.rl_seteditoria_hometown:
			saClick("个人主页-编辑-家乡", hometownLayout);
			// With both hometown parts cached, the tap is ignored, matching the unclickable row
			// set up in initEvents.
			if (!TextUtils.isEmpty(editorialEntity.userInfo.birthcity)
					&& !TextUtils.isEmpty(editorialEntity.userInfo.birthprovince)) {
				return;
			}

			ProvinceHolder hometownProvince = new ProvinceHolder();
			hometownProvince.name = birthProvince;
			CityHolder hometownCity = new CityHolder();
			hometownCity.name = birthCity;
			String hometownTitle = "请选择您的家乡";
			AddressPickerDialog hometownPicker = new AddressPickerDialog(context,
					hometownTitle, hometownProvince, hometownCity);
			hometownPicker.setListener(new HometownCallback(this));
			hometownPicker.show();
			break;
			default:
				break;
		}
	}

	/**
	 * The argument is a row's text before it changes. "未选择" adds 10, "点击绑定" or "" adds 15, "头像"
	 * adds 20, "删除" subtracts 10, and any other text leaves the score as it is but still redraws
	 * it; starting from 40, passing "未选择" gives 50.
	 */
	private void updateCompleteness(String s) {
		// 未选择 +10，点击绑定或空 +15，头像 +20，删除 -10
		if (s.equals("未选择")) {
			progressValue = progressValue + 10;

		} else if (s.equals("点击绑定") || s.equals("")) {
			progressValue = progressValue + 15;

		} else if (s.equals("头像")) {
			progressValue = progressValue + 20;
		} else if (s.equals("删除")) {
			progressValue = progressValue - 10;
		}
		// The score is not clamped here; the ProgressBar keeps the bar within 0..100, but the text
		// shows the raw number.
		progressBar.setProgress(progressValue);
		progressText.setText("完整度 " + progressValue + "%");

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any RESULT_OK reply is read as a signature, whatever the request code; an empty or
		// missing "NEWSIGN" leaves the current text alone.
		if (resultCode == Activity.RESULT_OK) {
			// 签名界面返回结果
			String sign = data.getStringExtra("NEWSIGN");
			if (!TextUtils.isEmpty(sign)) {
				signatureText.setText(sign);
			}
		}
	}

	/**
	 * 上传头像
	 */
	final void uploadHeadImage() {
		// The progress dialog is shown before the upload starts; the single file goes up under the
		// "avatar" type, with uploadHandler and ImageUploadCallback receiving the outcome.
		showProgressDialog(true);
		//上传头像
		ImageUploader.getInstance().upload(Collections.singletonList(headImagePath), uploadHandler, "avatar",
				new ImageUploadCallback(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Same exit check as the back button, except that the result intent also carries "uid".
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			nickname = BaseApp.userBaseInfos.nickname;
			boolean isChange = false;
			String str_maritalText = maritalText.getText().toString();
			if (str_maritalText.equals("未选择")) {
				str_maritalText = "";
			}
			String str_signatureText = signatureText.getText().toString();
			if (str_signatureText.equals("未选择")) {
				str_signatureText = "";
			}
			if (null != editorialEntity.userInfo) {
				if (birthday != editorialEntity.userInfo.birthday
						|| birthmonth != editorialEntity.userInfo.birthmonth
						|| birthyear != editorialEntity.userInfo.birthyear
						|| !str_maritalText
								.equals(editorialEntity.userInfo.affectivestatus)
						|| !str_signatureText
								.equals(editorialEntity.userInfo.signature)
						|| !TextUtils.equals(birthProvince,
								editorialEntity.userInfo.birthprovince)
						|| !TextUtils.equals(birthCity, editorialEntity.userInfo.birthcity)
						|| !TextUtils.equals(resideprovince,
								editorialEntity.userInfo.resideprovince)
						|| !TextUtils.equals(residecity, editorialEntity.userInfo.residecity)) {
					isChange = true;
				}
				if (isChange) {
					saveProfile();
					Intent intent = new Intent();
					intent.setClass(this, PersionalCenterActivity.class);
					intent.putExtra("nickname", nickname);
					intent.putExtra("url", url);
					intent.putExtra("affectivestatus", str_maritalText);
					intent.putExtra("signature", str_signatureText);
					intent.putExtra("hometown", birthCity);
					intent.putExtra("resideprovice", resideprovince);
					intent.putExtra("residecity", residecity);
					intent.putExtra("uid", BaseApp.userBaseInfos.uid);
					intent.putExtra("fromWhere", "SetIEditorialTwo");
					setResult(201, intent);
				}
			}
			finish();
		}
		// False is returned for every key, including back after finish() has already been called.
		return false;
	}

	/**
	 * Sends the current working fields to the server; placeholders are turned back into empty
	 * strings first, as in the exit check.
	 */
	private void saveProfile() {
		String str_maritalText = maritalText.getText().toString();
		if (str_maritalText.equals("未选择")) {
			str_maritalText = "";
		}
		String str_signatureText = signatureText.getText().toString();
		if (str_signatureText.equals("未选择")) {
			str_signatureText = "";
		}
		// The hometown city is passed twice, as the first and the sixth argument, alongside the
		// birthday, residence, marital status and signature.
		String jsonStr = ApiUrls.profileParams(birthCity, birthyear, birthmonth,
				birthday, birthProvince, birthCity, resideprovince, residecity,
				str_maritalText, str_signatureText);
		RequestSender.send(jsonStr, new SaveCallback(this));
	}
}
