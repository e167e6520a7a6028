package com.dalvario.dgq.main.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.dalvario.app.R;
import com.dalvario.app.offlinepkg.OfflinePkgUtils;
import com.dalvario.base.CustomBaseFragment;
import com.dalvario.common.bean.LoginResult;
import com.dalvario.dgq.util.ImageLoader;
import com.dalvario.dgq.util.LogFileWriter;
import com.dalvario.model.File2;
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
 * The same offline-page web view as CdpFragment, but it loads the package's zgz page. It shows the
 * "job" popup on every initEvents call, with no once-only flag.
 */
public class JobFragment extends CustomBaseFragment {
    private BaseWebView webView;
    private String url = "";
    private MultipleStatusView statusView;
    private boolean hasLocalData;
    Activity activity;
    Context appContext;

    @Override
    protected int getLayoutID() {
        return R.layout.cp_fragment_layout;
    }

    public static JobFragment newInstance() {
        Bundle bundle = new Bundle();
        JobFragment fragment = new JobFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initEvents() {
        appContext = context;
        activity = getActivity();
        setWhiteStatusBar(true);
        // A no-op while url is empty; refreshPage, called from initViews, is what sets url and
        // loads it.
        loadLocalPage();

        PopupCommon popup = CommentDialogUtil.getPopup("job");
        if (popup != null) {
            ImageLoader.getInstance().load(popup.picture, new ImageLoader.ImageLoadListener() {
                @Override
                public void onLoadFinish(Bitmap bitmap) {

                    // The image arrives asynchronously, so the dialog is shown only while the
                    // activity is still alive.
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            PopupDialog popupDialog = new PopupDialog(context, popup, bitmap);
                            popupDialog.show();
                        }
                    }
                }
            });
        }
    }


    private void loadLocalPage() {
        if (StringUtil.isEmpty(url) == false) {
            if (!StringUtil.isEmpty(url)) {
                webView.loadUrl(url);
            }
            webView.setWebviewActivityListener(new BaseWebView.WebviewActivityListener() {
                @Override
                public void onPageLoadFinish() {
                    RxHelper.runDelayed(1L, new Consumer() {
                        @Override
                        public void accept(Object o) throws Exception {
                            hideLoading((Long) o);
                        }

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
    protected void initViews(View view) {
        webView = view.findViewById(R.id.wv_webview);
        statusView = view.findViewById(R.id.cdp_home_mu);

        // The loading view stays until onPageLoadFinish hides it or refreshPage swaps in the error
        // view.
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

                        // Success reloads via refreshPage; null clears the data dir and re-syncs
                        // app config without reloading.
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
        refreshPage();
    }

    public void refreshPage() {
        hasLocalData = OfflinePkgUtils.hasIndexPage(context);
        // Availability is decided by the index page, while the file loaded is the zgz page path.
        if (hasLocalData) {
            url = "file:///" + OfflinePkgUtils.getZgzPagePath(context);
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
        if (firstMsg != null && firstMsg.tabId == 6) {
            webView.reload();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (visibilityListener != null) visibilityListener.onVisibilityChanged(true);
            // Re-applied whenever the fragment is shown again.
            super.setWhiteStatusBar(true);
        } else {
            if (visibilityListener != null) visibilityListener.onVisibilityChanged(false);
        }
    }

    public static interface JobVisibilityListener {
        void onVisibilityChanged(boolean visible);
    }

    JobVisibilityListener visibilityListener;

    public void setVisibilityListener(JobVisibilityListener listener) {
        this.visibilityListener = listener;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshData(RefreshJob evt) {
        // Only tab id 1 reloads; other ids are ignored.
        if (evt.tabId == 1) {
            webView.reload();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshBaseWebView(LoginResult rsLg) {
        if (rsLg != null) {
            // Only login status 1 reloads the page.
            if (rsLg.status == 1) {
                webView.reload();
            }
        }
    }

}
