package com.dalvario.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.dalvario.app.R;
import com.dalvario.app.frontCover.FrontCoverNavigator;
import com.dalvario.model.PopupCommon;
import com.dalvario.util.CommentDialogUtil;

/**
 * The promotion popup of a tab: its picture with a close button. Tapping the picture opens the
 * popup's target (type and jump_url, routed like a notification) and closes it. Once shown, the
 * popup's unique_key is marked so it is not offered again.
 */
public class PopupDialog extends CustomDialog implements View.OnClickListener {
    private PopupCommon popup;
    private Bitmap bitmap;

    public PopupDialog(Context context, PopupCommon popup, Bitmap bitmap) {
        super(context, R.style.center_dialog);
        this.popup = popup;
        this.bitmap = bitmap;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.widget_popup_dialog;
    }

    @Override
    protected void initViews() {
        ImageView image = findView(R.id.iv_popup_image);
        image.setImageBitmap(bitmap);
    }

    @Override
    protected void initEvents() {
        findView(R.id.iv_popup_image).setOnClickListener(this);
        findView(R.id.iv_popup_close).setOnClickListener(this);
    }

    @Override
    public void show() {
        super.show();
        CommentDialogUtil.markShown(popup.unique_key);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_popup_image && !TextUtils.isEmpty(popup.jump_url)) {
            FrontCoverNavigator.route(context, popup.type, popup.jump_url);
        }
        dismiss();
    }
}
