/*
 * Message dialog that shows three caller-supplied strings and an OK button that dismisses it. The
 * constructor stores the context and strings and applies the dgq_dialog theme. onCreate calls
 * initContent, which removes the title and inflates select_day_dialog. It then puts each string
 * into its own TextView and attaches a DismissClickListener to the button.
 */
package com.dalvario.modules.finance.dagongloan.loanmain.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.dalvario.app.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Description：消息 dialog
 */
public class MessageDialog extends Dialog {
    private Context context;

    private String firstText;

    private String secondText;

    private String thirdText;

    /**
     * The strings are shown exactly as given. A null string leaves its TextView empty.
     */
    public MessageDialog(Context context, String firstText, String secondText, String thirdText) {
        super(context, R.style.dgq_dialog);
        this.context = context;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContent();
    }

    /**
     * Meant to run once from onCreate. requestWindowFeature must precede setContentView, so
     * calling it again after content exists would throw.
     */
    public void initContent() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(LayoutInflater.from(context).inflate(R.layout.select_day_dialog, null));
        Button btn_ok = (Button) findViewById(R.id.examineactivity_btn_determine);
        TextView contentTv1 = (TextView) findViewById(R.id.content_tv_1);
        TextView contentTv2 = (TextView) findViewById(R.id.content_tv_2);
        TextView contentTv3 = (TextView) findViewById(R.id.content_tv_3);
        contentTv1.setText(firstText);
        contentTv2.setText(secondText);
        contentTv3.setText(thirdText);


        btn_ok.setOnClickListener(new DismissClickListener());

        Window window = this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();

        context.getResources().getDisplayMetrics(); // 获取屏幕尺寸

        window.setAttributes(params);
    }


    /**
     * Switches on the view id, so only the OK button dismisses the dialog. Any other view it is
     * attached to only has its click recorded.
     */
    private class DismissClickListener implements View.OnClickListener {

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.examineactivity_btn_determine:
                    dismiss();
                    break;
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

    }
}
