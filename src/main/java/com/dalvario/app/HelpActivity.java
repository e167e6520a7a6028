/*
 * Shows a help menu whose rows open forum and article pages in BBSWebview, open the about screen,
 * or join a chat group. onCreate binds the rows and routes every tap to onClick, creates the share
 * helper and starts a loader that fills the group image. Web pages get their address, an optional
 * title and two fixed flags as intent extras. The group join first checks the network and stops
 * with a toast when there is none.
 */
package com.dalvario.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.app.base.AppConstants;
import com.dalvario.app.base.AppInstallUtil;
import com.dalvario.app.base.JJBBaseActivity;
import com.dalvario.app.share.ShareHelper;
import com.dalvario.app.util.QrCodeLoader;
import com.dalvario.app.user_info.AboutActivity;

public class HelpActivity extends JJBBaseActivity implements View.OnClickListener {

	RelativeLayout question, about, about1, about2, about3, about4, about5, about6, about7;
	LinearLayout qq_group;
	ImageView qq_group_image;
	private View v_back;
	private Button btn_top_back;
	private TextView tv_top_title;
	private ShareHelper mShareHelper;
	/**
	 * Refreshed on every group-row tap rather than once, so a connection that drops after the
	 * screen opens is still caught.
	 */
	private boolean hasNetwork = false;
    /**
     * Delay handed to QrCodeLoader together with the image view it fills.
     */
    int loadDelay=500;
    private QrCodeLoader mQrCodeLoader;
    private boolean guideIsFirst;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jjb_help_layout);
		v_back = (View) findViewById(R.id.v_back);
		btn_top_back = (Button) findViewById(R.id.btn_top_back);
		tv_top_title = (TextView) findViewById(R.id.tv_top_title);
		tv_top_title.setText("用户帮助");
		question = (RelativeLayout) findViewById(R.id.rl_help_question);
		about = (RelativeLayout) findViewById(R.id.rl_help_about);
		about1 = (RelativeLayout) findViewById(R.id.rl_help_about1);
		about2 = (RelativeLayout) findViewById(R.id.rl_help_about2);
		about3 = (RelativeLayout) findViewById(R.id.rl_help_about3);
		about4 = (RelativeLayout) findViewById(R.id.rl_help_about4);
		about5 = (RelativeLayout) findViewById(R.id.rl_help_about5);
		about6 = (RelativeLayout) findViewById(R.id.rl_help_about6);
		about7 = (RelativeLayout) findViewById(R.id.rl_help_about7);
		qq_group = (LinearLayout) findViewById(R.id.ll_help_qq_group);
		qq_group_image = (ImageView) findViewById(R.id.iv_help_qq_group);
		// context and sharedPrefs come from JJBBaseActivity; the helper is kept for the group-join
		// tap.
		mShareHelper = new ShareHelper(context, this);
		guideIsFirst=sharedPrefs.getBoolean("guideIsFirst", true);
		mQrCodeLoader=new QrCodeLoader(loadDelay,qq_group_image,context);
		// The loader starts here, so its delayed load runs while the screen is already showing.
		mQrCodeLoader.start();
		v_back.setOnClickListener(this);
		btn_top_back.setOnClickListener(this);
		question.setOnClickListener(this);
		about.setOnClickListener(this);
		about1.setOnClickListener(this);
		about2.setOnClickListener(this);
		about3.setOnClickListener(this);
		about4.setOnClickListener(this);
		about5.setOnClickListener(this);
		about6.setOnClickListener(this);
		about7.setOnClickListener(this);
		qq_group.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// A new intent is built for each tap; only the web-page cases fill and start it, and the
		// other cases leave it unused.
		Intent intent = new Intent();
		switch (v.getId()) {
		// The back strip and the back button share one case, so both just close the screen.
		case R.id.v_back:
		case R.id.btn_top_back:
			finish();
			break;
		// The forum entry passes no "webView_title" extra, unlike the article rows below.
		case R.id.rl_help_question:
			intent.setClass(HelpActivity.this, BBSWebview.class);
			intent.putExtra("loadurl", "http://www.overtime.example/bbs/forum.php?mod=forumdisplay&fid=45&mobile=2");
			intent.putExtra("is_first", false);
			intent.putExtra("from_promote", true);
			startActivity(intent);
			break;
		case R.id.rl_help_about:
			openActivity(AboutActivity.class);
			break;
		// Each article row sends the same extras and differs only in title and address, so a new
		// row can copy this block and change those two values.
		case R.id.rl_help_about1:
			intent.setClass(HelpActivity.this, BBSWebview.class);
			intent.putExtra("webView_title", "什么是记加班？你需要吗？");
			intent.putExtra("loadurl", "http://api.overtime.example/index.php?m=article&c=index&a=index&id=33");
			intent.putExtra("is_first", false);
			intent.putExtra("from_promote", true);
			startActivity(intent);
			break;
		case R.id.rl_help_about2:
			intent.setClass(HelpActivity.this, BBSWebview.class);
			intent.putExtra("webView_title", "第一次用，有哪些基本设置？");
			intent.putExtra("loadurl", "http://api.overtime.example/index.php?m=article&c=index&a=index&id=35");
			intent.putExtra("is_first", false);
			intent.putExtra("from_promote", true);
			startActivity(intent);
			break;
		case R.id.rl_help_about3:
			intent.setClass(HelpActivity.this, BBSWebview.class);
			intent.putExtra("webView_title", "如何添加白/中/夜班补贴？按天计算补贴！");
			intent.putExtra("loadurl", "http://api.overtime.example/index.php?m=article&c=index&a=index&id=26");
			intent.putExtra("is_first", false);
			intent.putExtra("from_promote", true);
			startActivity(intent);
			break;
		case R.id.rl_help_about4:
			intent.setClass(HelpActivity.this, BBSWebview.class);
			intent.putExtra("webView_title", "如何设置事假/病假/调休，扣款？");
			intent.putExtra("loadurl", "http://api.overtime.example/index.php?m=article&c=index&a=index&id=27");
			intent.putExtra("is_first", false);
			intent.putExtra("from_promote", true);
			startActivity(intent);
			break;
		case R.id.rl_help_about5:
			intent.setClass(HelpActivity.this, BBSWebview.class);
			intent.putExtra("webView_title", "按天（小时）计算工资，如何设置？");
			intent.putExtra("loadurl", "http://api.overtime.example/index.php?m=article&c=index&a=index&id=25");
			intent.putExtra("is_first", false);
			intent.putExtra("from_promote", true);
			startActivity(intent);
			break;
		case R.id.rl_help_about6:
			intent.setClass(HelpActivity.this, BBSWebview.class);
			intent.putExtra("webView_title", "如何估算当月工资，记月工资怎么用？");
			intent.putExtra("loadurl", "http://api.overtime.example/index.php?m=article&c=index&a=index&id=36");
			intent.putExtra("is_first", false);
			intent.putExtra("from_promote", true);
			startActivity(intent);
			break;
		case R.id.rl_help_about7:
			intent.setClass(HelpActivity.this, BBSWebview.class);
			intent.putExtra("webView_title", "为什么我的话费还不到？");
			intent.putExtra("loadurl", "http://api.overtime.example/index.php?m=article&c=index&a=index&id=34");
			intent.putExtra("is_first", false);
			intent.putExtra("from_promote", true);
			startActivity(intent);
			break;
		// Without a network the method returns after the toast and never calls the share helper.
		case R.id.ll_help_qq_group:
			hasNetwork = AppInstallUtil.isNetworkAvailable(context);
			if (!hasNetwork) {
				showToast(getResources().getString(R.string.toast_check_network));
				return;
			}
			mShareHelper.joinQQGroup(AppConstants.QQ_GROUP_KEY);
			break;

		default:
			break;
		}
	}
}
