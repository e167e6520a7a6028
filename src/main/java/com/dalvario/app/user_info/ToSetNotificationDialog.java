/*
 * Builds a two-button dialog from to_set_notification_dialog. initViews must run before
 * initEvents, which sets this dialog as the listener on the views initViews found and would
 * otherwise use null fields. A tap on either button dismisses the dialog; only confirm opens the
 * system settings first.
 */
package com.dalvario.app.user_info;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.widget.CustomDialog;

/**
 * Tells the user that the app may not post notifications, so a reminder would not show, and
 * offers to open the app's notification settings.
 */
public class ToSetNotificationDialog extends CustomDialog implements View.OnClickListener {
    private TextView cancelView;
    private TextView confirmView;

    public ToSetNotificationDialog(Context context) {
        super(context, R.style.center_dialog);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.to_set_notification_dialog;
    }

    @Override
    protected void initViews() {
        cancelView = findView(R.id.tv_notification_cancel);
        confirmView = findView(R.id.tv_notification_confirm);
    }

    @Override
    protected void initEvents() {
        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any click other than confirm, here cancel, only dismisses.
        if (v == confirmView) {
            Intent intent;
            // API 26 added the per-app notification settings screen and EXTRA_APP_PACKAGE; older
            // versions get the app's details page through a package: URI instead.
            if (Build.VERSION.SDK_INT >= 26) {
                intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
            } else {
                intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse("package:" + context.getPackageName()));
            }
            // context may not be an Activity, and starting an activity from a non-Activity context
            // without NEW_TASK throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        // Runs after startActivity, so the dialog is already gone when the user comes back.
        dismiss();
    }
}
