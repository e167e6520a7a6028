/*
 * Tip dialog whose next button and close icon both cancel it. The constructor fetches the
 * SharedPrefs and LocalDataManager instances. onCreate removes the title bar, inflates the layout,
 * binds the views and then sets up the window and listeners, in that order. Creating the dialog
 * writes false to the "LoanDialogFlag" preference, sends a Umeng event, and records a
 * LocalDataManager operation whose code depends on fromHome.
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
import android.widget.ImageView;

import com.dalvario.app.R;
import com.dalvario.dgq.dbmanager.LocalDataManager;
import com.dalvario.dgq.entity.enums.OpType;
import com.dalvario.dgq.util.SharedPrefs;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;

/**
 * Description：安心界面 dialog
 */
public class LoanTipDialog extends Dialog {

    private ImageView cancelButton;
    private Button nextButton;

    private final Context context;
    private final boolean fromHome;
    private final SharedPrefs prefs;
    private final LocalDataManager dbManager;

    public LoanTipDialog(Context context, boolean fromHome, int themeResId) {
        super(context, themeResId);
        this.context = context;
        this.fromHome = fromHome;
        prefs = SharedPrefs.getInstance();
        dbManager = LocalDataManager.getInstance(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must come before any content is set. The call throws if it runs
        // after setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(LayoutInflater.from(context).inflate(R.layout.dagongloan_loanmain_loan, null));
        bindViews();
        setupWindowAndListeners();
    }

    protected void bindViews() {
        // The flag is cleared when the dialog's views are first bound, not when the user taps a
        // button.
        prefs.setValue("LoanDialogFlag", false);
        nextButton = (Button) findViewById(R.id.loan_btn_next);
        cancelButton = (ImageView) findViewById(R.id.loan_iv_cancel);
    }

    protected void setupWindowAndListeners() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Example: a screen 720 pixels wide gives a dialog 648 pixels wide.
        params.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.9);
        window.setAttributes(params);
        MobclickAgent.onEvent(context, "dgd-shouyetanchang");
        // fromHome chooses which operation code is recorded, once per creation.
        if (fromHome) {
            dbManager.recordOperation("383", OpType.onClick);
        } else {
            dbManager.recordOperation("381", OpType.onClick);
        }
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MobclickAgent.onEvent(context, "dgd-shouyetanchangqueren");
                // cancel() notifies any cancel listener and then dismisses the dialog. The next
                // button additionally sends its own Umeng event first.
                cancel();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The close icon cancels without the extra Umeng event sent by the next button.
                cancel();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
