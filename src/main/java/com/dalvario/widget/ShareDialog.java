/*
 * Bottom share sheet on CustomDialog. onClick calls a share method on a ShareManager built lazily,
 * whose callback feeds onShareSuccess and onShareFailed and passes the QQ SDK's IUiListener on to
 * the owner. Client results arrive later through that callback. Subclasses can change what cancel
 * does, and can call showHeader once the layout is set to fill in the header.
 */
package com.dalvario.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.util.ShareManager;
import com.tencent.tauth.IUiListener;

/**
 * The share sheet: a link (title, text, url, icon) goes to WeChat, WeChat Moments, QQ or QZone
 * through ShareManager. When the chosen client is not installed the user is told and the listener
 * hears failed(); otherwise the listener hears the client's result.
 */
public class ShareDialog extends CustomDialog implements View.OnClickListener {
    /**
     * Handed to ShareManager together with the context when it is first built.
     */
    protected Activity activity;
    protected String title;
    protected String content;
    protected String url;
    protected String iconUrl;
    /**
     * May be null; every call on it is guarded.
     */
    private ShareListener listener;
    /**
     * Built on the first share tap and reused for later taps on the same dialog.
     */
    private ShareManager shareManager;

    public interface ShareListener {
        void sucess();

        void failed();

        /**
         * Gives the owner the IUiListener that ShareManager supplies.
         */
        void setIUiListener(IUiListener iUiListener);
    }

    public ShareDialog(Context context, Activity activity, String title, String content, String url, String iconUrl) {
        super(context, R.style.bottom_dialog);
        this.activity = activity;
        this.title = title;
        this.content = content;
        this.url = url;
        this.iconUrl = iconUrl;
    }

    public ShareDialog setListener(ShareListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.widget_share_dialog;
    }

    @Override
    protected void initViews() {
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        TextView subtitleText = findView(R.id.tv_share_subtitle);
        // Hidden by default; showHeader can show it again.
        subtitleText.setVisibility(View.GONE);
    }

    @Override
    protected void initEvents() {
        findView(R.id.tv_share_wechat).setOnClickListener(this);
        findView(R.id.tv_share_timeline).setOnClickListener(this);
        findView(R.id.tv_share_qq).setOnClickListener(this);
        findView(R.id.tv_share_qzone).setOnClickListener(this);
        findView(R.id.tv_share_cancel).setOnClickListener(this);
    }

    private ShareManager getShareManager() {
        if (shareManager == null) {
            // The callback reads the listener field at call time, so a listener set after the
            // first share still hears the results.
            shareManager = new ShareManager(context, activity).setCallback(new ShareManager.ShareCallback() {
                @Override
                public void success() {
                    onShareSuccess();
                }

                @Override
                public void failed() {
                    onShareFailed();
                }

                @Override
                public void setIUiListener(IUiListener iUiListener) {
                    // Dropped when no listener is set.
                    if (listener != null) {
                        listener.setIUiListener(iUiListener);
                    }
                }
            });
        }
        return shareManager;
    }

    /**
     * Protected so subclasses can add to the success path; the base only forwards to the listener.
     */
    protected void onShareSuccess() {
        if (listener != null) {
            listener.sucess();
        }
    }

    protected void onShareFailed() {
        if (listener != null) {
            listener.failed();
        }
    }

    /**
     * The cancel button was tapped.
     */
    protected void onCancelClicked() {
        // Subclasses may override this to do more on cancel; the base only closes.
        dismiss();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Cancel returns early, so it neither starts a share nor reports failure.
        if (id == R.id.tv_share_cancel) {
            onCancelClicked();
            return;
        }
        // Each branch sets whether the client could be started and the message to show if it could
        // not.
        boolean started;
        String notInstalled;
        if (id == R.id.tv_share_wechat) {
            started = getShareManager().shareToWechatSession(title, content, url, iconUrl);
            notInstalled = "您还没有安装微信";
        } else if (id == R.id.tv_share_timeline) {
            started = getShareManager().shareToWechatTimeline(title, content, url, iconUrl);
            notInstalled = "您还没有安装微信";
        } else if (id == R.id.tv_share_qq) {
            started = getShareManager().shareToQq(title, content, url, iconUrl);
            notInstalled = "您还没有安装QQ";
        } else {
            // Among the ids wired in initEvents, only the QZone button reaches this branch.
            started = getShareManager().shareToQqZone(title, content, url, iconUrl);
            notInstalled = "您还没有安装QQ";
        }
        // A false result shows the toast and reports failed() at once; a true result leaves the
        // outcome to the ShareManager callback.
        if (!started) {
            new CustomToast(context, notInstalled).show();
            onShareFailed();
        }
        // Closes after every share tap, whether or not the client started.
        dismiss();
    }

    /**
     * Shows the second line of the sheet's header (used by the subclasses with a subtitle).
     */
    protected void showHeader(String headerTitle, String subtitle) {
        TextView titleText = findView(R.id.tv_share_title);
        // An empty title falls back to the default "分享到"; an empty subtitle hides the second line
        // again.
        titleText.setText(TextUtils.isEmpty(headerTitle) ? "分享到" : headerTitle);
        TextView subtitleText = findView(R.id.tv_share_subtitle);
        if (TextUtils.isEmpty(subtitle)) {
            subtitleText.setVisibility(View.GONE);
        } else {
            subtitleText.setVisibility(View.VISIBLE);
            subtitleText.setText(subtitle);
        }
    }
}
