/*
 * Hosts a web page in a CustomWebView under an overlaid title bar whose transparency, icons and
 * share button the page can control, and opens native screens (login, comments, factory search,
 * sharing, loan steps) at the page's request. Pages reach native code two ways: bridge handlers
 * registered with registerHandler, and the JsOperation object exposed to JavaScript as "client". A
 * handler that opens another screen keeps its reply function in pendingCallback, and submitH5
 * answers it once when an H5Result event arrives on the main thread. File uploads use two callback
 * paths: filePathCallbacks (Uri array, request codes 10000 and 10001) and filePathCallback (single
 * Uri, codes 2 and 3). onActivityResult settles both and clears each one after it delivers.
 * initEvents relies on the views found in initViews and sets hostContext before initWebClients
 * reads it.
 */
package com.dalvario.dgq;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvario.app.R;
import com.dalvario.app.api.ApiParams;
import com.dalvario.app.base.LoginFrom;
import com.dalvario.app.codec.Base64Util;
import com.dalvario.app.loginManage.view.Loging_Activity;
import com.dalvario.app.qq.QQShare;
import com.dalvario.base.BaseApp;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.callback.ActivityResultCallback;
import com.dalvario.dgq.base.AppConfig;
import com.dalvario.dgq.base.AppUtil;
import com.dalvario.dgq.jjbHome.model.DownLoadModel;
import com.dalvario.dgq.network.HttpCallback;
import com.dalvario.dgq.network.HttpClient;
import com.dalvario.dgq.network.JsonUtil;
import com.dalvario.dgq.personalcenter.view.PersionalCenterActivity;
import com.dalvario.dgq.personalcenter.view.SetIEditorialTwoActivity;
import com.dalvario.dgq.util.ImageUtil;
import com.dalvario.dgq.wxapi.WeChatShare;
import com.dalvario.model.CdpFrom;
import com.dalvario.model.H5Result;
import com.dalvario.modules.dagongloan.model.OrderNumber;
import com.dalvario.modules.factoryguide.comment.CdpCommentActivity;
import com.dalvario.modules.factoryguide.searchfactory.SearchFactoryActivity;
import com.dalvario.modules.factoryguide.searchfactory.model.FactoryBean;
import com.dalvario.modules.factoryguide.sharesalary.ShareSalaryActivity;
import com.dalvario.modules.finance.dagongloan.manager.OrderManager;
import com.dalvario.modules.finance.dagongloan.loanuserinfo.MxActivity;
import com.dalvario.modules.finance.dagongloan.loanuserinfo.SetUpUserPhoneInfoActivity;
import com.dalvario.modules.finance.dagongloan.loanuserinfo.SetUpUserPhoneInfoTwoActivity;
import com.dalvario.util.DbHelper;
import com.dalvario.util.StatusBarUtil;
import com.dalvario.util.TrackUtil;
import com.dalvario.widget.CustomWebView;
import com.dalvario.widget.EggShareDialog;
import com.dalvario.widget.PhotoPickDialog;
import com.dalvario.widget.SaveImageDialog;
import com.dalvario.widget.ShareDialog;
import com.dalvario.widget.jsbridge.BridgeHandler;
import com.dalvario.widget.jsbridge.CallBackFunction;
import com.dalvario.widget.share.ActivityShareDialog;
import com.dalvario.widget.share.WebShareDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * WebView页
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class WhiteWebviewActivity extends CustomBaseActivity {
  /**
   * Carries both the bridge handlers and the "client" JavaScript interface; a progress bar is
   * added to it as a child view.
   */
  protected CustomWebView webView;
  private ProgressBar progressBar;
  private TextView titleView;
  private View backButton;
  /**
   * Filled from the "loadurl" and "from_where" extras in initEvents; getStringExtra returns null
   * for a missing extra, so either field can become null despite the "" start value.
   */
  private String loadUrl = "", fromWhere = "";
  private ImageView backIcon;
  private View titleBackground;
  /**
   * Status bar height plus dp2px(44); used as the title bar height and, unless the URL hides the
   * title, as the web view's top padding so content starts below the bar.
   */
  private int titleHeight;
  private FrameLayout titleLayout;
  /**
   * Single-Uri upload callback from openFileChooser; it is only stored while null, so a second
   * request made while one is pending is ignored until onActivityResult delivers and clears it.
   */
  ValueCallback<Uri> filePathCallback;
  /**
   * Uri-array upload callback from onShowFileChooser; each call overwrites it, and
   * onActivityResult sets it back to null after delivering.
   */
  private ValueCallback<Uri[]> filePathCallbacks;
  /**
   * Path handed to the camera as its output file in showFileChooser and read back for request code
   * 10001.
   */
  private String cameraImagePath;
  /**
   * Reply function of the most recent bridge call that opened a native screen; submitH5 answers it
   * once and then clears it.
   */
  private CallBackFunction pendingCallback;
  private FrameLayout shareLayout;
  private ImageView shareIcon;

  @Override
  protected int getLayoutID() {
    return R.layout.dgq_white_webview_activity;
  }

  @Override
  protected void setStartusBar() {
    mImmersionBar.a(true).a();
  }

  @Override
  protected void initViews() {
    webView = (CustomWebView) findViewById(R.id.wv_webview);
    titleView = (TextView) findViewById(R.id.dagongloan_tv_title);
    backIcon = (ImageView) findViewById(R.id.iv_back);
    titleBackground = findViewById(R.id.view_title_bg);
    titleLayout = (FrameLayout) findViewById(R.id.rl_title);
    backButton = findViewById(R.id.v_back);
    shareLayout = (FrameLayout) findViewById(R.id.v_share);
    shareIcon = (ImageView) findViewById(R.id.iv_share);
    // Worked example: if getStatusBarHeight returns 72 and dp2px(44) returns 132, titleHeight is
    // 204; the back button, share button and title below each get a top margin of 36, half the
    // status bar.
    titleHeight = StatusBarUtil.getStatusBarHeight(this) + AppUtil.dp2px(44.0F);
    // Applied to titleLayout further down, so the whole title area spans the full width at
    // titleHeight.
    RelativeLayout.LayoutParams param_wv =
        new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, titleHeight);
    FrameLayout.LayoutParams params =
        new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.MATCH_PARENT);
    params.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
    // Half the status bar height as top margin, combined with vertical centering, keeps the button
    // level with the title text rather than with the status bar area.
    params.setMargins(0, StatusBarUtil.getStatusBarHeight(this) / 2, 0, 0);
    backButton.setLayoutParams(params);

    FrameLayout.LayoutParams params1 =
        new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.MATCH_PARENT);
    params1.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
    params1.setMargins(0, StatusBarUtil.getStatusBarHeight(this) / 2, 0, 0);
    shareLayout.setLayoutParams(params1);

    // The title has a fixed width of dp2px(200) and is centered, leaving room at the sides for the
    // back and share buttons.
    FrameLayout.LayoutParams params2 =
        new FrameLayout.LayoutParams(
            AppUtil.dp2px(200.0F),
            FrameLayout.LayoutParams.MATCH_PARENT);
    params2.gravity = Gravity.CENTER;
    params2.setMargins(0, StatusBarUtil.getStatusBarHeight(this) / 2, 0, 0);
    titleView.setLayoutParams(params2);
    titleLayout.setLayoutParams(param_wv);
    titleBackground.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, titleHeight));
    // Lets the page fade the title bar as it scrolls: "alpha" is read as a string and parsed to a
    // Float, then applied to both background and title.
    webView.registerHandler("setTitleStyle", new BridgeHandler() {
      @Override
      public void handler(String data, CallBackFunction function) {
        JSONObject jsonObject;
        try {
          jsonObject = new JSONObject(data);
          Float val = Float.valueOf(jsonObject.getString("alpha"));
          titleBackground.setAlpha(val);
          titleView.setAlpha(val);
          // Above 0.5 the bar is opaque enough for grey icons; at 0.5 or below, white icons are
          // used. Example: "0.3" gives white icons, "0.8" grey, and exactly "0.5" falls to the
          // white branch.
          if (val > 0.5) {
            backIcon.setImageResource(R.drawable.ic_back_gary);
            shareIcon.setImageResource(R.drawable.ic_share_gary);
            mImmersionBar.a(true).a();
          } else {
            backIcon.setImageResource(R.drawable.jjb_leftarrow_top);
            shareIcon.setImageResource(R.drawable.white_share);
            mImmersionBar.a(false).a();
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
    });
    titleView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
      }
    });
    // Opens the given "url" in a new instance of this activity. No "from_where" extra is passed,
    // so in the new screen fromWhere is null and back steps through page history before closing.
    webView.registerHandler("openNewNative", new BridgeHandler() {
      @Override
      public void handler(String data, CallBackFunction function) {
        JSONObject jsonObject;
        try {
          jsonObject = new JSONObject(data);
          String url = jsonObject.getString("url");
          Intent intent = new Intent();
          intent.putExtra("loadurl", url);
          intent.setClass(context, WhiteWebviewActivity.class); // 打开新的界面
          context.startActivity(intent);
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
    });

    // Routes the user after a credit check reported by the page. Empty data does nothing;
    // errorCode 0, which is also optInt's value when the key is absent, continues to the next
    // step, and any other code shows errorStr.
    webView.registerHandler("zhimaResults", new BridgeHandler() {
      @Override
      public void handler(String data, CallBackFunction function) {
        JSONObject jsonObject = null;
        try {
          if (!TextUtils.isEmpty(data)) {
            jsonObject = new JSONObject(data);
            int errorCode = jsonObject.optInt("errorCode");
            if (errorCode == 0) {
              int status = jsonObject.optInt("status");
              OrderNumber bean = OrderManager.getOrderNumber();
              // Failures while saving the order id are printed and swallowed, so navigation below
              // still runs.
              try {
                DbHelper DB =
                    new DbHelper(
                        context);
                DB.saveOrderId(bean.id);
              } catch (Exception e) {
                e.printStackTrace();
              }
              // Status 159 goes to the second phone-info screen with the order's mobile; otherwise
              // carrierSwitch 2 opens MxActivity on carrierUrl and every other value opens the
              // first phone-info screen.
              if (status == 159) {
                Intent intent =
                    new Intent(context, SetUpUserPhoneInfoTwoActivity.class);
                intent.putExtra("mobile", bean.mobile);
                startActivity(intent);
              } else {
                int carrierSwitch = jsonObject.optInt("carrierSwitch");
                String carrierUrl = jsonObject.optString("carrierUrl");
                if (carrierSwitch == 2) {
                  Intent intent = new Intent(context, MxActivity.class);
                  intent.putExtra("loadurl", carrierUrl);
                  startActivity(intent);
                  BaseApp.PhoneInfoActivities
                      .getInstance()
                      .finishAll(); // 关闭用户手机信息页面
                } else {
                  Intent intent = new Intent();
                  intent.setClass(context, SetUpUserPhoneInfoActivity.class);
                  intent.putExtra("isFromUserInfo", true);
                  startActivity(intent);
                }
              }

              // Runs after either route, closing the grouped credit-check screens and this one.
              BaseApp.ZhimaActivities.getInstance().finishAll(); // 关闭芝麻认证页面
              finish();
            } else {
              // getString throws if errorStr is missing; the outer catch then shows the exception
              // message instead.
              String errorStr = jsonObject.getString("errorStr");
              showShortToast(errorStr);
            }
          }
        } catch (JSONException e) {
          e.printStackTrace();
          showShortToast(e.getMessage());
        }
      }
    });
  }

  /**
   * 初始化进度条
   */

  private void initProgressBar() {
    // A horizontal bar 8 pixels high at position 0,0, added as a child of the web view so it
    // overlays the top of the page; max 100 matches the 0 to 100 range that onProgressChanged
    // reports.
    progressBar =
        new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
    progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(
        AbsoluteLayout.LayoutParams.MATCH_PARENT, 8, 0, 0));
    Drawable drawable =
        context.getResources().getDrawable(R.drawable.progress_bar_states);
    progressBar.setProgressDrawable(drawable);
    progressBar.setMax(100);
    webView.addView(progressBar);
  }

  @Override
  protected void initEvents() {
    // Must run before initWebClients, because JsOperation is built with hostContext; moving these
    // lines later would give it a null context.
    hostContext = this;
    hostActivity = this;
    initProgressBar();
    Intent intent = getIntent();
    if (intent != null) {
      loadUrl = intent.getStringExtra("loadurl");
      fromWhere = intent.getStringExtra("from_where");
    }
    // Clients are installed before the first load so title, progress and interface calls from the
    // initial page are handled.
    initWebClients();
    loadInitialUrl();
    // Only image hits offer the save dialog and consume the press; any other hit type returns
    // false so the web view's normal long-press handling runs.
    webView.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        final WebView.HitTestResult result =
            webView.getHitTestResult();
        if (result.getType() == WebView.HitTestResult.IMAGE_TYPE
            || result.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
          final SaveImageDialog dialog =
              new SaveImageDialog(
                  WhiteWebviewActivity.this);
          dialog.show();
          dialog.setOnActionListener(new SaveImageDialog.OnActionListener() {

            @Override
            public void onSave() {
              // For image hit types, getExtra holds the image source URL that ImageUtil downloads.
              String extra = result.getExtra();
              if (!TextUtils.isEmpty(extra)) {
                ImageUtil.saveImageFromUrl(extra);
              } else {
                showShortToast("图片地址不存在");
              }
              dialog.dismiss();
            }

            @Override
            public void onCancel() {
              dialog.dismiss();
            }
          });
          return true;
        }
        return false;
      }
    });
    // A current page URL containing "finishWebAct=true" closes the screen at once; otherwise the
    // button behaves exactly like the hardware back key in onKeyDown.
    backButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        String url = webView.getUrl();
        if(!TextUtils.isEmpty(url) && url.contains("finishWebAct=true")){
          finish();
        }else {
          if (webView.canGoBack()) {
            // When fromWhere equals the empty string the screen closes even though the page has
            // history; a null fromWhere steps back instead.
            if (fromWhere != null && fromWhere.equals("")) {
              finish();
            } else {
              webView.goBack();
            }
          } else {
            finish();
          }
        }
      }
    });
    // Asks the page's "SHARE" handler for share data; an empty reply only shows a toast, while a
    // successful share both posts an H5Result with status 1 and sends "shareSucess" to the page.
    shareLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        webView.callHandler("SHARE", "", new CallBackFunction() {
          @Override
          public void onCallBack(String data) {
            if (!TextUtils.isEmpty(data)) {
              new WebShareDialog(hostContext,
                  hostActivity, data).setOnShareSuccessListener(new WebShareDialog.OnShareSuccessListener() {

                @Override
                public void onShareSuccess() {
                  H5Result result =
                      new H5Result();
                  result.status = 1;
                  EventBus.getDefault().c(result);
                  webView.send("shareSucess");
                }
              }).show();
            } else {
              WhiteWebviewActivity.this.showShortToast("分项数据为空");
            }
          }
        });
      }
    });
    // The reply function is stored before the login check, so it stays pending whether the comment
    // screen or login opens; the page's answer later comes from submitH5, since the result
    // callback here is empty.
    webView.registerHandler("toComment", new BridgeHandler() {
      @Override
      public void handler(String data, CallBackFunction function) {
        pendingCallback = function;
        if (BaseApp.isLogin()) {
          FactoryBean bean = (FactoryBean) JsonUtil.fromJson((Object) data, FactoryBean.class);
          startActForResult(CdpCommentActivity.class, bean, "cdpcompany", new ActivityResultCallback() {
            @Override
            public void onResult(Object result) {
            }
          });
        } else {
          starLoginActivity();
        }
      }
    });

    // Same pattern as toComment, opening ShareSalaryActivity with the page's factory data under
    // the "cdpcompany" key.
    webView.registerHandler("toShareSalary", new BridgeHandler() {
      @Override
      public void handler(String data, CallBackFunction function) {
        pendingCallback = function;
        if (BaseApp.isLogin()) {
          FactoryBean bean = (FactoryBean) JsonUtil.fromJson((Object) data, FactoryBean.class);
          startActForResult(ShareSalaryActivity.class, bean, "cdpcompany", new ActivityResultCallback() {
            @Override
            public void onResult(Object result) {
            }
          });
        } else {
          startActivity(Loging_Activity.class);
        }
      }
    });
    webView.registerHandler("finishWebAct", new BridgeHandler() {
      @Override
      public void handler(String data, CallBackFunction function) {
        finish();
      }
    });
    // Unlike the two handlers above, the data is parsed as a JSONObject first; empty data opens
    // nothing, and invalid JSON is only printed.
    webView.registerHandler("toSearchFactory", new BridgeHandler() {
      @Override
      public void handler(String data, CallBackFunction function) {
        pendingCallback = function;
        if (BaseApp.isLogin()) {
          try {
            if (!TextUtils.isEmpty(data)) {
              CdpFrom bean = (CdpFrom) JsonUtil.fromJson(new JSONObject(data), CdpFrom.class);
              startActForResult(SearchFactoryActivity.class, bean, "", new ActivityResultCallback() {
                @Override
                public void onResult(Object result) {
                }
              });
            }
          } catch (JSONException e) {
            e.printStackTrace();
          }
        } else {
          startActivity(Loging_Activity.class);
        }
      }
    });
    // Login always opens with LogingTYpe 2. A "type" of 1 sets loginFrom; any parse failure,
    // including missing "type", also sets it and opens login anyway, so only a type other than 1
    // leaves loginFrom unchanged.
    webView.registerHandler("toLogingAct", new BridgeHandler() {
      @Override
      public void handler(String data, CallBackFunction function) {
        pendingCallback = function;
        try {
          JSONObject json = new JSONObject(data);
          if (json.getInt("type") == 1) {
            BaseApp.loginFrom = LoginFrom.frontCoverActivity;
          }
          Intent intent =
              new Intent(context, Loging_Activity.class);
          intent.putExtra("LogingTYpe", 2);
          context.startActivity(intent);
        } catch (Exception e) {
          e.printStackTrace();
          BaseApp.loginFrom = LoginFrom.frontCoverActivity;
          Intent intent =
              new Intent(context, Loging_Activity.class);
          intent.putExtra("LogingTYpe", 2);
          context.startActivity(intent);
        }
      }
    });
    // Share data is handed to the dialog unchecked. On success the posted H5Result reaches
    // submitH5, which answers the function just stored, so the page receives "1".
    webView.registerHandler("shareWeb", new BridgeHandler() {
      @Override
      public void handler(String data, CallBackFunction function) {
        pendingCallback = function;
        new WebShareDialog(hostContext,
            hostActivity, data).setOnShareSuccessListener(new WebShareDialog.OnShareSuccessListener() {

          @Override
          public void onShareSuccess() {
            H5Result result =
                new H5Result();
            result.status = 1;
            EventBus.getDefault().c(result);
          }
        }).show();
      }
    });
  }

  /**
   * A "titleHide" substring anywhere in the URL makes the title bar transparent with white icons
   * and lets the page run under it; otherwise the page is padded below the bar. A "shareShow"
   * substring shows the share button. Example: a query "?titleHide=1&shareShow=1" gives a
   * transparent bar with the share button visible. An empty or null URL loads nothing and only
   * shows a toast.
   */
  private void loadInitialUrl() {
    if (!TextUtils.isEmpty(loadUrl)) {
      webView.loadUrl(loadUrl);
      if (loadUrl.contains("titleHide")) {
        titleBackground.setAlpha(0);
        titleView.setAlpha(0);
        backIcon.setImageResource(R.drawable.jjb_leftarrow_top);
        shareIcon.setImageResource(R.drawable.white_share);
        mImmersionBar.a(false).a();
      } else {
        webView.setPadding(0, titleHeight, 0, 0);
        mImmersionBar.a(true).a();
      }
      if (loadUrl.contains("shareShow")) {
        shareLayout.setVisibility(View.VISIBLE);
      } else {
        shareLayout.setVisibility(View.GONE);
      }
    } else {
      showShortToast("");
    }
  }

  /**
   * The back key is always consumed (returns true): it either steps back in page history or closes
   * the screen, using the same fromWhere rule as the back button; every other key goes to the base
   * class.
   */
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    boolean b = false;
    if (keyCode == KeyEvent.KEYCODE_BACK) {// 当点击的是返回键
      if (webView.canGoBack()) {
        if (fromWhere != null && fromWhere.equals("")) {
          finish();
        } else {
          webView.goBack();
        }
      } else {
        finish();
      }
      b = true;
    } else {
      b = super.onKeyDown(keyCode, event);
    }
    return b;
  }

  /**
   * Both point at this activity once initEvents runs; share dialogs, QQ sharing and JsOperation
   * use them.
   */
  Context hostContext;
  Activity hostActivity;

  /**
   * Chrome client that maps page alerts, titles, upload requests and load progress onto this
   * screen.
   */
  public class MyWebChrome extends WebChromeClient {
    @Override
    public boolean onJsAlert(WebView paramWebView, String paramString1,
                             String paramString2, JsResult paramJsResult) {
      // Alerts appear as a short toast, since duration 0 is Toast.LENGTH_SHORT, and are confirmed
      // at once so page script continues; returning true suppresses the default dialog.
      Toast.makeText(getApplicationContext(), paramString2, 0).show();
      paramJsResult.confirm();
      return true;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
      titleView.setText(title);
    }

    @Override
    public boolean onJsConfirm(WebView paramWebView, String paramString1,
                               String paramString2, JsResult paramJsResult) {
      return super.onJsConfirm(paramWebView, paramString1, paramString2,
          paramJsResult);
    }

    @Override
    public boolean onJsPrompt(WebView paramWebView, String paramString1,
                              String paramString2, String paramString3, JsPromptResult paramJsResult) {
      return super.onJsPrompt(paramWebView, paramString1, paramString2,
          paramString3, paramJsResult);
    }

    /**
     * Older single-file upload entry; the other two overloads delegate here. It uses the
     * camera-or-album dialog whose results come back as request codes 2 and 3.
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
      // for Android 3.0+  
      if (filePathCallback == null) {
        filePathCallback = uploadMsg;
        showImagePickDialog();
      }
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
      // for Android < 3.0  
      openFileChooser(uploadMsg, "");
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                String acceptType, String capture) {
      // for Android > 4.1.1  
      openFileChooser(uploadMsg, acceptType);
    }

    /**
     * Newer multi-file entry; returning true promises that filePathCallbacks will be answered,
     * which onActivityResult or the dialog's cancel does with request codes 10000 and 10001.
     */
    @Override
    public boolean onShowFileChooser(
        WebView webView, ValueCallback<Uri[]> filePathCallback,
        WebChromeClient.FileChooserParams fileChooserParams) {

      filePathCallbacks = filePathCallback;

      showFileChooser();
      return true;
    }

    /**
     * At 95 or more the bar is filled and hidden; below 95 it is shown again if hidden. Example:
     * 40 shows the bar at 40, 96 hides it, and a later load reporting 10 brings it back.
     */
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
      if (newProgress >= 95) {
        progressBar.setProgress(newProgress);
        progressBar.setVisibility(View.GONE);//加载完网页进度条消失  
      } else {
        if (progressBar.getVisibility() == View.GONE)
          progressBar.setVisibility(View.VISIBLE); //开始加载网页时显示进度条  
        progressBar.setProgress(newProgress);//设置进度值  
      }
      super.onProgressChanged(view, newProgress);
    }

  }

  /**
   * Camera photos are written to photo.png at the external storage root (code 10001); the gallery
   * uses ACTION_GET_CONTENT filtered to images (code 10000). Cancel answers both upload callbacks
   * with null, and outside touches are disabled so the pending request gets one of these three
   * outcomes.
   */
  private void showFileChooser() {
    final PhotoPickDialog dialog =
        new PhotoPickDialog(WhiteWebviewActivity.this, "", "", "");
    dialog.setOnPickListener(new PhotoPickDialog.OnPickListener() {
      @Override
      public void onTakePhoto() {
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraImagePath = Environment.getExternalStorageDirectory().getPath();
        cameraImagePath += "/photo.png";
        camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cameraImagePath)));
        startActivityForResult(camera, 10001);
        dialog.dismiss();
      }

      @Override
      public void onPickGallery() {
        //此处直接选择的是图片  
        Intent gallery = new Intent(Intent.ACTION_GET_CONTENT);
        gallery.setType("image/*");
        startActivityForResult(gallery, 10000);
        dialog.dismiss();
      }

      @Override
      public void onCancel() {
        if (filePathCallbacks != null) {
          filePathCallbacks.onReceiveValue(null);
        }
        if (filePathCallback != null) {
          filePathCallback.onReceiveValue(null);
        }
        dialog.dismiss();
      }
    });
    dialog.setCanceledOnTouchOutside(false);
    dialog.show();
  }

  /**
   * The page reaches JsOperation's annotated methods through the "client" name on the window
   * object.
   */
  private void initWebClients() {
    webView.setWebChromeClient(new MyWebChrome());
    webView.addJavascriptInterface(new JsOperation(hostContext), "client");
  }

  /**
   * h5 调用 java 的接口
   */
  public class JsOperation {
    /**
     * Set from hostContext when initWebClients builds this object, so it is this activity.
     */
    Context appContext;

    public JsOperation(Context context) {
      appContext = context;
    }


    /**
     * Same alpha and icon rule as the "setTitleStyle" bridge handler, except that this version
     * makes no mImmersionBar calls.
     */
    @JavascriptInterface
    public void setTitleStyle(final String data) {
      runOnUiThread(new Runnable() {
        @Override
        public void run() {
          JSONObject jsonObject;
          try {
            jsonObject = new JSONObject(data);
            Float val = Float.valueOf(jsonObject.getString("alpha"));
            titleBackground.setAlpha(val);
            titleView.setAlpha(val);
            if (val > 0.5) {
              backIcon.setImageResource(R.drawable.ic_back_gary);
              shareIcon.setImageResource(R.drawable.ic_share_gary);
            } else {
              backIcon.setImageResource(R.drawable.jjb_leftarrow_top);
              shareIcon.setImageResource(R.drawable.white_share);
            }
          } catch (JSONException e) {
            e.printStackTrace();
          }
        }
      });
    }

    @JavascriptInterface
    public void showBigImage(String img_url_params) {
    }

    /**
     * 调用下载app
     */

    @JavascriptInterface
    public void downloadApp(String none) {
      Intent intent;
      intent = new Intent(appContext, DownLoadAPPActivity.class);
      startActivity(intent);
    }

    /**
     * 客户端调用分享功能
     */

    @JavascriptInterface
    public void shareUrl(final String title, final String subTitle,
                         final String linkUrl, final String imgUrl) {
      runOnUiThread(new Runnable() {
        @Override
        public void run() {
          ShareDialog shareDialog =
              new ShareDialog(WhiteWebviewActivity.this, WhiteWebviewActivity.this, title, subTitle, linkUrl, imgUrl);
          shareDialog.setOnShareListener(new ShareDialog.OnShareListener() {
            @Override
            public void onShareCancel() {

            }

            @Override
            public void onShareSuccess() {

            }
          });
          shareDialog.show();
        }
      });
    }

    @JavascriptInterface
    public void shareEggUrl(final String title, final String subTitle,
                            final String linkUrl, final String imgUrl) {
      runOnUiThread(new Runnable() {
        @Override
        public void run() {
          final EggShareDialog shareDialog =
              new EggShareDialog(WhiteWebviewActivity.this, WhiteWebviewActivity.this, title, subTitle, linkUrl, imgUrl);
          shareDialog.setOnShareListener(new EggShareDialog.OnShareListener() {
            @Override
            public void onShareCancel() {

            }

            @Override
            public void onShareSuccess() {
              HttpClient.request(ApiParams.shareEgg(), new HttpCallback() {
                @Override
                public void onSuccess(int code, String message, Object result) {
                  webView.loadUrl("javascript:setShareResult()");
                }

                @Override
                public void onFailure(int code, String message, Object result) {
                }
              });
              shareDialog.dismiss();

            }
          });
          shareDialog.show();
        }
      });
    }

    /**
     * 跳转到话题详情
     */

    @JavascriptInterface
    public void toTopic(int topId) {
      // Opens TopicStatusAcivity with the page's topic id as an extra.
      Intent intent = new Intent();
      intent.setClass(appContext, TopicStatusAcivity.class);
      intent.putExtra("", topId);
      appContext.startActivity(intent);
    }

    @JavascriptInterface
    public boolean isApp() {
      return true;
    }

    /**
     * 平台类型，1 为 android 原生环境
     */

    @JavascriptInterface
    public int getAppType() {
      return 1;
    }

    /**
     * 判断是否登录系统 true表示用户登录状态 false 表示用户未登录状态
     */

    @JavascriptInterface
    public boolean getUserType() {
      return BaseApp.isLogin();
    }

    /**
     * 分享url
     *
     * @param shareTitle
     * @param shareIntro 内容
     * @param shareUrl   网址
     * @param shareImg   分享图片
     */

    @JavascriptInterface
    public void shareUrlNew(String shareTitle, String shareIntro,
                            String shareUrl, String shareImg) {
      shareUrl(shareTitle, shareIntro, shareUrl, shareImg);
    }

    /**
     * 跳转到个人中心
     *
     * @param uid
     */

    @JavascriptInterface
    public void toPersonCenter(int uid) {
      Intent intent =
          new Intent(WhiteWebviewActivity.this, PersionalCenterActivity.class);
      intent.putExtra("uid", uid);
      WhiteWebviewActivity.this.startActivity(intent);
    }

    /**
     * 活动分享
     */

    @JavascriptInterface
    public void shareData(final int shareId) {
      runOnUiThread(new Runnable() {
        @Override
        public void run() {
          new ActivityShareDialog(WhiteWebviewActivity.this, WhiteWebviewActivity.this, shareId).show();
        }
      });
    }

    @JavascriptInterface
    public int getAppUserLength() {
      return BaseApp.getInstance().getTodayAppUseLength();
    }

    @JavascriptInterface
    public String getAppVserion() {
      return AppUtil.getVersionName();
    }

    @JavascriptInterface
    public void shareImgToWechatCircleForUrl(final String imgUrl) {
      new Thread(new Runnable() {
        @Override
        public void run() {
          final Bitmap image = ImageLoader.getInstance().loadImageSync(imgUrl);
          webView.post(new Runnable() {
            @Override
            public void run() {
              new WeChatShare(appContext).shareImageToTimeline(image, "",
                  new WeChatShare.WxShareCallback() {
                    @Override
                    public void onResult(int action, String result) {
                    }
                  });
            }
          });
        }
      }).start();
    }

    @JavascriptInterface
    public void shareImgToWechatCircleForBase64(String base64) {
      Bitmap bitmap = ImageUtil.base64ToBitmap(base64);
      new WeChatShare(appContext)
          .shareImageToTimeline(bitmap, "", new WeChatShare.WxShareCallback() {

        @Override
        public void onResult(int action, String result) {
        }
      });
    }

    @JavascriptInterface
    public void shareImgToWechatForBase64(String base64) {
      Bitmap bitmap = ImageUtil.base64ToBitmap(base64);
      new WeChatShare(appContext)
          .shareImage(true, bitmap, "", new WeChatShare.WxShareCallback() {
        @Override
        public void onResult(int action, String result) {
        }
      });
    }

    /**
     * URL variant of the call above: fetch on a new thread, then post the share back through the
     * web view.
     */
    @JavascriptInterface
    public void shareImgToWechatForUrl(final String imgUrl) {
      new Thread(new Runnable() {
        @Override
        public void run() {
          final Bitmap bitmap = ImageLoader.getInstance().loadImageSync(imgUrl);
          webView.post(new Runnable() {
            @Override
            public void run() {
              new WeChatShare(appContext)
                  .shareImage(true, bitmap, "", new WeChatShare.WxShareCallback() {
                @Override
                public void onResult(int action, String result) {
                }
              });
            }
          });
        }
      }).start();
    }

    @JavascriptInterface
    public void shareImgToQQForUrl(final String imgUrl) {
      new Thread(new Runnable() {
        @Override
        public void run() {
          final Bitmap bitmap = ImageLoader.getInstance().loadImageSync(imgUrl);
          final String fileUrl = ImageUtil.saveBitmap(bitmap);
          webView.post(new Runnable() {
            @Override
            public void run() {
              new QQShare(appContext, hostActivity)
                  .shareImage(hostActivity, true, fileUrl, "");
            }
          });
        }
      }).start();
    }

    @JavascriptInterface
    public void shareImgToQQForBase64(String base64) {
      Bitmap bitmap = ImageUtil.base64ToBitmap(base64);
      String fileUrl = ImageUtil.saveBitmap(bitmap);
      if (fileUrl == null)
        fileUrl = "";
      new QQShare(appContext, hostActivity)
          .shareImage(hostActivity, true, fileUrl, "");
    }

    /**
     * Same flow as the QQ URL variant, with false as QQShare.shareImage's second argument.
     */
    @JavascriptInterface
    public void shareImgToQzoneForUrl(final String imgUrl) {
      new Thread(new Runnable() {
        @Override
        public void run() {
          final Bitmap bitmap = ImageLoader.getInstance().loadImageSync(imgUrl);
          final String fileUrl = ImageUtil.saveBitmap(bitmap);
          webView.post(new Runnable() {
            @Override
            public void run() {
              new QQShare(appContext, hostActivity)
                  .shareImage(hostActivity, false, fileUrl, "");
            }
          });
        }
      }).start();
    }

    @JavascriptInterface
    public void shareImgToQzoneForBase64(String base64) {
      Bitmap bitmap = ImageUtil.base64ToBitmap(base64);
      String fileUrl = ImageUtil.saveBitmap(bitmap);
      if (fileUrl == null)
        fileUrl = "";
      new QQShare(appContext, hostActivity)
          .shareImage(hostActivity, false, fileUrl, "");
    }

    @JavascriptInterface
    public void downloadImgToSdFOrBase64(String base64) {
      Bitmap bitmap = ImageUtil.base64ToBitmap(base64);
      final String fileUrl = ImageUtil.saveBitmapToSd(bitmap);
      runOnUiThread(new Runnable() {
        @Override
        public void run() {
          showShortToast("" + fileUrl + "");
        }
      });
    }

    @JavascriptInterface
    public void downloadImgToSdForUrl(String url) {
      ImageUtil.saveImageFromUrl(url);
    }

    @JavascriptInterface
    public void toLogingAct() {
      BaseApp.loginFrom = LoginFrom.frontCoverActivity;
      BaseApp.LoginActivities.getInstance()
          .add(WhiteWebviewActivity.this);
      Intent intent =
          new Intent(appContext, Loging_Activity.class);
      intent.putExtra("LogingTYpe", 2);
      startActivityForResult(intent, 789);
    }

    @JavascriptInterface
    public void setSaTrack(String event, String properties) {
      try {
        JSONObject json = new JSONObject(properties);
        TrackUtil.track(event, json);
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }

    @JavascriptInterface
    public void sharePet(String racingId, String shareTitle, String shareIntro, String shareImg, String successUrl) {
      sp.put("CutePetShareSuccessUrl", successUrl);
      Intent intent = new Intent(appContext, ShareActivity.class);
      intent.putExtra("from_where",
          "WhiteWebviewActivity");
      intent.putExtra("url", "http://dev.example/web/guide/cutepet/" + racingId);
      intent.putExtra("from_where", "");
      intent.putExtra("share_title", shareTitle);
      intent.putExtra("share_desc", shareIntro);
      intent.putExtra("icon", shareImg);
      startActivity(intent);
    }

    @JavascriptInterface
    public void cutePetFinish(String racingId) {
      sp.put("CutePetUrl", racingId);
    }

    @JavascriptInterface
    public void finishWebAct() {
      finish();
    }

    @JavascriptInterface
    public void toWagesMall(String loadurl, boolean isStartActivity) {
      Intent intent = new Intent();
      intent.setClass(appContext,
          WebviewCreditActivity.class);
      intent.putExtra("loadurl", loadurl);
      intent.putExtra("", isStartActivity);
      appContext.startActivity(intent);
    }

    public void sendInfoToJs(View view) {
      webView
          .loadUrl("http://api.example/index.php?m=G&c=H5");
    }

    @JavascriptInterface
    public String getJjbUserId() {
      String base64Str = "";
      try {
        if (!AppConfig.isOwnUrl(webView.getPageUrl())) {
          return base64Str;
        }
        String jjbUserId = sp.getString("jjbuserid", "");
        String jjbLoginTime = sp.getString("jjblogintime", "");
        String jjbCheckCodeStr = sp.getString("jjbcheckcode", "");
        // 添加内容
        ArrayList<String> stringlist = new ArrayList<String>();// 初始化列表
        stringlist.add(jjbUserId);
        stringlist.add(jjbLoginTime);
        stringlist.add(jjbCheckCodeStr);
        base64Str = Base64Util.encode(
            JsonUtil.toJson(stringlist), "");
      } catch (Exception e) {
        e.printStackTrace();
      }
      return base64Str;
    }

    @JavascriptInterface
    public void editInfo() {
      startActivity(SetIEditorialTwoActivity.class); // 完善资料
    }

    @JavascriptInterface
    public void refreshWebView() {
      webView.reload();
    }

    /**
     * 加入群聊
     */
    @JavascriptInterface
    public void joinQQGroup(String key) {
      try {
        if (!TextUtils.isEmpty(key)) {
          JSONObject jsonObject = new JSONObject(key);
          if (jsonObject != null) {
            String add_group_uin = jsonObject.optString("groupUin");
            String add_group_key = jsonObject.optString("key");
            Intent intent = new Intent();
            intent.setData(Uri.parse(add_group_uin + add_group_key));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
              hostActivity.startActivity(intent);
            } catch (Exception e) {
              Toast.makeText(hostActivity, "当前版本不支持", Toast.LENGTH_SHORT).show();
            }
          }

        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    @JavascriptInterface
    public boolean geUserType() {
      return BaseApp.isLogin();
    }
  }

  /**
   * 检查SD卡
   *
   * @return
   */
  public final boolean checkSDcard() {
    String status = Environment.getExternalStorageState();
    boolean camera = status.equals(Environment.MEDIA_MOUNTED);
    if (!camera) {
      Toast.makeText(WhiteWebviewActivity.this,
          "请插入手机存储卡再使用本功能", Toast.LENGTH_SHORT).show();
    }
    return camera;
  }

  final String mimeType = "text/html";
  final String encoding = "UTF-8";

  /**
   * 显示图片选择对话框
   */
  protected final void showImagePickDialog() {
    if (checkSDcard()) {
      String[] items = {"",
          "从相册中选择"};
      AlertDialog.Builder builder =
          new AlertDialog.Builder(WhiteWebviewActivity.this,
              R.style.Translucent_NoTitle);
      builder.setTitle("");
      builder.setItems(items, new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
          switch (which) {
            case 0:
              openCamera();
              break;
            case 1:
              pickImageFromAlbum();
              break;
          }
          // compressPath is assigned after the chosen intent is launched. That still comes before
          // onActivityResult, where getImagePathFromIntent compresses the picked image into
          // temp/compress.jpg under this directory.
          compressPath = Environment.getExternalStorageDirectory()
              .getPath()
              + "/dalvario/temp";
          new File(compressPath).mkdirs();
          compressPath += File.separator + "compress.jpg";
        }
      });
      builder.create().show();
    }
  }

  String compressPath = "";

  /**
   * Builds a unique path from the current time, e.g. millis 1234 gives dalvario/temp/1234.jpg,
   * creating parent folders if needed or deleting an existing file. photoPath and photoUri are
   * kept for the code-2 result in onActivityResult.
   */
  private void openCamera() {
    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    String path = Environment.getExternalStorageDirectory().getPath()
        + "/dalvario/temp/" + System.currentTimeMillis() + ".jpg";
    photoPath = path;
    File file = new File(path);
    if (!file.exists()) {
      file.getParentFile().mkdirs();
    } else {
      if (file.exists()) {
        file.delete();
      }
    }
    photoUri = Uri.fromFile(file);
    intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
    startActivityForResult(intent, 2);
  }

  String photoPath;
  Uri photoUri;

  /**
   * 添加到相册
   *
   */
  private void addPhotoToGallery() {
    insertImageToMediaStore(new File(photoPath));
  }

  /**
   * 插入新的图片信息到MediaStore
   *
   * @param file
   */
  private void insertImageToMediaStore(File file) {
    ContentValues values = new ContentValues();
    values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
    values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
    getContentResolver()
        .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
  }

  /**
   * Deletes the previous compressed file, then asks for an image through a chooser under request
   * code 3.
   */
  private void pickImageFromAlbum() {
    ImageUtil.deleteFile(compressPath);
    final Intent intent =
        new Intent(
            Intent.ACTION_PICK,
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    intent.setType("image/*");
    startActivityForResult(Intent.createChooser(intent, null),
        3);
  }

  /**
   * Resolves the picked content URI to a file path through the media store DATA column. A null
   * cursor, a null path, or a name not ending in .PNG, .JPG or .GIF in any case shows a toast and
   * returns null; for example "a.jpeg" is rejected. An accepted image is compressed to
   * compressPath and returned as a file Uri. A null data intent throws here, and the caller's
   * catch then answers with null.
   */
  private Uri getImagePathFromIntent(Intent data) {
    Uri imagePath = null;
    String[] proj = {MediaStore.Images.Media.DATA};
    Cursor cursor = managedQuery(data.getData(), proj, null, null, null);
    if (cursor == null) {
      Toast.makeText(this, "上传的图片仅支持png或jpg格式", Toast.LENGTH_SHORT)
          .show();
    } else {
      int column_index =
          cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
      cursor.moveToFirst();
      Log.i("afterChosePic getCount", cursor.getCount() + "");
      String path = cursor.getString(column_index); // 获取图片路径
      if (path == null
          || !(path.toUpperCase().endsWith(".PNG")
          || path.toUpperCase().endsWith(".JPG") || path
          .toUpperCase().endsWith(".GIF"))) {
        Toast.makeText(this, "上传的图片仅支持png或jpg格式", Toast.LENGTH_SHORT)
            .show();
      } else {
        imagePath = Uri.fromFile(ImageUtil.compressImage(path,compressPath)); // 压缩
      }
    }
    return imagePath;
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    try {
      // Gallery result for the array callback: clip data supplies any number of URIs, but a
      // non-null data string then replaces them with that single URI. Example: one picked image
      // reported both ways yields an array holding just the parsed data string.
      if (requestCode == 10000 && resultCode == Activity.RESULT_OK) {

        if (data != null) {
          String dataString = data.getDataString();
          ClipData clipData = null;
          // getClipData exists only from Jelly Bean on, so older systems rely on the data string
          // alone.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            clipData = data.getClipData();
          }
          Uri[] results = null;
          if (clipData != null) {
            results = new Uri[clipData.getItemCount()];
            for (int i = 0; i < clipData.getItemCount(); i++) {
              ClipData.Item item = clipData.getItemAt(i);
              results[i] = item.getUri();
            }
          }

          if (dataString != null)
            results = new Uri[]{Uri.parse(dataString)};

          // Answered once and cleared, so the page's chooser is not completed twice.
          if (filePathCallbacks != null) {
            filePathCallbacks.onReceiveValue(results);
            filePathCallbacks = null;
          }
        }
      } else if (requestCode == 10001 && resultCode == Activity.RESULT_OK) {
        // Camera result: the photo is decoded from cameraImagePath and saved again with
        // ImageUtil.saveBitmap; a missing file is printed and null is still delivered so the page
        // is not left waiting.
        Uri[] results = null;
        try {
          Bitmap bitmap = BitmapFactory.decodeStream(new FileInputStream(cameraImagePath));
          String absolutePath = ImageUtil.saveBitmap(bitmap);
          Uri imagePath = Uri.parse(absolutePath);
          results = new Uri[]{imagePath};
        } catch (FileNotFoundException e) {
          e.printStackTrace();
        }
        if (filePathCallbacks != null) {
          filePathCallbacks.onReceiveValue(results);
          filePathCallbacks = null;
        }
      } else if (requestCode == 10001 || requestCode == 10000) {
        if (filePathCallbacks != null) {
          filePathCallbacks.onReceiveValue(null);
          filePathCallbacks = null;
        }
      }
      if (resultCode == 440 && requestCode == 440) {
        Intent intent = this.getIntent();
        DownLoadModel downLoadModel =
            (DownLoadModel) data.getSerializableExtra("downLoadModel");
      }
      // Result code 601 closes this screen whatever request produced it.
      if (resultCode == 601) {// 重新认证回到状态页
        finish();
      }
      // RESULT_CANCELED is 0, so any other result code with a pending single callback counts as
      // success. Code 2 adds the photo to the gallery and returns photoUri; code 3 resolves the
      // album pick. Any other request code delivers null. Example: resultCode -1 and requestCode 3
      // deliver the compressed album image.
      if (resultCode != 0 && filePathCallback != null) {
        Uri imagePath = null;
        if (requestCode == 2) {
          addPhotoToGallery();
          imagePath = photoUri;
        } else if (requestCode == 3) {
          imagePath = getImagePathFromIntent(data);
        }
        filePathCallback.onReceiveValue(imagePath);
        filePathCallback = null;
        super.onActivityResult(requestCode, resultCode, data);
      } else if (filePathCallback != null && (requestCode == 2 || requestCode == 3)) {
        filePathCallback.onReceiveValue(null);
        filePathCallback = null;
      }
    } catch (Exception e) {
      if (filePathCallbacks != null) {
        filePathCallbacks.onReceiveValue(null);
        filePathCallbacks = null;
      }
      if (filePathCallback != null) {
        filePathCallback.onReceiveValue(null);
        filePathCallback = null;
      }
    }
  }

  @Override
  protected void onDestroy() {
    setContentView(R.layout.dgq_null_act);
    super.onDestroy();
  }

  /**
   * Runs on the main thread for each H5Result event. The status is sent as text, e.g. 1 becomes
   * "1", and pendingCallback is then cleared, so a later event with no new pending call is
   * dropped.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void submitH5(H5Result result) {
    if (pendingCallback != null && result != null) {
      pendingCallback.onCallBack(result.status + "");
      pendingCallback = null;
    }
  }
}
