/*
 * Shows a dialog with a title, a body text and one OK button that closes it. initViews finds the
 * three text views in with_drawable_dialog and copies the stored title and content into them, and
 * initEvents makes the OK button dismiss the dialog.
 */
package com.dalvario.modules.finance.dagongloan.withdrawals;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.widget.CustomDialog;

public class ContentDialog extends CustomDialog {
    private TextView okButton;
    private TextView titleView;
    private TextView contentView;
    private String title;
    private String content;

    /**
     * Chains to the theme constructor with the bottom_dialog style, then keeps the title and
     * content for initViews to show; the two-argument constructor leaves both null.
     */
    public ContentDialog(Context activity, String title, String content) {
        this(activity, R.style.bottom_dialog);
        this.title = title;
        this.content = content;
    }

    public ContentDialog(Context activity, int themeResId) {
        super(activity, themeResId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.with_drawable_dialog;
    }

    @Override
    protected void initViews() {
        okButton = (TextView) findView(R.id.ok);
        titleView = (TextView) findView(R.id.tv_title);
        contentView = (TextView) findView(R.id.tv_content);
        titleView.setText(title);
        contentView.setText(content);

    }

    @Override
    protected void initEvents() {
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContentDialog.this.dismiss();
            }
        });

    }
}
