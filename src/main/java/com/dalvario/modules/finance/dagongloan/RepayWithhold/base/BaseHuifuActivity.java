/*
 * Base screen that loads a payment page in a JavaScript-enabled WebView and intercepts any
 * navigation to the pay result address instead of loading it. A success URL calls onPaySuccess
 * then loadData, any other result URL calls handleResultUrl then onPayResultRetry, and coming back
 * to the screen calls onPayRefresh then onRetryLoad. All six hooks are empty here, so a subclass
 * overrides whichever pair it needs. Delayed re-queries run through a main-looper Handler whose
 * pending callbacks are dropped in onDestroy.
 */
package com.dalvario.modules.finance.dagongloan.RepayWithhold.base;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalvario.app.R;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.base.CustomBaseBiz;
import com.dalvario.dgq.base.AppConfig;
import com.dalvario.widget.common.MultipleStatusView;

/**
 * 支付通道结果页的基类：通道页面在 webView 里打开，result_msv 在页面、加载中、出错和结果（empty）之间切换。
 * 页面跳到支付结果地址（AppConfig.payHost 上的 /pay/result）时交给子类查结果；从银行 App 回来时刷新结果
 */
public abstract class BaseHuifuActivity extends CustomBaseActivity<CustomBaseBiz> {
    /**
     * Delay between a pending result and the next query, 3000 ms.
     */
    private static final long WAIT_MILLIS = 3000;

    protected MultipleStatusView result_msv;
    protected WebView webView;
    /**
     * Bound to the main looper, so the delayed getPayResult runs on the UI thread, where showing a
     * dialog is allowed.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected int getLayoutID() {
        return R.layout.dgd_huifu_activity;
    }

    @Override
    protected void initViews() {
        result_msv = getViewByID(R.id.result_msv);
        webView = getViewByID(R.id.wv_huifu);
        getViewByID(R.id.dagongloan_iv_message).setVisibility(View.GONE);
    }

    @Override
    protected void initEvents() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The match is a substring test, so the result address followed by any query
                // string, or appearing anywhere inside the URL, counts as the result page; the
                // null check guards the contains call.
                if (url != null && url.contains(AppConfig.payHost + "/pay/result")) {
                    // Only the literal text status=success counts as success; anything else,
                    // including no status at all, takes the retry path, e.g. a URL ending in
                    // status=fail calls handleResultUrl then onPayResultRetry.
                    if (url.contains("status=success")) {
                        onPaySuccess();
                        loadData();
                    } else {
                        handleResultUrl(url);
                        onPayResultRetry(url);
                    }
                    // Returning true stops the WebView from loading the result address itself;
                    // false lets every other URL load normally.
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs when the activity returns from being stopped, such as after switching
        // back from another app, so the subclass re-checks the result at that point.
        onPayRefresh();
        onRetryLoad();
    }

    /**
     * 查支付结果前：firstCall 时显示加载框
     */
    public void getPayResult(boolean firstCall) {
        // Here only the loading dialog is shown, and only when firstCall is true; a call with
        // false shows nothing.
        if (firstCall) {
            showLoadingDialog("正在查询支付结果...", false);
        }
    }

    /**
     * 结果未出：稍后再查一次
     */
    protected void getWaitResult(final boolean firstCall) {
        // Schedules one call 3 s later with the same firstCall; calling this several times queues
        // that many calls.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The activity may be finishing by the time the delay ends, in which case the
                // query is skipped.
                if (!isFinishing()) {
                    getPayResult(firstCall);
                }
            }
        }, WAIT_MILLIS);
    }

    /** 通道页面报告支付成功 */
    protected void onPaySuccess() {
    }

    /** 通道页面跳到结果地址，要查结果 */
    protected void onPayResultRetry(String url) {
    }

    /** 回到页面时刷新结果 */
    protected void onPayRefresh() {
    }

    /** 通道页面报告成功（续期页的钩子） */
    protected void loadData() {
    }

    /** 通道页面跳到结果地址（续期页的钩子） */
    protected void handleResultUrl(String url) {
    }

    /** 回到页面时重新查（续期页的钩子） */
    protected void onRetryLoad() {
    }

    @Override
    protected void onDestroy() {
        // Passing null removes every pending callback and message, so no delayed query fires after
        // the screen is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
