/*
 * Runs the launch splash screen: it picks between a first-launch welcome, a cached cover image, a
 * third-party splash ad with a native-ad fallback, or a plain background, and then sends the user
 * on to the main screen, a login screen or a link target. initEvents decides the mode from the
 * cached FrontCover and the splash setting, and onResume starts either the skip countdown or the
 * ad. Every exit path (countdown end, skip, ad dismissal, ad failure) goes through dealAction,
 * which routes by the launching intent and finishes this activity. Cover-fetch and ad results are
 * collected into two JSON objects that onDestroy sends as analytics events.
 */
package com.dalvario.app.frontCover;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvario.app.R;
import com.dalvario.app.base.AppBaseInfo;
import com.dalvario.app.base.LoginFrom;
import com.dalvario.app.frontCover.model.FrontCover;
import com.dalvario.app.frontCover.startup.FrontCoverBiz;
import com.dalvario.app.frontCover.startup.FrontCoverCache;
import com.dalvario.app.loginManage.view.Loging_Activity;
import com.dalvario.app.test.NetworkInfo;
import com.dalvario.app.util.DateFormatUtil;
import com.dalvario.app.webview.WhiteWebviewActivity;
import com.dalvario.base.BaseApp;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.base.AppConfig;
import com.dalvario.dgq.base.DeviceInfo;
import com.dalvario.dgq.entity.enums.OpType;
import com.dalvario.dgq.main.view.MainFragmentActivity;
import com.dalvario.dgq.util.ImageUtils;
import com.dalvario.dgq.util.SharedPrefs;
import com.dalvario.util.AppConfigManager;
import com.dalvario.util.EventTracker;
import com.dalvario.util.StringUtil;
import com.qq.e.ads.cfg.MultiProcessFlag;
import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class frontCoverActivity extends CustomBaseActivity<FrontCoverBiz>
        implements View.OnClickListener, FrontCoverListener,SplashADListener {
    /**
     * Delay before the pirated-build message fires; multiplied by 1000, so 3 seconds pass between
     * the toast and the exit.
     */
    private static int msgDelaySeconds = 3;
    /**
     * Set in initEvents before setChannelIcon reads it; when true, the skip buttons do nothing and
     * the app exits after the delayed message.
     */
    boolean isPirateVersion = false;
    private ImageView splashAdImage;
    private SkipCountDownTimer skipTimer;
    private TextView skipTextView;
    private LinearLayout skipButtonLayout;
    private FrameLayout bgLayout;
    private RelativeLayout firstContentLayout;
    private RelativeLayout afterContentLayout;
    private TextView loginTextView;
    private TextView enterTextView;
    private RelativeLayout userDayLayout;
    private ImageView downloadImage;
    private TextView userDayText;
    private ImageView noSplashBgImage;
    private ImageView dagongImage;
    private RelativeLayout userDayLoginLayout;
    private ImageView shareQrImage;
    /**
     * Cover read from FrontCoverCache on later launches; null on first launch or when nothing is
     * cached, which selects the plain background.
     */
    private FrontCover frontCover;
    private boolean isFirstLaunch;
    /**
     * Cover-fetch analytics (network type plus success or failure); created only on non-first
     * launches, so onDestroy sends it only then.
     */
    private JSONObject frontCoverStats;
    /**
     * Seconds shown on the skip label; starts at 4 to match the 4000 ms timer, and each tick
     * lowers it by one and clamps it at 0.
     */
    private int skipCountdown = 4;

    ImageView channelIcon;
    private boolean paused = false;// 闪屏的时候点击home后不会销毁frontCovertActivity，所以要在onPause里判断
    private ViewGroup splashContainer;
    private SplashAD splashAd;
    private LinearLayout skipViewLayout;
    private TextView skipView;
    private ImageView splashHolder;

    /**
     * True when the cached cover is the third-party splash ad type; in that mode onResume does not
     * start the cover countdown.
     */
    private boolean adMode;
    private RelativeLayout gdtAdLayout;
    private NativeADDataRef nativeAdRef;
    private NativeAD nativeAd;
    /**
     * Ad analytics; created only in ad mode, so addAdValue and the onDestroy event are both no-ops
     * otherwise.
     */
    private JSONObject adValues;

    /**
     * Message 2 wipes user data and kills the process, message 3 drops any pending message 1, and
     * any other non-zero value only clears its own queue entries; each message ends by removing
     * all queued messages of its own kind.
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            if (what != 0) {
                switch (what) {
                    case 2:
                        // 盗版提示后退出应用
                        removeMessages(msg.what);
                        BaseApp.userBaseInfos.clear();
                        System.exit(0);
                        break;
                    case 3:
                        removeMessages(1);
                        break;
                    default:
                        break;
                }
            }
            removeMessages(msg.what);
        }
    };

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    @Override
    public FrontCoverBiz createBiz() {
        return new FrontCoverBiz(this, context);
    }

    @Override
    protected void setStartusBar() {
        mImmersionBar.fitsSystemWindows(false).init();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.jjb_front_cover;
    }

    @Override
    protected void initViews() {
        activityName = "frontCoverActivity";
        CrashReport.setUserSceneTag(context, 1001);
        // When the app's task already exists and this came from the launcher icon, the activity
        // closes at once so the splash is not laid over the running app.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if (intent != null) {
                String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER)
                        && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    return;
                }
            }
        }
        requestCode = 0;
        BaseApp.getInstance().setDataTable("saEntrance", "记加班");
        loginTextView = (TextView) findViewById(R.id.tv_old);
        enterTextView = (TextView) findViewById(R.id.tv_new);
        channelIcon = (ImageView) findViewById(R.id.iv_shoufa);
        bgLayout = (FrameLayout) findViewById(R.id.RL_BG);
        skipTextView = (TextView) findViewById(R.id.tv_tiaoguo);
        skipButtonLayout = (LinearLayout) findViewById(R.id.ll_tiaoguo);
        splashAdImage = (ImageView) findViewById(R.id.splash_guanggao);
        firstContentLayout = (RelativeLayout) findViewById(R.id.rl_first_content);
        afterContentLayout = (RelativeLayout) findViewById(R.id.rl_after_content);
        userDayLayout = (RelativeLayout) findViewById(R.id.ll_user_day);
        downloadImage = (ImageView) findViewById(R.id.iv_download_img);
        userDayText = (TextView) findViewById(R.id.tv_user_day);
        noSplashBgImage = (ImageView) findViewById(R.id.iv_bg_no_splash);
        dagongImage = (ImageView) findViewById(R.id.iv_dagonglushang);
        userDayLoginLayout = (RelativeLayout) findViewById(R.id.ll_user_day_login);
        shareQrImage = (ImageView) findViewById(R.id.iv_share_qc_code);
        splashContainer=findViewById(R.id.splash_container);
        skipView=findViewById(R.id.skip_view);
        skipViewLayout=findViewById(R.id.li_skip_view);
        splashHolder=findViewById(R.id.splash_holder);
        gdtAdLayout=findViewById(R.id.rl_gdt_ad);
    }

    @Override
    protected void initEvents() {
        EventTracker.trackPage("闪屏页",this);
        // Made here so onResume can restart it; 4000 ms with a 1000 ms interval matches the
        // initial skipCountdown of 4.
        skipTimer = new SkipCountDownTimer(4000, 1000);
        UmActionClick("app-open");
        try {
            // Must run before setChannelIcon, which shows the warning and schedules the exit from
            // this flag.
            isPirateVersion = AppBaseInfo.isPirated();
            mvpBiz.loginGuest();
            initBiz();
            setChannelIcon();
            // First launch shows the welcome content with login and enter buttons and clears the
            // flag, so later launches take the cover branch.
            isFirstLaunch = jjb_sp.getBoolean("isfirst", true);
            if (isFirstLaunch) {
                afterContentLayout.setVisibility(View.GONE);
                jjb_sp.putBoolean("isfirst", false);
                firstContentLayout.setVisibility(View.VISIBLE);
                if (mImmersionBar != null) {
                    setWhiteStatusBar();
                }
            } else {
                frontCover = FrontCoverCache.getCachedCover();
                afterContentLayout.setVisibility(View.VISIBLE);
                firstContentLayout.setVisibility(View.GONE);
                if (frontCover != null) {
                    if(DeviceInfo.isSplashOn()){
                        // Type 11 hides the cover layout and shows the ad container; the ad itself
                        // is requested in onResume.
                        if(frontCover.type==11){//优量汇闪屏广告
                            gdtAdLayout.setVisibility(View.VISIBLE);
                            afterContentLayout.setVisibility(View.GONE);
                            adMode=true;
                            adValues=new JSONObject();
                        }else {
                            adMode=false;
                            // The used-day counter rises at most once per calendar day: if the
                            // stored splash date is not today, usedDay goes up and the cover is
                            // saved again, e.g. 5 becomes 6.
                            if (!sp.getString("splashTime", "").equals(
                                    DateFormatUtil.getToday())) { // 判断存储的时间是不是等于当前的时间
                                frontCover.usedDay++;
                                FrontCoverCache.saveCover(this, frontCover);
                            }
                            // Type 6 with a positive day count shows the day counter to logged-in
                            // users and an image instead to guests.
                            if (frontCover.type == 6 && frontCover.usedDay > 0) {
                                if (BaseApp.isLogin()) {
                                    userDayLayout.setVisibility(View.VISIBLE);
                                    userDayText.setText(frontCover.usedDay + "");
                                    userDayLoginLayout.setVisibility(View.VISIBLE);
                                } else {
                                    dagongImage.setVisibility(View.VISIBLE);
                                    userDayLayout.setVisibility(View.GONE);
                                }
                            }
                            setImageView(splashAdImage, frontCover.image);
                        }
                    }else {
                        if (BaseApp.isLogin()) {
                            if (!sp.getString("splashTime", "").equals(
                                    DateFormatUtil.getToday())) { // 判断存储的时间是不是等于当前的时间
                                frontCover.usedDay++;
                                FrontCoverCache.saveCover(this, frontCover);
                            }
                            if (frontCover.usedDay > 0) {
                                userDayText.setText(frontCover.usedDay + "");
                                userDayLayout.setVisibility(View.VISIBLE);
                                userDayLoginLayout.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (frontCover != null && frontCover.type != 11) {
                                dagongImage.setVisibility(View.VISIBLE);
                                userDayLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } else {
                    skipButtonLayout.setVisibility(View.GONE);
                    userDayLayout.setVisibility(View.GONE);
                    splashAdImage.setVisibility(View.GONE);
                    noSplashBgImage.setVisibility(View.VISIBLE);
                }
                frontCoverStats=new JSONObject();
                frontCoverStats.put("network",""+NetworkInfo.getNetworkType(context));
                // Requests a fresh cover for the next launch, passing the current day count, or 0
                // when none is cached; the result arrives in success or frontCoverFailure.
                if (frontCover != null) {
                    mvpBiz.loadSplash(frontCover.usedDay);
                } else {
                    mvpBiz.loadSplash(0);
                }
            }
            mvpBiz.initPush();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (loginTextView != null)
            loginTextView.setOnClickListener(this);
        if (enterTextView != null)
            enterTextView.setOnClickListener(this);
        if (skipTextView != null)
            skipTextView.setOnClickListener(this);
        if (skipButtonLayout != null)
            skipButtonLayout.setOnClickListener(this);
        // The download icon's listener is set only when the background layout is found.
        if (bgLayout != null) {
            bgLayout.setOnClickListener(this);
            downloadImage.setOnClickListener(this);
        }
        mvpBiz.syncUserInfo();
        mvpBiz.initDeviceAndLocation();
        // When the stored sign date is not today, the shared is_sign flag is reset to false.
        boolean isSign = !sp.getString("sign_date", "").equals(
                DateFormatUtil.getToday());
        if (isSign) {
            SharedPrefs.getInstance().putBoolean("is_sign", false);
        }
    }

    /**
     * 初始化业务
     */
    private void initBiz() {
        mvpBiz.scheduleBackupRemind();
    }

    /**
     * 创建优量汇闪屏广告（只创建一次）
     */
    private void loadSplashAd(Activity activity, ViewGroup adContainer, View skipContainer, String appId,
            String posId, SplashADListener adListener, int fetchDelay) {
        if (splashAd == null) {
            splashAd = new SplashAD(activity, adContainer, skipContainer, appId, posId, adListener, fetchDelay);
        }
    }

    /**
     * 设置渠道图标
     */
    private void setChannelIcon() {
        // The toast is followed by message 2, which clears user data and exits the process after
        // msgDelaySeconds.
        if (isPirateVersion) {
            Toast.makeText(this, "你所安装的是盗版安心记加班软件，\n请到官方(www.overtime-app.example)下载正版保证数据安全。", 1).show();
            Message msg = new Message();
            msg.what = 2;
            messageHandler.sendMessageDelayed(msg, msgDelaySeconds * 1000);
        }
        // The channel badge shows only for a first-release channel whose name matches one of the
        // listed values; any other name hides it.
        boolean chnnel_bool = AppBaseInfo.isFirstReleaseChannel(this);
        if (chnnel_bool) {
            String channel = DeviceInfo.getChannel(this);
            if (channel.equals("androidMarket") || channel.equals("jiuyi")
                    || channel.equals("baidu")) {
                channelIcon.setBackgroundResource(R.drawable.icon_baidu);
            } else if (channel.equals("lenovo")) {
                channelIcon.setBackgroundResource(R.drawable.icon_lenovo);
            } else if (channel.equals("_360")) {
                channelIcon.setBackgroundResource(R.drawable.icon_360);
            } else if (channel.equalsIgnoreCase("QQyingyongbao")) {
                channelIcon.setImageResource(R.drawable.icon_qqyingyongbao);
            } else if (channel.equals("huawei")) {
                channelIcon.setBackgroundResource(R.drawable.icon_huawei);
            } else if (channel.equals("taobao") || channel.equals("PP")) {
                channelIcon.setBackgroundResource(R.drawable.pp);
            } else if (channel.equals("jinli")) {
                channelIcon.setBackgroundResource(R.drawable.icon_jinli);
            } else if (channel.equals("xiaomi")) {
                channelIcon.setBackgroundResource(R.drawable.icon_xiaomi);
            } else {
                channelIcon.setVisibility(View.GONE);
            }
        } else {
            channelIcon.setVisibility(View.GONE);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.ECLAIR)
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.tv_old:
                baseApp.setDataTable("saEntrance", "记加班");
                saClick("快速登陆", this.loginTextView);
                dgq_mgr.reportOperation("602", OpType.onClick);
                intent.putExtra("saEntrance", "登录注册页");
                intent.setClass(context, Loging_Activity.class);
                BaseApp.loginFrom = LoginFrom.frontCoverActivity;
                startActivity(intent);
                finish();
                break;
            case R.id.tv_new:
                baseApp.setDataTable("saEntrance", "记加班");
                saClick("直接进入", this.enterTextView);
                intent.setClass(context, MainFragmentActivity.class);
                intent.putExtra("movetoback", paused);
                startActivity(intent);
                finish();
                break;
            case R.id.RL_BG:
                // Message 3 removes any pending message 1 before the cover target opens.
                if (messageHandler != null) {
                    messageHandler.sendEmptyMessage(3);
                }
                // On first launch the background shows the welcome content, so tapping it opens
                // nothing.
                if (!isFirstLaunch) {
                    EventTracker.trackClick("闪屏",bgLayout);
                    if (frontCover != null) {
                        openFrontCoverTarget();
                    }
                }
                break;
            case R.id.iv_download_img:
                // Visibility is switched before the capture and restored after it, so the saved
                // image shows the share picture while the skip and download controls are hidden.
                try {
                    skipButtonLayout.setVisibility(View.GONE);
                    downloadImage.setVisibility(View.GONE);
                    shareQrImage.setVisibility(View.VISIBLE);
                    shareQrImage
                            .setImageResource(R.drawable.jjb_splash_share_bg);
                    Bitmap screenShot = ImageUtils.captureView(bgLayout);
                    skipButtonLayout.setVisibility(View.VISIBLE);
                    downloadImage.setVisibility(View.VISIBLE);
                    shareQrImage.setVisibility(View.GONE);
                    ImageUtils.saveToAlbum(screenShot);
                    showShortToast("已保存到相册");

                    EventTracker.trackClick("闪屏-分享",  downloadImage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.ll_tiaoguo:
            case R.id.tv_tiaoguo:
                EventTracker.trackClick("闪屏-跳过",skipButtonLayout);
                // In a pirated build the skip is ignored, leaving the delayed exit message to run.
                if (isPirateVersion) {
                    break;
                }
                baseApp.setDataTable("saEntrance", "记加班");
                // Cancelled first so the countdown's onFinish cannot start a second dealAction
                // after this one.
                if (skipTimer != null) {
                    skipTimer.cancel();
                }
                dealAction();
                finish();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        if(!isFirstLaunch){
            // When the inherited startDaojishi is 1, only message 3 is sent and no countdown or ad
            // starts.
            if (startDaojishi == 1) {
                messageHandler.sendEmptyMessage(3);
            }else {
                // Ad handshake: first resume finds canJump false, loads the ad and sets canJump
                // true; if the user then leaves, onPause clears canJump, the dismissal callback
                // sets it again, and the next resume finds it true and moves on.
                if(frontCover!=null&&frontCover.type==11){
                    if (canJump) {
                        this.jumpToMain();
                    } else {
                        // The splash ad is tried while gdt_splash_samll is true (its default);
                        // once onNoAD clears that flag, later launches go straight to the native
                        // ad in loadAD.
                        if(sp.getBoolean("gdt_splash_samll",true)){
                            loadSplashAd(this, splashContainer, skipViewLayout, "YOUR_GDT_APP_ID", "YOUR_GDT_SPLASH_POS_ID", this, 0);
                        }else {
                            loadAD();
                        }
                        canJump=true;
                    }
                }else {
                    if(skipTimer==null){
                        skipTimer = new SkipCountDownTimer(4000, 1000);
                    }
                    // Cancel then start restarts the 4-second countdown from full on each resume.
                    if(!adMode){
                        skipTimer.cancel();
                        skipTimer.start();
                    }
                }
            }
        }
        try {
            AppConfigManager.getInstance(context).syncAppConfig().syncUserConfig().fetchAbTestRule();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(BaseApp.account_book==0||BaseApp.account_book==1){
            mvpBiz.resetUser();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 320) {
            startDaojishi = 0;
        }
    }



    @Override
    protected void onPause() {
        // Clearing canJump makes an ad dismissal during the pause only arm the jump, which then
        // runs on the next resume.
        super.onPause();
        paused = true;
        canJump=false;
    }

    /**
     * Opens what the cached cover points to, chosen by its type; exceptions are swallowed, e.g. a
     * non-numeric value for type 3 makes parseInt throw, nothing is opened, and the activity still
     * finishes.
     */
    private void openFrontCoverTarget() {
        try {
            // Stops the countdown so its onFinish does not also navigate.
            if (skipTimer != null) {
                skipTimer.cancel();
            }
            Intent intent = new Intent();
            if (frontCover == null) {
                baseApp.setDataTable("saEntrance", "记加班");
                intent.setClass(this, MainFragmentActivity.class);
                intent.putExtra("movetoback", paused);
                this.overridePendingTransition(R.anim.enteralpha,
                        R.anim.exitalpha);
                startActivity(intent);
            } else {
                baseApp.setDataTable("saEntrance", "首页闪屏");
                // Type 1 opens the cover value as a URL in the web view, and asks for a progress
                // bar when the value equals AppConfig.N.
                if (frontCover.type == 1) {
                    intent.setClass(context, WhiteWebviewActivity.class);
                intent.putExtra("from_where", "frontCoverActivity");
                intent.putExtra("webView_title", frontCover.title);
                intent.putExtra("loadurl", frontCover.value);
                intent.putExtra("is_first", false);
                intent.putExtra("from_promote", true);
                if (!StringUtil.isEmpty(frontCover.value)) {
                    if (AppConfig.N.equals(frontCover.value)) {
                        intent.putExtra("showProgress", true);
                    }
                }
                startActivity(intent);
                } else if (frontCover.type == 2) {
                    FrontCoverNavigator.openComments(this, frontCover.value);
                } else if (frontCover.type == 3) {
                    intent.setClass(this, MainFragmentActivity.class);
                    intent.putExtra("type", frontCover.type);
                    intent.putExtra("value", Integer.parseInt(frontCover.value));
                    intent.putExtra("movetoback", paused);
                    startActivity(intent);
                } else if (frontCover.type == 4) {
                    FrontCoverNavigator.openRegistrationOrHome(this);
                } else if (frontCover.type == 5) {
                    intent.setClass(this, MainFragmentActivity.class);
                    intent.putExtra("movetoback", paused);
                    intent.putExtra("type", frontCover.type);
                    startActivity(intent);
                } else if (frontCover.type == 9) {
                    // 该类型不做跳转
                } else if (frontCover.type == 8) {
                    FrontCoverNavigator.route(context, frontCover.type,frontCover.value);
                } else if (frontCover.type == 10) {
                    FrontCoverNavigator.route(context, frontCover.type,frontCover.value);
                }else {
                    baseApp.setDataTable("saEntrance", "记加班");
                    intent.setClass(this, MainFragmentActivity.class);
                    intent.putExtra("movetoback", paused);
                    this.overridePendingTransition(R.anim.enteralpha,
                            R.anim.exitalpha);
                    startActivity(intent);
                }
            }
        } catch (Exception e) {
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and Home are consumed, so the key cannot close the splash before it moves on.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Counts the skip label down once per second and calls dealAction when time runs out;
     * dealAction finishes the activity on every branch.
     */
    class SkipCountDownTimer extends CountDownTimer {
        public SkipCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            skipTextView.setText("跳过0秒");
            dealAction();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The first tick arrives right after start, so with 4 seconds the label reads 3, then
            // 2, 1 and 0.
            skipCountdown--;
            if (skipCountdown <= 0) {
                skipCountdown = 0;
            }
            skipTextView.setText("跳过" + skipCountdown + "秒");
        }
    }

    @Override
    public void success(FrontCover frontCover) {
        FrontCoverCache.saveCover(context, frontCover);
        try {
            if (frontCoverStats != null) {
                frontCoverStats.put("frontCoverStatus", "成功");
                frontCoverStats.put("frontCoverfail", "成功");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void frontCoverFailure(String result) {
        if (frontCoverStats != null) {
            try {
                frontCoverStats.put("frontCoverStatus", "失败");
                frontCoverStats.put("frontCoverfail", result);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Puts the entry only when ad stats exist (ad mode) and both key and value are non-empty.
     */
    public void addAdValue(String key,String value){
        if(adValues!=null){
            if(!StringUtil.isEmpty(key)&&!StringUtil.isEmpty(value)){
                try {
                    adValues.put(key,value);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onADDismissed() {
        addAdValue("ad_operation", "成功");
        addAdValue("ad_fail", "成功");
        jumpToMain();
    }

    @Override
    public void onNoAD(AdError adError) {
        addAdValue("ad_operation", "失败");
        addAdValue("ad_fail", adError.getErrorMsg()+"-"+adError.getErrorCode());
        if(adError!=null&&adError.getErrorCode()==4005){
            sp.putBoolean("gdt_splash_samll",false);
        }
        loadAD();//加载第二优先级广告
    }

    /**
     * 加载第二优先级广告
     */
    public void loadAD(){
        MultiProcessFlag.setMultiProcess(true);
        // The ad object is made once and reused for later requests.
        if(nativeAd==null){
            nativeAd = new NativeAD(this, "YOUR_GDT_APP_ID","YOUR_GDT_NATIVE_POS_ID", new NativeAD.NativeAdListener() {
                @Override
                public void onADLoaded(List<NativeADDataRef> list) {
                    // Only the first returned ad is used; an empty or null list leaves the screen
                    // unchanged.
                    if (list != null && list.size() > 0) {
                        addAdValue("nativead_ad_operation", "成功");
                        addAdValue("nativead_ad_fail", "成功");
                        nativeAdRef = list.get(0);
                        String imgUrl=nativeAdRef.getImgUrl();
                        setImageView(splashAdImage, imgUrl);
                        gdtAdLayout.setVisibility(View.GONE);
                        afterContentLayout.setVisibility(View.VISIBLE);
                        // A 3-second timer is made only when none exists; otherwise the existing
                        // one is started.
                        if(skipTimer==null){
                            skipTimer = new SkipCountDownTimer(3000, 1000);
                        }
                        skipTimer.start();
                        // Reports the impression, and the click listener below forwards taps on
                        // the image to the ad.
                        nativeAdRef.onExposured(splashAdImage);
                        splashAdImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (nativeAdRef != null) {
                                    nativeAdRef.onClicked(splashAdImage);
                                }
                                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            }
                        });
                    }
                }

                @Override
                public void onNoAD(AdError adError) {
                    addAdValue("nativead_ad_operation", "失败");
                    addAdValue("nativead_ad_fail", adError.getErrorMsg()+"-"+adError.getErrorCode());
                    dealAction();//达到下一页跳转动作
                    finish();
                }

                @Override
                public void onADError(NativeADDataRef nativeADDataRef, AdError adError) {
                    addAdValue("nativead_ad_operation", "失败");
                    addAdValue("nativead_ad_fail", adError.getErrorMsg()+"-"+adError.getErrorCode());
                    dealAction();//达到下一页跳转动作
                    finish();
                }

                @Override
                public void onADStatusChanged(NativeADDataRef nativeADDataRef) {

                }
            });
        }
        nativeAd.loadAD(1);

    }
    /**
     * Set when an ad-mode resume or a dismissal has happened; jumpToMain goes on only once it is
     * already true, and onPause clears it.
     */
    public boolean canJump = false;

    @Override
    public void onADPresent() {
        addAdValue("ad_operation","展示");
        addAdValue("ad_fail","展示");
        // Hides the placeholder image once the ad is showing.
        splashHolder.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onADClicked() {
        addAdValue("ad_clicked","true");
    }

    @Override
    public void onADTick(long l) {
        // The remaining milliseconds are rounded to whole seconds, e.g. 2600 ms gives 2.6 and the
        // label "跳过 3秒".
        skipView.setText(String.format("跳过 %d", Math.round(l/1000f))+"秒");
    }

    @Override
    public void onADExposure() {
        addAdValue("ad_operation","onADExposure");
        addAdValue("ad_fail","onADExposure");
        splashHolder.setVisibility(View.INVISIBLE);
        //闪屏广告曝光后，回调onADExposure
    }
    /**
     * Moves on only on the second arming: the first call just sets canJump, so a dismissal while
     * paused waits for onResume.
     */
    private void jumpToMain() {
        if (canJump) {
            dealAction();
        } else {
            canJump = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        boolean is_new_install = sp.getBoolean("is_new_install", false);
        boolean is_new_version = BaseApp.account_book == 0 ? true : false;
        if (is_new_install) {
            if (is_new_version) {
                if(sp.getBoolean("is_not_show_top_tips", false)){
                    if(sp.getBoolean("is_not_show_jjb_tips", false)){
                        sp.putBoolean("is_not_show_calendar_tips", true);
                    }
                    sp.putBoolean("is_not_show_jjb_tips", true);
                }
                sp.putBoolean("is_not_show_top_tips", true);

            }
        }
        if(adValues!=null){
            EventTracker.trackEvent("ad_splash",adValues);
        }
        if(frontCoverStats!=null){
            EventTracker.trackEvent("splash_splash",frontCoverStats);
        }
    }

    /**
     * Routes by the launching intent: a VIEW intent opens its URI, a notification message with a
     * URL saves that URL, and anything else goes to the main screen; every branch finishes this
     * activity.
     */
    public void dealAction(){
        Intent intent = getIntent();
        String action = intent.getAction();
        if (!StringUtil.isEmpty(action)) {
            if (Intent.ACTION_VIEW.equals(action)) {
                Uri uri = intent.getData();
                mvpBiz.openCoverLink(uri);
                finish();
            } else if("notification_message".equals(action)){
                String url = intent.getStringExtra("message");
                if (!StringUtil.isEmpty(url)) {
                    mvpBiz.saveCoverUrl(url);
                    finish();
                } else{
                    toMain();
                }
            }else{
                toMain();
            }
        }else{
            toMain();
        }
    }



    /**
     * Passes paused as movetoback so the main screen knows the splash was sent to the background.
     */
    public void toMain() {
        Intent intent = new Intent();
        baseApp.setDataTable("saEntrance", "记加班");
        intent.setClass(this, MainFragmentActivity.class);
        intent.putExtra("movetoback", paused);
        startActivity(intent);
        finish();
        this.overridePendingTransition(R.anim.enteralpha,
                R.anim.exitalpha);
    }

}
