package com.dalvario.dgq.main.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;

import com.dalvario.app.R;
import com.dalvario.app.offlinepkg.OfflinePkgUtils;
import com.dalvario.base.CustomBaseFragment;
import com.dalvario.common.bean.LoginResult;
import com.dalvario.dgq.util.ImageLoader;
import com.dalvario.dgq.util.LogFileWriter;
import com.dalvario.model.File2;
import com.dalvario.model.OfflinePkg;
import com.dalvario.model.PopupCommon;
import com.dalvario.model.RefreshFound;
import com.dalvario.model.RefreshJob;
import com.dalvario.util.AppConfigManager;
import com.dalvario.util.CommentDialogUtil;
import com.dalvario.util.StringUtil;
import com.dalvario.util.ZipUtil;
import com.dalvario.util.rxutil2.core.RxHelper;
import com.dalvario.util.rxutil2.core.task.RxTaskCallback;
import com.dalvario.widget.common.MultipleStatusView;
import com.dalvario.widget.dsbridge.BaseWebView;
import com.dalvario.widget.PopupDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.tauth.IUiListener;

import io.reactivex.functions.Consumer;

import java.io.File;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Hosts a BaseWebView that shows the offline package's index page from local files. The status
 * view covers it with loading or error until the page reports it has finished loading.
 */
public class CdpFragment extends CustomBaseFragment {
    private BaseWebView webView;
    private MultipleStatusView statusView;
    private String url = "";
    public int sourceTab = 0;
    private boolean hasLocalData;
    /**
     * Set only once the popup dialog has actually been shown, so showPopupAd shows it at most once
     * per instance. A skipped or failed image load leaves it false for the next try.
     */
    private boolean loaded = false;
    Activity activity;

    @Override
    protected int getLayoutID() {
        return R.layout.cdp_fragment_layout;
    }

    public static CdpFragment newInstance(int from) {
        Bundle bundle = new Bundle();
        bundle.putInt("from", from);
        CdpFragment fragment = new CdpFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Arguments come from newInstance, and a missing "from" reads as 0. Only a from value of 1
        // shows the popup at creation; other tabs wait for onHiddenChanged.
        int fromWitchTab = getArguments().getInt("from");
        if (fromWitchTab == 1) {
            showPopupAd();
        }
    }

    @Override
    protected void initEvents() {
        super.setWhiteStatusBar();
    }

    private void loadLocalPage() {
        // url stays empty until refreshPage finds a local index page, so nothing is loaded and no
        // listener is registered before that.
        if (StringUtil.isEmpty(url) == false) {
            webView.loadUrl(url);

            webView.setWebviewActivityListener(new BaseWebView.WebviewActivityListener() {
                @Override
                public void onPageLoadFinish() {
                    RxHelper.runDelayed(1L, new Consumer() {
                        @Override
                        public void accept(Object o) throws Exception {
                            hideLoading((Long) o);
                        }

                        // The status view is hidden only after the page reports it finished, so a
                        // slow local page keeps the loading view on top.
                        public void hideLoading(Long o) throws Exception {
                            statusView.showContent();
                            statusView.setVisibility(View.GONE);
                        }
                    });
                }

                @Override
                public void setTitleStyle(Object jsTitle) {
                }

                @Override
                public void finishWebAct() {
                }

                @Override
                public void setIUiListener(IUiListener uiListener) {
                }

                @Override
                public void setTitle(String title) {
                }
            });
        }
    }

    @Override
    public void onActivityResult(int arg0, int arg1, Intent arg2) {
        super.onActivityResult(arg0, arg1, arg2);
    }

    @Override
    protected void initViews(View view) {
        activity = getActivity();
        FrameLayout llOutWeb = view.findViewById(R.id.fl_out_web);
        webView = view.findViewById(R.id.cdp_webview);
        statusView = view.findViewById(R.id.cdp_home_mu);

        statusView.setVisibility(View.VISIBLE);
        statusView.showLoading();
        statusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                statusView.showLoading();

                RxHelper.runTask(new RxTaskCallback(null) {

                    @Override
                    public Object doInIOThread(Object t) {
                        File2 file2 = new File2();
                        file2.fromFilePath = OfflinePkgUtils.getResDir(context) + File.separator + "latest_full.zip";
                        file2.toFilePath = OfflinePkgUtils.getTempDir(context);
                        try {
                            if (new File(file2.fromFilePath).exists()) {
                                Long size = ZipUtil.unzip(file2.fromFilePath, file2.toFilePath);
                                OfflinePkgUtils.applyPendingUpdate(context);
                                return size;
                            } else {
                                return null;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return null;
                    }

                    @Override
                    public void doInUIThread(Object t) {

                        // Only a non-null size reloads the page. On null the data dir is cleared,
                        // app config re-synced and the error view shown again; a later refreshPage,
                        // such as one from an OfflinePkg event, still loads the page.
                        Long size = (Long) t;
                        if (null != size) {
                            refreshPage();
                        } else {
                            LogFileWriter.clearDir(OfflinePkgUtils.getDataDir(context));
                            AppConfigManager.getInstance(context).syncAppConfig();
                            statusView.showError();

                        }
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // First load attempt; shows the error view with retry when no index page exists.
        refreshPage();
    }

    public void refreshPage() {
        hasLocalData = OfflinePkgUtils.hasIndexPage(context);
        if (hasLocalData) {
            url = "file:///" + OfflinePkgUtils.getIndexHtmlPath(context);
            loadLocalPage();
        } else {
            statusView.setVisibility(View.VISIBLE);
            statusView.showError();
        }
    }

    /**
     * 其他页面event返回
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSysFirstMessge(RefreshFound firstMsg) {
        // Other tab ids are ignored.
        if (firstMsg != null && firstMsg.tabId == 6) {
            webView.reload();
        }
    }


    /**
     * 其他页面event返回
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshHome(OfflinePkg firstMsg) {
        if (firstMsg != null) {
            refreshPage();
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (visibilityListener != null) visibilityListener.onVisibilityChanged(true);
            // Re-tried on every show; a no-op once loaded is true.
            showPopupAd();
            setWhiteStatusBar();
        } else {
            if (visibilityListener != null) visibilityListener.onVisibilityChanged(false);
        }
    }

    public interface CdpVisibilityListener {
        void onVisibilityChanged(boolean visible);
    }

    CdpVisibilityListener visibilityListener;

    public void setVisibilityListener(CdpVisibilityListener listener) {
        this.visibilityListener = listener;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshData(RefreshJob evt) {

        if (evt.tabId == 1) {
            webView.reload();
        }
    }

    public void showPopupAd() {
        if (!loaded) {
            final PopupCommon popup = CommentDialogUtil.getPopup("wage");
            if (popup != null) {
                ImageLoader.getInstance().load(popup.picture, new ImageLoader.ImageLoadListener() {
                    @Override
                    public void onLoadFinish(Bitmap bitmap) {
                        // The image arrives asynchronously, so the fragment may be detached or its
                        // activity finishing by then. The dialog is shown only into a live
                        // activity.
                        if (!loaded && getActivity() != null && !getActivity().isFinishing()) {
                            loaded = true;
                            PopupDialog popupDialog = new PopupDialog(context, popup, bitmap);
                            popupDialog.show();
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshBaseWebView(LoginResult rsLg) {
        if (rsLg != null) {
            // Only status 1 reloads the page; other login results leave it as is.
            if (rsLg.status == 1) {
                webView.reload();
            }
        }
    }
}
