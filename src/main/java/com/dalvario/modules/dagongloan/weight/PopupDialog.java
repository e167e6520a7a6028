/*
 * Single-button notice dialog in the dgq_dialog style. The title and content are kept from the
 * constructor and set on the views in onCreate, and the OK button only dismisses the dialog.
 */
package com.dalvario.modules.dagongloan.weight;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dalvario.app.R;

/**
 * 借款首页的提示弹窗：标题、内容和一个"知道了"按钮
 */
public class PopupDialog extends Dialog {
    private String title;
    private String value;

    public PopupDialog(Context context, String title, String value) {
        super(context, R.style.dgq_dialog);
        this.title = title;
        this.value = value;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because the window feature has to be requested before
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dgd_popup_dialog);
        ((TextView) findViewById(R.id.tv_popup_title)).setText(title);
        ((TextView) findViewById(R.id.tv_popup_content)).setText(value);
        findViewById(R.id.tv_popup_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
