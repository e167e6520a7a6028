/*
 * Offers login as the way to back up data. Tapping the main area or the login button opens
 * Loging_Activity, records that the jump happened and closes the dialog. The close area only logs
 * a tracking event and closes it. After dismissal, callers can use isJumpedToLogin to tell the two
 * outcomes apart.
 */
package com.dalvario.dgq.jjbHome.view.Drawer;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalvario.app.R;
import com.dalvario.app.loginManage.view.Loging_Activity;
import com.dalvario.util.EventTracker;
import com.dalvario.widget.CustomDialog;
import com.dalvario.widget.common.StateButton;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

//数据备份弹框
public class BackupDialog extends CustomDialog {

    private LinearLayout mainLayout;
    private ImageView closeImage;
    private FrameLayout closeLayout;
    private StateButton loginButton;

    /**
     * Either login path sets this, and nothing clears it, so it stays true for the rest of this
     * instance's life.
     */
    private boolean jumpedToLogin;

    public BackupDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.backup_dialog;
    }

    @Override
    protected void initViews() {
        mainLayout = findView(R.id.ll_backup_main);
        closeImage = findView(R.id.iv_backup_close);
        closeLayout = findView(R.id.fl_backup_close);
        loginButton = findView(R.id.sb_backup_login);
    }

    @Override
    protected void initEvents() {

        // The whole main layout acts as a login target. It repeats the button's action with its
        // own tracking target.
        mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(context, Loging_Activity.class);
                context.startActivity(intent);
                // The flag is set before dismiss, so anything reacting to the dismissal already
                // sees true.
                jumpedToLogin = true;
                EventTracker.trackClick("弹窗-备份弹窗-跳转登录", mainLayout);
                BackupDialog.this.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(context, Loging_Activity.class);
                context.startActivity(intent);
                jumpedToLogin = true;
                EventTracker.trackClick("弹窗-备份弹窗-跳转登录", loginButton);
                BackupDialog.this.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                EventTracker.trackClick("弹窗-备份弹窗-关闭", closeLayout);
                BackupDialog.this.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * Returns false when the dialog was closed through the close area or nothing was tapped.
     */
    public boolean isJumpedToLogin() {
        return jumpedToLogin;
    }
}
