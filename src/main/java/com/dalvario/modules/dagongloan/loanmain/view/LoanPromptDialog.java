/*
 * Shows a prompt dialog sized to 90% of the screen width. Creating it clears the "LoanDialogFlag"
 * preference, sends an Umeng event and records an onClick operation under one of two codes chosen
 * by fromHome. Both the next button and the close icon cancel it, and the button also sends a
 * confirm event.
 */
package com.dalvario.modules.dagongloan.loanmain.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.dalvario.app.R;
import com.dalvario.dgq.dbmanager.LocalDataManager;
import com.dalvario.dgq.entity.enums.OpType;
import com.dalvario.dgq.util.SharedPrefs;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;

public class LoanPromptDialog extends Dialog {
    /**
     * 上下文对象
     */
    private final Context context;
    private final boolean fromHome;
    private final SharedPrefs spHelper;
    private final LocalDataManager dbManager;
    private ImageView cancelIcon;
    private Button nextButton;

    /**
     * mStyleDialog is the theme passed through to Dialog; the SharedPrefs and LocalDataManager
     * singletons are fetched once here.
     */
    public LoanPromptDialog(Context context, boolean fromHome, int mStyleDialog) {
        super(context, mStyleDialog);
        this.context = context;
        this.fromHome = fromHome;
        spHelper = SharedPrefs.getInstance();
        dbManager = LocalDataManager.getInstance(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature has to be requested before any content is set, so it comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(context).inflate(R.layout.dagongloan_loanmain_loan, null);
        setContentView(view);
        // initViews must run before setupDialog, which attaches listeners to the buttons that
        // initViews looks up.
        initViews();
        setupDialog();
    }

    protected void initViews() {
    	// Written each time onCreate runs, that is, when this dialog instance is first shown,
    	// whether or not the user taps anything.
    	spHelper.putBoolean("LoanDialogFlag",false);
        nextButton = (Button) findViewById(R.id.loan_btn_next);
        cancelIcon = (ImageView) findViewById(R.id.loan_iv_cancel);
    }

    protected void setupDialog() {
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // For example, a 1080-pixel-wide screen gives 972; the cast drops any fraction.
        layoutParams.width = (int) (metrics.widthPixels * 0.9);  //  显示的宽度
        window.setAttributes(layoutParams);
        //  友盟 事件统计上传
        MobclickAgent.onEvent(context, "dgd-shouyetanchang");
        // Logged when the dialog is created, not on a tap, despite the onClick type; fromHome only
        // selects which code is stored.
        if (fromHome) {
            dbManager.recordOperation("383", OpType.onClick);
        } else {
            dbManager.recordOperation("381", OpType.onClick);
        }
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                //  友盟 事件统计上传
                MobclickAgent.onEvent(context, "dgd-shouyetanchangqueren");
                // cancel() also notifies any OnCancelListener before dismissing, unlike dismiss().
                cancel();   //点击下一步，然后关闭弹窗
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        cancelIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                cancel();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

}
