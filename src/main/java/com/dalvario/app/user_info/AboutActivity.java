/*
 * Shows the about page: the title and the version name from AppBaseInfo.
 */
package com.dalvario.app.user_info;

import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.app.base.AppBaseInfo;
import com.dalvario.base.CustomBaseActivity;

/**
 * 关于：应用名称和当前版本。
 */
public class AboutActivity extends CustomBaseActivity {
    private TextView titleText;
    private TextView versionText;

    @Override
    protected int getLayoutID() {
        return R.layout.jjb_about_activity;
    }

    @Override
    protected void initViews() {
        titleText = (TextView) findViewById(R.id.tv_top_title);
        versionText = (TextView) findViewById(R.id.tv_about_version);
    }

    @Override
    protected void initEvents() {
        // Relies on initViews having run first, since both text views are found there.
        titleText.setText("关于");
        versionText.setText("当前版本:" + AppBaseInfo.getVersionName());
    }
}
