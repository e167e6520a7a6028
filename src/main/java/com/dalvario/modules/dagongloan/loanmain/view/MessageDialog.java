/*
 * Dialog in the dgq_dialog style that shows three caller-supplied strings in three text views of
 * the select_day_dialog layout, with one confirm button that dismisses it. Views and texts are set
 * up in onCreate, so the strings given to the constructor are what appear.
 */
package com.dalvario.modules.dagongloan.loanmain.view;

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
 * 选择日期对话框
 *
 */
public class MessageDialog extends Dialog {
    /**
     * 上下文对象
     */
    private Context context;
    private String firstText;
    private String secondText;
    private String thirdText;

    /**
     * The texts are only stored here; they reach the views when the dialog is first created and
     * shown.
     */
    public MessageDialog(Context context, String firstText, String secondText,String thirdText) {
        super(context, R.style.dgq_dialog);
        this.context = context;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupViews();
    }

    public void setupViews() {
        // Requested before setContentView, because a window feature must be set before content is
        // added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(context).inflate(R.layout.select_day_dialog, null);
        setContentView(view);
        Button determineButton = (Button) findViewById(R.id.examineactivity_btn_determine);
        TextView tver1 = (TextView) findViewById(R.id.content_tv_1);
        TextView tver2 = (TextView) findViewById(R.id.content_tv_2);
        TextView tver3 = (TextView) findViewById(R.id.content_tv_3);
        tver1.setText(firstText);
        tver2.setText(secondText);
        tver3.setText(thirdText);
        // One listener instance handles the confirm button; it decides by view id whether to
        // close.
        determineButton.setOnClickListener(new DismissListener());
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        context.getResources().getDisplayMetrics();
        window.setAttributes(wl);
    }

    private class DismissListener implements View.OnClickListener {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
           // The id check means this listener closes the dialog only for the confirm button, while
           // the click is still reported to Sensors Data for any view.
           if (v.getId() == R.id.examineactivity_btn_determine){
                   dismiss();
           }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

    }

}
