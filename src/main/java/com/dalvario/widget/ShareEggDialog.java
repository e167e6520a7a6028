package com.dalvario.widget;

import android.app.Activity;
import android.content.Context;

import com.tencent.tauth.IUiListener;

/**
 * The share sheet of a hidden reward ("彩蛋"): the reward's title and subtitle head the sheet, and a
 * successful share is reported to the listener as onShare(); closing the sheet is onClose().
 */
public class ShareEggDialog extends ShareDialog {
    private final String subTitle;
    private ShareEggListener eggListener;

    public interface ShareEggListener {
        void onShare();

        void onClose();

        void setIUiListener(IUiListener iUiListener);
    }

    public ShareEggDialog(Context context, Activity activity, String title, String subTitle, String url, String iconUrl) {
        super(context, activity, title, subTitle, url, iconUrl);
        this.subTitle = subTitle;
    }

    public ShareEggDialog setListener(final ShareEggListener eggListener) {
        this.eggListener = eggListener;
        super.setListener(new ShareListener() {
            @Override
            public void sucess() {
                eggListener.onShare();
            }

            @Override
            public void failed() {
            }

            @Override
            public void setIUiListener(IUiListener iUiListener) {
                eggListener.setIUiListener(iUiListener);
            }
        });
        return this;
    }

    @Override
    protected void initViews() {
        super.initViews();
        showHeader(title, subTitle);
    }

    @Override
    protected void onCancelClicked() {
        super.onCancelClicked();
        if (eggListener != null) {
            eggListener.onClose();
        }
    }
}
